// Stand-in for the product server core: EndStepEvent, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common.events;

public class EndStepEvent implements com.ibm.ccd.workflow.interfaces.IWorkflowEvent {

    public EndStepEvent(com.ibm.ccd.workflow.interfaces.ICollaborationArea a0, int[] a1, String a2, com.ibm.ccd.workflow.interfaces.IStepAtPath a3, String a4) {
    }

    public EndStepEvent() {
    }

    public Object processSynchronouslyAndReturnStatusByPk(boolean a0) {
        return null;
    }
}
