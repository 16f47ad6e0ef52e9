// Stand-in for the product server core: ScheduleStatusEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class ScheduleStatusEnum extends com.ibm.ccd.common.enums.Enum {
    public static final ScheduleStatusEnum COMPLETED_ENUM = new ScheduleStatusEnum("COMPLETED", 0, "COMPLETED");
    public static final ScheduleStatusEnum RUNNING_ENUM = new ScheduleStatusEnum("RUNNING", 1, "RUNNING");
    public static final ScheduleStatusEnum SYSTEM_ERROR_ENUM = new ScheduleStatusEnum("SYSTEM_ERROR", 2, "SYSTEM_ERROR");
    public static final ScheduleStatusEnum ERROR_COMPLETING_ENUM = new ScheduleStatusEnum("ERROR_COMPLETING", 3, "ERROR_COMPLETING");
    public static final ScheduleStatusEnum NOT_STARTED_ENUM = new ScheduleStatusEnum("NOT_STARTED", 4, "NOT_STARTED");

    private ScheduleStatusEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
