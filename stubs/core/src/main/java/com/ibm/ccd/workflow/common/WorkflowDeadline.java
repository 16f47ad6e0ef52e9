// Stand-in for the product server core: the timeout of a step or a collaboration area, a date or
// a duration in milliseconds (0: none).
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.enums.gen.WorkflowDeadlineTypeEnum;

import java.io.Serializable;
import java.util.Date;

public class WorkflowDeadline implements Serializable {
    private Date date;
    private long duration;

    public WorkflowDeadline(WorkflowDeadlineTypeEnum type) {
    }

    public WorkflowDeadline(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void unset() {
        date = null;
        duration = 0;
    }
}
