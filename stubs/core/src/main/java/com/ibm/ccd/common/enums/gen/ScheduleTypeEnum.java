// Stand-in for the product server core: ScheduleTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class ScheduleTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final ScheduleTypeEnum DAILY_ENUM = new ScheduleTypeEnum("DAILY", 0, "DAILY");
    public static final ScheduleTypeEnum HOURLY_ENUM = new ScheduleTypeEnum("HOURLY", 1, "HOURLY");
    public static final ScheduleTypeEnum IMMEDIATE_ENUM = new ScheduleTypeEnum("IMMEDIATE", 2, "IMMEDIATE");
    public static final ScheduleTypeEnum MINUTE_ENUM = new ScheduleTypeEnum("MINUTE", 3, "MINUTE");
    public static final ScheduleTypeEnum MONTHLY_ENUM = new ScheduleTypeEnum("MONTHLY", 4, "MONTHLY");
    public static final ScheduleTypeEnum ONE_TIME_ENUM = new ScheduleTypeEnum("ONE_TIME", 5, "ONE_TIME");
    public static final ScheduleTypeEnum WEEKLY_ENUM = new ScheduleTypeEnum("WEEKLY", 6, "WEEKLY");
    public static final ScheduleTypeEnum YEARLY_ENUM = new ScheduleTypeEnum("YEARLY", 7, "YEARLY");

    private ScheduleTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
