// Stand-in for the product server core: the event of a step beginning its work on entries that stand in it.
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.Map;

public class BeginStepEvent implements IWorkflowEvent {
    private final CollaborationArea area;
    private final int[] entryIds;
    private final String comment;
    private final IStepAtPath step;

    public BeginStepEvent(ICollaborationArea area, int[] entryIds, String comment, Object unused, IStepAtPath step) {
        this.area = (CollaborationArea) area;
        this.entryIds = entryIds;
        this.comment = comment;
        this.step = step;
    }

    public Map<String, String> processSynchronouslyAndReturnStatusByPk(boolean unused) {
        area.beginStep(entryIds, step, comment);
        return null;
    }
}
