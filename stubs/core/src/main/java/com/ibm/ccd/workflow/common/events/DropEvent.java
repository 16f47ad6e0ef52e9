// Stand-in for the product server core: DropEvent, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common.events;

public class DropEvent implements com.ibm.ccd.workflow.interfaces.IWorkflowEvent {

    public DropEvent(com.ibm.ccd.workflow.interfaces.ICollaborationArea a0, int[] a1, String a2, Object a3) {
    }

    public DropEvent() {
    }

    public Object processSynchronouslyAndReturnStatusByPk(boolean a0) {
        return null;
    }
}
