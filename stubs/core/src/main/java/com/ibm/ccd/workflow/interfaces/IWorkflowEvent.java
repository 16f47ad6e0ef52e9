// Stand-in for the product server core: IWorkflowEvent, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.interfaces;

public interface IWorkflowEvent {

    Object processSynchronouslyAndReturnStatusByPk(boolean a0);
}
