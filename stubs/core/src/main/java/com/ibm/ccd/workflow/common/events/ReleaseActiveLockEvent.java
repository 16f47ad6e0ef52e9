// Stand-in for the product server core: ReleaseActiveLockEvent, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common.events;

public class ReleaseActiveLockEvent implements com.ibm.ccd.workflow.interfaces.IWorkflowEvent {

    public ReleaseActiveLockEvent(com.ibm.ccd.workflow.interfaces.ICollaborationArea a0, int[] a1, String a2, com.ibm.ccd.workflow.interfaces.IStepAtPath a3) {
    }

    public ReleaseActiveLockEvent() {
    }

    public com.ibm.ccd.common.fastcollections.FastIntObjectHashMap processSynchronouslyAndReturnStatusByEntryId() {
        return null;
    }

    public Object processSynchronouslyAndReturnStatusByPk(boolean a0) {
        return null;
    }
}
