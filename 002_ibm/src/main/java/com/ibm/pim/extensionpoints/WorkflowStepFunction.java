/*
 * Declares a workflow step extension point with three methods, in, out and timeout. All three take
 * the same WorkflowStepFunctionArguments, so one implementation handles every event for a step.
 */
package com.ibm.pim.extensionpoints;

public interface WorkflowStepFunction {
  public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public void in(WorkflowStepFunctionArguments args);

  public void out(WorkflowStepFunctionArguments args);

  /**
   * Shares the argument type of in and out. Nothing in the signature sets these calls apart apart
   * from which method is invoked.
   */
  public void timeout(WorkflowStepFunctionArguments args);
}
