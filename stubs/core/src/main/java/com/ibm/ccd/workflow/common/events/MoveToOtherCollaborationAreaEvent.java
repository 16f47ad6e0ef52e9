// Stand-in for the product server core: MoveToOtherCollaborationAreaEvent, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common.events;

public class MoveToOtherCollaborationAreaEvent implements com.ibm.ccd.workflow.interfaces.IWorkflowEvent {

    public MoveToOtherCollaborationAreaEvent(com.ibm.ccd.workflow.interfaces.ICollaborationArea a0, int[] a1, String a2, com.ibm.ccd.workflow.interfaces.IStepAtPath a3) {
    }

    public MoveToOtherCollaborationAreaEvent() {
    }

    public Object processSynchronouslyAndReturnStatusByPk(boolean a0) {
        return null;
    }

    public boolean validateEnvironmentForEvent() {
        return false;
    }
}
