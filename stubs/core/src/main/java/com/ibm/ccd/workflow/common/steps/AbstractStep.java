// Stand-in for the product server core: AbstractStep, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common.steps;

public abstract class AbstractStep implements com.ibm.ccd.workflow.interfaces.IWorkflowStep {

    public static com.ibm.ccd.workflow.interfaces.IWorkflowStep getById(com.ibm.ccd.workflow.interfaces.IWorkflow a0, int a1) {
        return null;
    }

    public void removeExitValue(String a0) {
    }
}
