package com.ibm.ccd.api.workflow;

import com.ibm.ccd.api.collaboration.CollaborationAreaManagerImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.workflow.Fixit;
import com.ibm.pim.workflow.NestedWorkflowStep;
import com.ibm.pim.workflow.Workflow;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class WorkflowImpl extends PIMObject implements Workflow, PIMIDResolver {

    private IWorkflow m_workflow = null;

    private DefaultContextImpl context = null;

    private static String AUTOMATEDSTEP_DUMMY = "AutomatedStepDummy";

    /**
     * Parameter names used in argument checks.
     */
    private static String PARAM_NAME_ACCESS_CONTROL_GROUP = "acg";
    private static String PARAM_NAME_DESCRIPTION = "description";
    private static String PARAM_NAME_WORKFLOW_NAME = "workflowName";
    private static String PARAM_NAME_HIERARCHY_NAMES = "hierarchies";

    /** 
     * Create a wrapper around workflow
     * @param context default context
     * @param wfl base workflow instance.
     */
    public WorkflowImpl(DefaultContextImpl context, IWorkflow wfl) {
        // The base object takes its ID from the wrapped workflow, so wfl must not be null.
        super(context, wfl.getId());
        this.context = context;
        m_workflow = wfl;
    }

    /** 
     * Create a wrapper around workflow
     * @param context default context
     * @param id method looks up the workflow id.
     */
    public WorkflowImpl(DefaultContextImpl context, int id) {
        super(context, id);
        this.context = context;

        try {
            // The workflow is loaded from the manager, so the ID must already exist; a lookup
            // failure surfaces as PIMInternalException.
            m_workflow = AustinContext.getCurrentContext().getWorkflowMgr().getWorkflowById(getID());
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** 
     * Get the wrapped workflow instance.
     * @return base workflow instance.
     */
    public IWorkflow getBaseWorkflow() {

        // Null only after delete() or when the ID lookup in the int constructor found nothing;
        // callers get IllegalStateException rather than a NullPointerException deeper down.
        if (null == m_workflow) {
            throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
        }
        return m_workflow;

    }

    /**
     * Get all collaboration areas for which this is the workflow.
     * @return Collection of CollaborationAreas.
     */
    public Collection<CollaborationArea> getCollaborationAreas() {

        // Collaboration areas the caller may not list are left out silently, so the result can be
        // smaller than the stored set, or empty.
        Collection<CollaborationArea> ColAreas = new ArrayList<CollaborationArea>();

        try {
            GenWflCoaCollaborationArea[] colAreas = GenWflCoaCollaborationAreaTable.getByWflId(

            ThreadResource.getResourceForCurrentThread().getDBContext(), getID());
            for (int i = 0; i < colAreas.length; i++) {
                // check for the Permission.COLLABORATION_AREA_LIST permission
                if (AuthorizationHelperImpl.getInstance().hasAccess(Permission.COLLABORATION_AREA_LIST,
                        colAreas[i].getObjectGroupId())) {
                    // Each area is loaded through the manager by ID, one lookup per permitted row.
                    ColAreas.add((CollaborationArea)((CollaborationAreaManagerImpl)getContext().
                        getCollaborationAreaManager()).getByID(colAreas[i].getId()));
                }
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        return ColAreas;
    }
    
    /**
     *  Get the name of the workflow.
     *  @return wflName The String containing the name of the workflow.
     */
    public String getName() {

        try {

            return getBaseWorkflow().getName();
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     *  Get the description of the workflow.
     *  @return wflDescription The String containing the description of the workflow.
     */
    public String getDescription() {

        try {

            return getBaseWorkflow().getDesc();
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     *  Returns If the workflow is a category workflow or not.
     *  @return boolean If the workflow is a category workflow or not.
     */
    public boolean isCategoryWorkflow() {

        try {

            String containerType = getBaseWorkflow().getContainerType();

            // The container type is compared case-insensitively with the database code of the
            // enum; a null container type throws NullPointerException here.
            if (!containerType.equalsIgnoreCase(ContainerTypeEnum.CATEGORY_TREE_ENUM.db)) {
                return false;
            }
            return true;
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     *  Returns If the workflow is in use or not.
     *  @return boolean If the workflow is in use or not.
     */
    public boolean isInUse() {

        boolean isInUse = false;
        try {
            isInUse = getBaseWorkflow().hasCollaborationAreaEntries();

            return isInUse;
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     *  Returns If the workflow is an item workflow or not.
     *  @return boolean If the workflow is an item workflow or not.
     */

    public boolean isItemWorkflow() {
        try {

            String containerType = getBaseWorkflow().getContainerType();

            // Only the catalog container type counts as an item workflow; any other value returns
            // false.
            if (!containerType.equalsIgnoreCase(ContainerTypeEnum.CATALOG_ENUM.db)) {
                return false;
            }
            return true;
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     *  Returns validity of the workflow or not.
     *  @return boolean validity of the workflow or not.
     */
    public boolean validate() {

        try {
            // if the error or issue queue is null, then the workflow is
            // valid else it is not valid
            if (null != getBaseWorkflow().isValid()) {
                return false;
            }
            return true;
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    /**
    * Get the AccessControlGroup associated with this Workflow.
    * @return acg The AccessControlGroup associated with this Workflow.
    */

    public AccessControlGroup getAccessControlGroup() {

        AccessControlGroup acg = null;

        try {

            int gId = getBaseWorkflow().getObjectGroupId();
            // A new wrapper is built on every call, so callers get distinct instances for the same
            // group.
            acg = new AccessControlGroupImpl(context, gId);
            return acg;
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    /**
     * Gets all the workflow steps included in this workflow
     * For more information about WorkflowSteps see the {@link WorkflowStep} documentation
     * @return Collection A collection of workflow steps
     */

    public Collection<WorkflowStep> getSteps() {
        // List of all workflow steps in this workflow.
        Collection<WorkflowStep> workflowSteps = new ArrayList<WorkflowStep>();
        // Collection of all base workflow steps in this workflow.
        Collection<IWorkflowStep> col;
        try {

            /* Extract all base workflow steps */
            col = getBaseWorkflow().getSteps();
            for (IWorkflowStep workflowStep : col) {
                // Every base step is wrapped as a plain WorkflowStepImpl, even nested workflow
                // steps, unlike getStep which picks NestedWorkflowStepImpl by type.
                workflowSteps.add(new WorkflowStepImpl(getContext(), workflowStep, this));
            }
            return workflowSteps;
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @return A WorkflowStep which represents the initial step of the workflow.
     */

    public WorkflowStep getInitialStep() {
        // WorkflowStep representing initial step
        WorkflowStep initialStep = null;
        try {
            initialStep = new WorkflowStepImpl(getContext(), getBaseWorkflow().getInitialStep(), this);

            return initialStep;
        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @return A WorkflowStep which represents the success step of the workflow.
     */

    public WorkflowStep getSuccessStep() {
        // WorkflowStep representing successful step
        WorkflowStep successStep = null;
        try {

            successStep = new WorkflowStepImpl(getContext(), getBaseWorkflow().getSuccessStep(), this);
            return successStep;
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @return A WorkflowStep which represents the step in the workflow to use when the workflow will error out.
     */

    public WorkflowStep getFailureStep() {
        // WorkflowStep representing failure step
        WorkflowStep FailureStep = null;
        try {

            FailureStep = new WorkflowStepImpl(getContext(), getBaseWorkflow().getFailureStep(), this);
            return FailureStep;

        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @return A Fixit which represents the step in the workflow to use when the user needs to manually fixup issue or errors.
     */
    public Fixit getFixit() {
        // Fixit representing the fixit step
        Fixit fixitStep = null;
        try {

            fixitStep = new FixitImpl(getContext(), getBaseWorkflow().getFixitStep(), this);
            return fixitStep;

        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    /**
     * @param workflowStepName - name of the workflow step. 
     * @return WorkflowStep which matches the Name,returns null if no match is found.
     */
    public WorkflowStep getStep(String workflowStepName) {
        APIUtils.checkParameterForNull(workflowStepName, "workflowStepName");
        IWorkflowStep nativeWflStep = null;
        try {
            nativeWflStep = getBaseWorkflow().getStep(workflowStepName);
            // A missing step name returns null rather than throwing; only a null name is rejected.
            if (null == nativeWflStep) {
                return null;
            }
            // encapsulating native java object in the matching API object.
            WorkflowStep workflowStep = null;
            // Nested workflow steps need the nested wrapper so callers can cast the result to
            // NestedWorkflowStep.
            if (nativeWflStep.getStepType().equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM)) {
                workflowStep = new NestedWorkflowStepImpl(getContext(), nativeWflStep, this);
            }

            else {

                workflowStep = new WorkflowStepImpl(getContext(), nativeWflStep, this);
            }
            return workflowStep;
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
    * Returns a PIMObject given a PIM ID.
    * @param id the ID
    * @return a PIMObject with the given ID
    */
    public PIMObject getByID(int id) {
        PIMObject workflow = null;

        // Each call builds a fresh wrapper that reloads the workflow by ID from the manager.
        workflow = new WorkflowImpl(getContext(), id);
        return workflow;
    }

    /**
     * Adds a NestedWorkflowStep to a workflow.
     * @param innerWorkflow - The workflow to be referenced.
     * @return A NestedWorkflowStep which represents the step in the Workflow to be executed.
     */
    public NestedWorkflowStep addNestedWorkflowStep(Workflow innerWorkflow) {
        APIUtils.checkParameterForNull(innerWorkflow, "innerWorkflow");
        // Editing needs WORKFLOW_EDIT on this workflow's own access control group; the inner
        // workflow's group is not checked here.
        checkAccess(Permission.WORKFLOW_EDIT, getBaseWorkflow().getObjectGroupId());
        try {
            return new NestedWorkflowStepImpl(context, this, innerWorkflow);
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Add a workflow step to the workflow.
     * @param workflowStepName - name of the workflow step.
     * @param workflowStepDescription - description of the workflow step. 
     * @param workflowStepType - type of the workflow step.
     * @return WorkflowStep
     */
    public WorkflowStep addStep(String workflowStepName, String workflowStepDescription,
            WorkflowStep.Type workflowStepType) {

        // Name and description must be non-empty, while the type only has to be non-null.
        APIUtils.checkParameterForNullOrEmpty(workflowStepName, "workflowStepName");
        APIUtils.checkParameterForNullOrEmpty(workflowStepDescription, "workflowStepDescription");
        APIUtils.checkParameterForNull(workflowStepType, "workflowStepType");
        checkAccess(Permission.WORKFLOW_EDIT, getBaseWorkflow().getObjectGroupId());

        try {
            return new WorkflowStepImpl(context, this, workflowStepName, workflowStepDescription, workflowStepType);
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Delete a workflow.
     */

    public void delete() {
        checkAccess(Permission.WORKFLOW_DELETE, getBaseWorkflow().getObjectGroupId());
        // A workflow whose collaboration areas still hold entries cannot be deleted; the access
        // check runs first so an unauthorized caller never learns whether it is in use.
        if (isInUse()) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_WORKFLOW_IS_IN_USE));
        }
        try {
            // Proceed with delete
            // If persist delete it from DB
            if (persisted()) {
                AustinContext.getCurrentContext().getWorkflowMgr().delWorkflowById(getBaseWorkflow().getId());
            }
            // Release the wrapped workflow
            m_workflow = null;
        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    /**
     * Save the workflow.
     */
    public void save() {
        checkAccess(Permission.WORKFLOW_EDIT, getBaseWorkflow().getObjectGroupId());
        try {
            // The step is only persisted by save(); steps added through addStep stay in memory
            // until then.
            getBaseWorkflow().toDB(2);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Set the access Control Group to the workflow.
     * @param acg - The AccessControlGroup that restricts access to this Workflow.
     */
    public void setAccessControlGroup(AccessControlGroup acg) {
        // The cast runs before the null check and before the access check, so a
        // non-AccessControlGroupImpl argument fails with ClassCastException first.
        AccessControlGroupImpl acgImpl = (AccessControlGroupImpl) acg;
        checkAccess(Permission.WORKFLOW_EDIT, getBaseWorkflow().getObjectGroupId());
        try {
            APIUtils.checkParameterForNull(acg, PARAM_NAME_ACCESS_CONTROL_GROUP);
            APIUtils
                    .checkParameterForIllegalObjectState((AccessControlGroupImpl) acg,
                            PARAM_NAME_ACCESS_CONTROL_GROUP);

            /* Set acg id in the workflow. */
            getBaseWorkflow().setObjectGroupId(acgImpl.getID());
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Set the description of the Workflow.
     * @param description - Contains the description of the Workflow.
     */
    public void setDescription(String description) {
        // The argument is validated before the permission check here, while setName checks
        // permission first; both orders only decide which error a caller sees.
        APIUtils.checkParameterForNullOrEmpty(description, PARAM_NAME_DESCRIPTION);
        try {
            checkAccess(Permission.WORKFLOW_EDIT, getBaseWorkflow().getObjectGroupId());
            // The change stays in memory until save().
            getBaseWorkflow().setDesc(description);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);

        }
    }

    /**
     * Sets the name of the workflow.
     * @param workflowName - Contains the name of the workflow.
     */
    public void setName(String workflowName) {
        checkAccess(Permission.WORKFLOW_EDIT, getBaseWorkflow().getObjectGroupId());
        APIUtils.checkParameterForNullOrEmpty(workflowName, PARAM_NAME_WORKFLOW_NAME);
        try {
            // The change stays in memory until save().
            getBaseWorkflow().setName(workflowName);

        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Get the array identifiers for the steps as represented in the database
     * @param wflSteps Collection of workflow steps
     * @return array of identifiers 
     */
    private int[] getWorkflowStepIds(Collection wflSteps) {
        int[] wflStepIDs = new int[wflSteps.size()];
        IWorkflowStep coreWflStep = null;
        Iterator it = wflSteps.iterator();
        // The loop relies on size() matching the iterator; every element must be an IWorkflowStep
        // or the cast fails.
        for (int i = 0; i < wflSteps.size(); i++) {
            coreWflStep = (IWorkflowStep) it.next();
            wflStepIDs[i] = coreWflStep.getId();
        }

        return wflStepIDs;
    }

    /**
     * Get the hierarchies used by the recategorization step.
     * @return The hierarchies for recategorization that the user may list.
     */
    public Collection<Hierarchy> getHierarchiesForRecategorization() {
        // The caller needs HIERARCHY_LIST on the workflow's own group and then again on each
        // hierarchy's group; hierarchies that fail the second check are left out.
        checkAccess(Permission.HIERARCHY_LIST, getBaseWorkflow().getObjectGroupId());
        Collection<Hierarchy> hierarchies = new ArrayList<Hierarchy>();
        try {
            FastIntArrayList hierarchyIDs = getBaseWorkflow().getCategoryTreeIdsForRecategorization();
            // An empty ID list gives an empty collection, not null.
            int[] ids = hierarchyIDs.toNativeArray();
            for (int i = 0; i < ids.length; i++) {
                // check for the Permission.HIERARCHY_LIST permission
                HierarchyImpl hierarchy = new HierarchyImpl(getContext(), ids[i]);
                AccessControlGroupImpl acg = (AccessControlGroupImpl) (hierarchy.getAccessControlGroup());
                if (AuthorizationHelperImpl.getInstance().hasAccess(Permission.HIERARCHY_LIST, acg.getID())) {
                    // The ACG is read from a throwaway HierarchyImpl, and a second instance is
                    // built for the result, so each permitted ID is constructed twice.
                    hierarchies.add(new HierarchyImpl(getContext(), ids[i]));
                }
            }
            return hierarchies;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public void setHierarchiesForRecategorization(Collection<Hierarchy> hierarchies) {
        APIUtils.checkParameterForNull(hierarchies, PARAM_NAME_HIERARCHY_NAMES);
        // Recategorization trees cannot change while collaboration areas hold entries for this
        // workflow; the same in-use rule blocks delete().
        if (this.isInUse()) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_WORKFLOW_IS_IN_USE));
        }

        // Every hierarchy is checked for illegal object state before any ID is written, so a bad
        // entry leaves the workflow's recategorization list unchanged.
        for (Hierarchy hierarchy : hierarchies) {
            APIUtils.checkParameterForIllegalObjectState((PIMObject) hierarchy, hierarchy.getName());
        }
        try {
            // The edit-permission check runs only after the null, in-use and object-state checks,
            // so a caller without access may still see those errors first.
            checkAccess(Permission.WORKFLOW_EDIT, getBaseWorkflow().getObjectGroupId());
            // The ID list is built from each hierarchy, so any Collection implementation is
            // accepted.
            FastIntArrayList idList = new FastIntArrayList();
            for (Hierarchy hierarchy : hierarchies) {
                idList.add(((PIMObject) hierarchy).getID());
            }
            getBaseWorkflow().setCategoryTreesForRecategorization(idList);
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }
}
