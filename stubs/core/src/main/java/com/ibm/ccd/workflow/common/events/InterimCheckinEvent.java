// Stand-in for the product server core: the event of entries handing their values to their source entries while they stay in the area.
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.Map;

public class InterimCheckinEvent implements IWorkflowEvent {
    private final CollaborationArea area;
    private final int[] entryIds;
    private final String comment;
    private final IStepAtPath step;

    public InterimCheckinEvent(ICollaborationArea area, int[] entryIds, String comment, IStepAtPath step) {
        this.area = (CollaborationArea) area;
        this.entryIds = entryIds;
        this.comment = comment;
        this.step = step;
    }

    public Map<String, String> processSynchronouslyAndReturnStatusByPk(boolean unused) {
        area.interimCheckin(entryIds, step, comment);
        return null;
    }
}
