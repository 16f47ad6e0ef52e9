package com.ibm.pim.workflow;

import com.ibm.pim.common.Manager;
import com.ibm.pim.organization.AccessControlGroup;

import java.util.Collection;

/**
 * A WorkflowManager allows you to manage workflows.
 * <p/>
 * All workflows must contain an Initial step and at least one Success and one Failure step. If only the required steps are used, the
 * workflow will be a basic {AUTHORING, AUTHORED, FAILED} workflow.
 * <p/>
 * Workflow steps defined through the UI or the API must not be of type <tt>MERGE_STEP</tt>, <tt>CONDENSER_STEP</tt>,
 * <tt>INTERIM_CHECKOUT_STEP</tt> or <tt>INTERIM_CHECKIN_STEP</tt>. You should not use these four steps in your workflow.
 * These steps are required to run multiple versions of the product content.  Using these steps in your workflow might cause
 * adverse effects.
 * <p/>
 * Workflow object provide the definition for workflow and workflow steps. Catalog items held in the product collection are assigned to
 * the workflow object. An item instance is called a Product Workflow Step (PWS) object. Each PWS (or item) travels through the workflow
 * provided by the workflow object.
 * <p/>
 * Note: Consider a workflow as an Entity having attributes, and a PWS an instance of that Entity.
 * 
 * @see com.ibm.pim.workflow.Workflow
 * @see com.ibm.pim.workflow.WorkflowStep
 * 
 * 
 */
public interface WorkflowManager
    extends Manager
{
    /**
     * Create a new item workflow with an access control group. 
     * The workflow must be saved before it can be used.
     * 
     * @see Workflow#save()
     */
    Workflow createItemWorkflow(String newWorkflowName, String newWorkflowDescription, AccessControlGroup newAccessControlGroup);

    /**
     * Create a new category workflow with an access control group. The workflow
     * must be saved before it can be used.
     *
     * @see Workflow
     * @see Workflow#save()
     */
    Workflow createCategoryWorkflow(String newWorkflowName, String newWorkflowDescription, AccessControlGroup newAccessControlGroup);

    /**
     * Create a new item workflow. The workflow must be saved before it can be used.
     *
     * @see Workflow
     * @see Workflow#save()
     */
    Workflow createItemWorkflow(String newWorkflowName, String newWorkflowDescription);

    /**
     * Create a new category workflow. The workflow must be saved before it can be used.
     *
     * @see Workflow
     * @see Workflow#save()
     */
    Workflow createCategoryWorkflow(String newWorkflowName, String newWorkflowDescription);

    /**
     * Get a list of all workflows.
     */
    Collection<Workflow> getWorkflows();

    /**
     * Get the workflow that matches the given name. If there is no such workflow
     * or if the workflowName is null (or empty) then return null.
     *
     * @return The workflow that matches the given name. If there is no such workflow
     *         or if the workflowName is null (or empty) then return null.
     * @see Workflow
     * @see Workflow#getName()
     */
    Workflow getWorkflow(String sourceWorkflowName);

}
