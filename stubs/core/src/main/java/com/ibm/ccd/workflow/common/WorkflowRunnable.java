// Stand-in for the product server core: WorkflowRunnable, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common;

public class WorkflowRunnable {

    public static void processPendingWorkflowEvents() {
    }
}
