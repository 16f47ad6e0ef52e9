package com.ibm.pim.workflow;

/**
 * Nested workflow steps essentially "contain" another workflow.
 * Each time you transition into a nested workflow step, the associated
 * "child" workflow's initial step starts the nested workflow.
 *
 * A nested workflow terminates when either its success or failure
 * step is reached. That is, a user can optionally configure an
 * exit value to signal whether the nested workflow has successfully
 * completed processing or terminated with failure. This is analogous
 * to the use of an exit value to signal which steps to transition to
 * next after the current step in a "flat" (non-nested) workflow.
 *
 * @see WorkflowStep
 * @see Workflow
 *
 */
public interface NestedWorkflowStep
    extends WorkflowStep
{
    /**
     * Gets the workflow that this NestedWorkflowStep contains.
     */
    Workflow getWorkflow();
}
