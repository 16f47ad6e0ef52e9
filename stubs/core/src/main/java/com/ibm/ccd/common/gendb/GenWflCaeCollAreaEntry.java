// Stand-in for the product server core: the row of an entry standing in a step of a collaboration
// area, with its timeout there.
package com.ibm.ccd.common.gendb;

import java.util.Date;

public class GenWflCaeCollAreaEntry {
    private final int colAreaId;
    private final int stepId;
    private final int entryId;
    private Date deadline;

    public GenWflCaeCollAreaEntry(int colAreaId, int stepId, int entryId, Date deadline) {
        this.colAreaId = colAreaId;
        this.stepId = stepId;
        this.entryId = entryId;
        this.deadline = deadline;
    }

    public int getColAreaId() {
        return colAreaId;
    }

    public int getStepId() {
        return stepId;
    }

    public int getEntryId() {
        return entryId;
    }

    public Date getDeadline() {
        return deadline;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    /** Which step a timeout is counted from; the stand-in counts it from the step the row is of. */
    public void setDeadlineStepPathId(int stepPathId) {
    }
}
