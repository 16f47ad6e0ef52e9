// Stand-in for the product server core: InterimCheckinEvent, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common.events;

public class InterimCheckinEvent implements com.ibm.ccd.workflow.interfaces.IWorkflowEvent {

    public InterimCheckinEvent(com.ibm.ccd.workflow.interfaces.ICollaborationArea a0, int[] a1, String a2, com.ibm.ccd.workflow.interfaces.IStepAtPath a3) {
    }

    public InterimCheckinEvent() {
    }

    public Object processSynchronouslyAndReturnStatusByPk(boolean a0) {
        return null;
    }
}
