// Stand-in for the product server core: WorkflowDeadline, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common;

public class WorkflowDeadline {
    private java.util.Date date;
    private long duration;

    public WorkflowDeadline(com.ibm.ccd.common.enums.gen.WorkflowDeadlineTypeEnum a0) {
    }

    public WorkflowDeadline(java.util.Date a0) {
    }

    public WorkflowDeadline() {
    }

    public java.util.Date getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public void setDate(java.util.Date a0) {
        this.date = a0;
    }

    public void setDuration(long a0) {
        this.duration = a0;
    }

    public void unset() {
    }
}
