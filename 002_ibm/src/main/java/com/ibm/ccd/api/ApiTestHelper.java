package com.ibm.ccd.api;

import com.ibm.ccd.workflow.common.WorkflowRunnable;

/**
 * This class exposes protected methods on the Java API so that they can be tested
 * 
 */

public class ApiTestHelper
{
   /**
    * Process any pending workflow events.  Note that this method call has to be within the
    * same PIM session and context as any other method calls that are being tested.
    */
   public static void processPendingWorkflowEvents() {
      // Delegates straight to the workflow runnable, so events queued by earlier calls in this
      // session are handled before the test checks their effects.
      WorkflowRunnable.processPendingWorkflowEvents();
   }
}
