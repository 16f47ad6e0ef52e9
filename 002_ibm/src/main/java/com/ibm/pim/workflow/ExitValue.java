package com.ibm.pim.workflow;

/**
 * An ExitValue is used by a workflow step to indicate the next step in a workflow
 * or to indicate an alternate action. Most commonly, an ExitValue is used in
 * the context of a workflow step's
 * exit value list to provide transitions between steps in a workflow. Given a
 * particular workflow step, the steps to which that step can
 * transition are identified by the next step associated with each exit value in
 * the step's list of exit values. An ExitValue which is not
 * associated with a next step is configured to cause the workflow to terminate
 * in whatever is specified by the exit value's name.
 * <p>
 * An ExitValue can also be used to specify certain special behaviors for
 * a workflow step. For instance, the ability to recategorize object, the ability
 * to import into a step, and reserve-to-edit functionality can all be enabled
 * using the same BooleanWorkflowPoint mechanism used to enable Categorize. The
 * control belongs to the user instead of being automatic.
 * <p>
 * All exit value comparisons are case-sensitive.
 * <p>
 * Required attributes of ExitValue:
 * <ul>
 * <li>WorkflowStep</li>
 * <li>Name</li>
 * </ul>
 * <p>
 * Optional attributes of ExitValue:
 * <ul>
 * <li>next WorkflowStep(s)</li>
 * <li>event</li>
 * </ul>
 *
 * @see com.ibm.pim.workflow.Workflow
 * @see com.ibm.pim.workflow.WorkflowStep
 *
 */
public interface ExitValue
{
    // Custom Header
    String copyright =
    "Licensed Material - Property of IBM , 5725-E59. "
    + "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Get the name for this exit value. The exit value is unique to the workflow
     * step.
     */
    String toString();

    /**
     * Get the workflow step that this exit value is associated with. Note that
     * the exit value is unique to the workflow step. There cannot be two exit
     * values with the same name associated with the workflow step. An exit value
     * cannot be associated with more than one workflow step.
     */
    WorkflowStep getWorkflowStep();


}
