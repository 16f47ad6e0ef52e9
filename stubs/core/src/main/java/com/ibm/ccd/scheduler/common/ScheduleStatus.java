// Stand-in for the product server core: ScheduleStatus, part of the job scheduler.
package com.ibm.ccd.scheduler.common;

public class ScheduleStatus {

    public java.util.Date getCompletionTime() {
        return null;
    }

    public String getReturnValue() {
        return null;
    }

    public int getScheduleIndex() {
        return 0;
    }

    public java.util.Date getStartTime() {
        return null;
    }

    public com.ibm.ccd.common.enums.gen.ScheduleStatusEnum getStatusEnum() {
        return null;
    }
}
