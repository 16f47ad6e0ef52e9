// Stand-in for the product server core: IStepAtPath, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.interfaces;

public interface IStepAtPath {

    int getId();

    String getPathAsText();

    com.ibm.ccd.workflow.interfaces.IWorkflowStep getStep();
}
