// Stand-in for the product server core: ScheduleOperations, part of the job scheduler.
package com.ibm.ccd.scheduler.common;

public class ScheduleOperations {

    public static int queryJobCompletionPercentage(Object a0) {
        return 0;
    }

    public static int scheduleJob(int a0, String a1, com.ibm.ccd.common.enums.gen.ScheduleTypeEnum a2, java.util.Date a3) {
        return 0;
    }

    public static void stopJob(Object a0) {
    }
}
