// Stand-in for the product server core: ScheduleTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class ScheduleTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final ScheduleTypeEnum DAILY_ENUM = new ScheduleTypeEnum("DAILY", 4, "DAILY");
    public static final ScheduleTypeEnum HOURLY_ENUM = new ScheduleTypeEnum("HOURLY", 3, "HOURLY");
    public static final ScheduleTypeEnum IMMEDIATE_ENUM = new ScheduleTypeEnum("IMMEDIATE", 0, "IMMEDIATE");
    public static final ScheduleTypeEnum MINUTE_ENUM = new ScheduleTypeEnum("MINUTE", 2, "MINUTE");
    public static final ScheduleTypeEnum MONTHLY_ENUM = new ScheduleTypeEnum("MONTHLY", 6, "MONTHLY");
    public static final ScheduleTypeEnum ONE_TIME_ENUM = new ScheduleTypeEnum("ONE_TIME", 1, "ONE_TIME");
    public static final ScheduleTypeEnum WEEKLY_ENUM = new ScheduleTypeEnum("WEEKLY", 5, "WEEKLY");
    public static final ScheduleTypeEnum YEARLY_ENUM = new ScheduleTypeEnum("YEARLY", 7, "YEARLY");

    private ScheduleTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
