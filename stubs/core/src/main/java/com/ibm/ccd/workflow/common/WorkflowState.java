// Stand-in for the product server core: WorkflowState, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common;

public class WorkflowState {
    public com.ibm.ccd.workflow.interfaces.ICollaborationArea colArea;
    public com.ibm.ccd.workflow.interfaces.IStepAtPath stepAtPath;

    public WorkflowState(com.ibm.ccd.workflow.interfaces.ICollaborationArea a0, com.ibm.ccd.workflow.common.steps.StepAtPath a1) {
    }

    public WorkflowState() {
    }
}
