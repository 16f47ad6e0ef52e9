// Stand-in for the product server core: ScheduleStatus, the status of one run of a schedule.
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;

import java.io.Serializable;
import java.util.Date;

public class ScheduleStatus implements Serializable {
    private final int scheduleIndex;
    private final Date startTime = new Date();
    private Date completionTime;
    private ScheduleStatusEnum statusEnum = ScheduleStatusEnum.RUNNING_ENUM;
    private String returnValue;

    ScheduleStatus(int scheduleIndex) {
        this.scheduleIndex = scheduleIndex;
    }

    void end(ScheduleStatusEnum status, String returnValue) {
        this.statusEnum = status;
        this.returnValue = returnValue;
        this.completionTime = new Date();
    }

    public Date getCompletionTime() {
        return completionTime;
    }

    public String getReturnValue() {
        return returnValue;
    }

    /** The number of the run (1 for the first). */
    public int getScheduleIndex() {
        return scheduleIndex;
    }

    public Date getStartTime() {
        return startTime;
    }

    public ScheduleStatusEnum getStatusEnum() {
        return statusEnum;
    }
}
