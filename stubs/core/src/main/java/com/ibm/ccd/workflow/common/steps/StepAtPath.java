// Stand-in for the product server core: StepAtPath, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common.steps;

public class StepAtPath implements com.ibm.ccd.workflow.interfaces.IStepAtPath {

    public static com.ibm.ccd.workflow.interfaces.IStepAtPath getById(int a0) {
        return null;
    }

    public static com.ibm.ccd.workflow.interfaces.IStepAtPath getByTextPath(Object a0, String a1) {
        return null;
    }

    public static com.ibm.ccd.workflow.interfaces.IStepAtPath getByTextPath(int a0, Object a1) {
        return null;
    }

    public static com.ibm.ccd.workflow.interfaces.IStepAtPath getByTextPath(int a0, String a1) {
        return null;
    }

    public int getId() {
        return 0;
    }

    public String getPathAsText() {
        return null;
    }

    public com.ibm.ccd.workflow.interfaces.IWorkflowStep getStep() {
        return null;
    }
}
