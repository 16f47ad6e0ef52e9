// Stand-in for the product server core: CheckoutEvent, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common.events;

public class CheckoutEvent implements com.ibm.ccd.workflow.interfaces.IWorkflowEvent {

    public CheckoutEvent(com.ibm.ccd.workflow.interfaces.ICollaborationArea a0, int[] a1, com.ibm.ccd.workflow.interfaces.IStepAtPath a2, boolean a3) {
    }

    public CheckoutEvent() {
    }

    public Object processSynchronouslyAndReturnStatusByPk(boolean a0) {
        return null;
    }

    public void setComment(String a0) {
    }
}
