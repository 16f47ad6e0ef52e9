// Stand-in for the product server core: the worker that handles the workflow events posted to
// the queue of the server.
package com.ibm.ccd.workflow.common;

public class WorkflowRunnable {

    /** Handles the events posted so far, and those they post, in the order they were posted. */
    public static void processPendingWorkflowEvents() {
        WorkflowMgr.processPendingEvents();
    }
}
