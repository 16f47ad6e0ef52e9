package com.ibm.pim.workflow;

import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.AccessControlGroup;

import java.util.Collection;

/**
 * A Workflow is a set of connected steps that route a group of members
 * through the
 * process of catalog content generation. Workflow steps are units of work that
 * are performed by a member of an access control group.
 * <p>
 * All workflows must contain an initial step and at least one success and
 * failure step. If only the required steps are used, the workflow will be a
 * basic {AUTHORING, AUTHORED, FAILED} workflow.
 * <p>
 * Workflow steps defined through the UI or the API must not be of type
 * MERGE_STEP, CONDENSER_STEP, INTERIM_CHECKOUT_STEP, or INTERIM_CHECKIN_STEP.
 * The same set of workflows are used for both DCVs and PCVs. Workflow steps of
 * the restricted types mentioned above are used internally
 * to differentiate the different catalog versions. Users must not create steps
 * of these types.
 * <p>
 * The initial step of a workflow cannot be used as the destination step for
 * item imports. The success step of an item workflow is automatically associated
 * with status code zero (no error) for import rules.
 * <p>
 * <u>Category Workflow Default Steps</u> - All category workflows have a
 * default, built-in step called necessary categories. This step checks that:
 * <ul>
 * <li>Required category collection attributes contain a value.</li>
 * <li>You can attach the category to all required categories, and that there
 * are no duplicate child categories each containing the same attribute value,
 * and that all default seasons have seasonal item families defined.</li>
 * </ul>
 * The necessary categories step is executed upon entry into any subsequent step.
 * It does not perform any auto-corrective action.
 * <p>
 * All workflows must have a success and failure step and an initial step, with
 * the success and fail steps being terminal. There are no restrictions of the
 * success step regarding category workflows.
 * <p>
 * <u>Necessary Catalog Default Steps</u> - All catalog workflows have these
 * steps built in:
 * <ul>
 * <li>&nbsp; necessary items</li>
 * <li>&nbsp; necessary categories</li>
 * <li>&nbsp; necessary assortments</li>
 * <li>&nbsp; necessary catalog</li>
 * </ul>
 * <p>
 * The necessary items step check to see that all the item level required
 * attributes have been set, the necessary categories step is detailed above,
 * the necessary assortments make sure that for all the categories, the items
 * that appear in that category match the items listed in the assortment table
 * and the necessary catalog checks that all required catalog level attributes
 * have been set. The order of execution of the necessary steps are as such:
 * necessary items followed by necessary categories then necessary assortments
 * and lastly necessary catalog. If any step fails, then the workflow 
 * terminates immediately and the execution order moves to the next step.
 * <p>
 * <u>Customized Steps</u> - A user-configured exit value can be used to signal
 * that a given step should terminate the workflow. This is done when the exit
 * value's name is specified and no "transitions" out of the workflow step via
 * that exit value are defined.
 * <p>
 * <u>The Null and Default Exit Values</u> Every workflow step has two exit
 * values, Null and Default. Typically, these exit values should be used for the
 * success cases of the step.  Null is the exit value that is returned by the
 * step when it goes straight through. If no exit value is
 * explicitly set (using the ExitValue object) by a script or a performer, this
 * is the default exit value that is assumed.  The default exit value is what is
 * returned by the step when the user explicitly sets no specific exit value
 * when the step is transitioned. The Null and Default exit values can be used
 * to signal that the step should terminate the workflow by configuring them to
 * have no next steps on transition out of the step.
 * <p>
 * <u>Failure Cases</u> - All steps have a failure exit value called
 * Failure which must transition to Failure Step.
 * <p>
 * <u>Recategorization</u> - A workflow step may contain the operation to
 * recategorize.  If a workflow step has this step, then the user can initiate
 * the recategorization operation while in the step and choose the target
 * hierarchy that the item will be recategorized into.  At the end of the step
 * the item will be categorized into the category defined by the taget hierarchy.
 * <p>
 * <i>Recategorization is allowed only in the catalog workflows.</i>
 * <p>
 * <u>Category Hierarchies for Recategorization</u> - A set of workflow
 * hierarchies can be defined to which a workflow object can be recategorized
 * from the workflow step which specifies recategorization enabled.
 * <p>
 * <u>Notification</u><br/>
 * - When a workflow instance
 * (PWS) reaches a workflow step it will automatically generate messages to the
 * configured notifiees for that workflow step.  Notification object may be
 * either users, user groups, or organizations defined to the
 * application.
 * <p>
 * Transition notification - If a list of notifiees for a prior step of the
 * workflow exists, notification is sent upon verification the prior step has
 * been completed and execution moved to the current step. The workflow instance
 * ID would be sent in the message.<br/>
 * <ul>
 * <li>If a list of notifiees is specified for a step, receive a message
 * upon entering that workflow step. The workflow instance ID should be sent in
 * the message.</li>
 * <li>If a list of notifiees is defined for a step, receive a message when a
 * user-specified timeout-state is reached for any instance of the workflow being
 * processed. The workflow instance ID should be sent in the message.</li>
 * </ul>
 * <u>Performers</u> - Each workflow step has a list of performers who are able
 * to perform the actions of that step. (Note that performers also have the
 * responsibility of being notified when a workflow step is reached).<br/>
 * <p>
 * <u>Workflow Steps Script property</u>- Each step
 * of the workflow has a property called Workflow Step Script.
 * This property is a Document object holding the script of the step.
 * <p>
 * <u>Entering a workflow step</u> - If a workflow instance (PWS) is already in some
 * step and a call to transition() transitions it to itself,
 * then the entranceStep script will be invoked. 
 * <p>
 * <u>Standard Workflows</u> - Standard workflow exist which are automatically assigned to
 * all the non-system users.  There are four standard workflows per user - Catalog, Item,
 * Category, and Ingest. These workflows, consisting of the three step run-of-the-mill
 * workflow, will be available to the user without explicitly being assigned to them.
 * These pre-built workflows should be used as a guide in making custom workflows.
 * 
 * @see WorkflowStep
 * @see Workflow
 * @see Fixit
 * 
 * 
 */
public interface Workflow
{
    // Custom Header
    String copyright =
    "Licensed Material - Property of IBM , 5725-E59. "
    + "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Determines if the workflow is currently associated with any existing catalog
     * object. This method is valid for catalog item workflows and category workflows.
     * (This does not include catalog workflows)
     * 
     * @return true or false
     */
    boolean isInUse();

    /**
     * Save this workflow to persistance. If this workflow is now only including steps
     * that are valid for category workflows, any category workflow instances that may
     * already be associated with this workflow will be updated. These updates will
     * occur that same time as the workflow is saved.
     * <p>
     * if the workflow has been deployed
     * 
     * @throws WorkflowRuntimeException
     *             if the workflow is intially step has already been deployed and
     *             changes are made to the step that has an exporting step assigned to
     *             it.
     */
    void save();

    /**
     * Verify that a workflow is structurally valid. <li>
     * <li>
     * All workflows have at least one success step and one failure step.
     * <li>
     * If the workflow contains a MODIFY_STEP, then the initial step is always of
     * type MODIFY_STEP.
     * <li>
     * 
     * @return True if the workflow is valid, false otherwise. This method ought to be
     *         called just before the workflow is saved via save() and before any
     *         instances of the workflow are created.
     */
    boolean validate();

    /**
     * Get this workflow's list of hierarchies that this workflow can recategorize
     * into.
     */
    Collection<Hierarchy> getHierarchiesForRecategorization();

    /**
     * Set this workflow's list of hierarchies that this workflow can recategorize
     * into.
     */
    void setHierarchiesForRecategorization(Collection<Hierarchy> newRecategorizationHierarchies);

    /**
     * Get the name of this workflow.
     */
    String getName();

    /**
     * Get this workflow's description.
     */
    String getDescription();

    /**
     * Set the name of this workflow.
     */
    void setName(String newName);

    /**
     * Set this workflow's description.
     */
    void setDescription(String newDescription);

    /**
     * Set this workflow's access control group. The workflow cannot be saved if the
     * access control group is not defined in this database.
     */
    void setAccessControlGroup(AccessControlGroup newAccessControlGroup);

    /**
     * Get this workflow's access control group.
     */
    AccessControlGroup getAccessControlGroup();

    /**
     * Determine if this workflow can be used for categories.
     */
    boolean isCategoryWorkflow();

    /**
     * Determine if this workflow can be used for items.
     */
    boolean isItemWorkflow();

    /**
     * Get this workflow's list of steps.
     */
    Collection<WorkflowStep> getSteps();

    /**
     * Get the list of collaboration areas associated with this workflow.
     */
    Collection<CollaborationArea> getCollaborationAreas();

    /**
     * Get this workflow's initial step.
     */
    WorkflowStep getInitialStep();

    /**
     * Get this workflow's success step.
     */
    WorkflowStep getSuccessStep();

    /**
     * Get this workflow's failure step.
     */
    WorkflowStep getFailureStep();

    /**
     * Get this workflow's Fixit step.
     */
    Fixit getFixit();

    /**
     * Add a new step to this workflow.
     */
    WorkflowStep addStep(String newStepName, String newStepDescription, WorkflowStep.Type newStepType);

    /**
     * Add nested workflow step to this workflow.
     * NOTE: Steps from the nested workflow will not be cloned into the current
     * workflow. You must set this child workflow into a nested workflow step.
     */
    NestedWorkflowStep addNestedWorkflowStep(Workflow childWorkflow);

    /**
     * Delete this workflow.
     */
    void delete();

    /**
     * Return a step belonging to this workflow.
     */
    WorkflowStep getStep(String stepName);

}
