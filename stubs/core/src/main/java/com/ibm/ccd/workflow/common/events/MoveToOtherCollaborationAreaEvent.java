// Stand-in for the product server core: the event of entries leaving a step of one collaboration area for the initial step of another.
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.Map;

public class MoveToOtherCollaborationAreaEvent implements IWorkflowEvent {
    private final CollaborationArea area;
    private final int[] entryIds;
    private final String destinationAreaName;
    private final IStepAtPath step;

    public MoveToOtherCollaborationAreaEvent(ICollaborationArea area, int[] entryIds, String destinationAreaName, IStepAtPath step) {
        this.area = (CollaborationArea) area;
        this.entryIds = entryIds;
        this.destinationAreaName = destinationAreaName;
        this.step = step;
    }

    public Map<String, String> processSynchronouslyAndReturnStatusByPk(boolean unused) {
        area.moveTo(entryIds, destinationAreaName, step, "");
        return null;
    }

    /** Whether the entries stand in the step and the other area can take them. */
    public boolean validateEnvironmentForEvent() {
        return area.canMoveTo(entryIds, destinationAreaName, step);
    }
}
