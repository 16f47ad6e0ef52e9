// Stand-in for the product server core: the event of entries leaving a step by an exit value.
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.Map;

/**
 * Processing hands the ids, step, exit value and comment to the area's endStep and returns null.
 */
public class EndStepEvent implements IWorkflowEvent {
    private final CollaborationArea area;
    private final int[] entryIds;
    private final String comment;
    private final IStepAtPath step;
    private final String exitValue;

    public EndStepEvent(ICollaborationArea area, int[] entryIds, String comment, IStepAtPath step, String exitValue) {
        this.area = (CollaborationArea) area;
        this.entryIds = entryIds;
        this.comment = comment;
        this.step = step;
        this.exitValue = exitValue;
    }

    public Map<String, String> processSynchronouslyAndReturnStatusByPk(boolean unused) {
        area.endStep(entryIds, step, exitValue, comment);
        return null;
    }
}
