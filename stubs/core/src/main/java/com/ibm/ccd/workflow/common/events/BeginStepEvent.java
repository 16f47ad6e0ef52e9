// Stand-in for the product server core: BeginStepEvent, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common.events;

public class BeginStepEvent implements com.ibm.ccd.workflow.interfaces.IWorkflowEvent {

    public BeginStepEvent(com.ibm.ccd.workflow.interfaces.ICollaborationArea a0, int[] a1, String a2, Object a3, com.ibm.ccd.workflow.interfaces.IStepAtPath a4) {
    }

    public BeginStepEvent() {
    }

    public Object processSynchronouslyAndReturnStatusByPk(boolean a0) {
        return null;
    }
}
