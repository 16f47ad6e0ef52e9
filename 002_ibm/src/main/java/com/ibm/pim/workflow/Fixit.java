package com.ibm.pim.workflow;

/**
 * A Fixit step is a workflow step that is executed when unmodifiable
 * errors have been encountered. Typically it routes back to a prior step in the
 * workflow to correct the error.
 *
 * @see com.ibm.pim.workflow.WorkflowStep
 *
 *
 */
public interface Fixit
    extends WorkflowStep
{
}
