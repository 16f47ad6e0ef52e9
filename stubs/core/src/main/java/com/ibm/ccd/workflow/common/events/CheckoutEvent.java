// Stand-in for the product server core: the event of entries of the source container being
// checked out to a step of a collaboration area.
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.Map;

public class CheckoutEvent implements IWorkflowEvent {
    private final CollaborationArea area;
    private final int[] sourceIds;
    private final IStepAtPath step;
    private String comment = "";

    public CheckoutEvent(ICollaborationArea area, int[] sourceIds, IStepAtPath step, boolean unused) {
        this.area = (CollaborationArea) area;
        this.sourceIds = sourceIds;
        this.step = step;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** Primary key to the WorkEntryStateEnum db name of each source entry found. */
    public Map<String, String> processSynchronouslyAndReturnStatusByPk(boolean unused) {
        return area.checkout(sourceIds, step, comment);
    }
}
