// Stand-in for the product server core: AddEntryCallback, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common.events.callbacks;

public class AddEntryCallback {

    public AddEntryCallback(com.ibm.ccd.workflow.interfaces.ICollaborationArea a0, com.ibm.ccd.element.interfaces.IEntry a1, com.ibm.ccd.workflow.interfaces.IStepAtPath a2) {
    }

    public AddEntryCallback() {
    }

    public void updateDB() {
    }
}
