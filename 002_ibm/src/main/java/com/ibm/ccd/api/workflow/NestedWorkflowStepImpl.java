package com.ibm.ccd.api.workflow;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeCollectionViewData;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.Performer;
import com.ibm.pim.view.ScreenType;
import com.ibm.pim.workflow.ExitValue;
import com.ibm.pim.workflow.NestedWorkflowStep;
import com.ibm.pim.workflow.Workflow;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Java API wrapper for a workflow step that runs another workflow. Only the nesting itself and
 * what the parent class provides are usable. Every step-level setting overridden here (performers,
 * exit values, next steps, timeouts, attribute collections, location hierarchy availability,
 * import, recategorize, reserve-to-edit) throws UnsupportedOperationException, with a localized
 * message naming the method.
 */
public class NestedWorkflowStepImpl extends WorkflowStepImpl implements NestedWorkflowStep{

    // The workflow nested at this step.
    protected Workflow APIWorkflowToNest = null;

    /**
     * Constructor for the NestedWorkflowStepImpl class. Adds a new nested
     * workflow step to the owning workflow.
     * @param context the caller's context.
     *
     * @param owningWorkflow The workflow that owns this step
     * @param workflowToNestAtThisStep The workflow that will be nested at this
     *                                 nested workflow step
     */
    public NestedWorkflowStepImpl(
            DefaultContextImpl context, 
            Workflow owningWorkflow,
            Workflow workflowToNestAtThisStep) {

        // Both Workflow arguments are cast to WorkflowImpl, so any other Workflow implementation
        // fails with ClassCastException. The parent constructor runs before wpcWorkflowStep is
        // assigned below.
        super(context, (WorkflowImpl)owningWorkflow);

        // Both base workflows are resolved before addNestedWorkflowStep is called. A null or
        // non-WorkflowImpl workflowToNestAtThisStep therefore fails here, before any step has been
        // added to the owning workflow.
        IWorkflow wpcOwningWorkflow = ((WorkflowImpl)owningWorkflow).getBaseWorkflow();
        // Only the Id, name and description of this workflow are passed on. The nested workflow
        // object itself is kept separately in APIWorkflowToNest.
        IWorkflow wpcWorkflowToNest = ((WorkflowImpl)workflowToNestAtThisStep).getBaseWorkflow();

        // Create the nested workflow step in the base API layer using the
        // Id, name and description of the workflow being nested.
        wpcWorkflowStep = wpcOwningWorkflow.addNestedWorkflowStep(
                wpcWorkflowToNest.getId(),
                wpcWorkflowToNest.getName(), 
                wpcWorkflowToNest.getDesc(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
               );

        // Now that we have a workflow step object, update the
        // ID of this instance
        updateID(wpcWorkflowStep.getId());

        // Hold onto the workflow to nest at this step so that the
        // getter can return it
        APIWorkflowToNest = workflowToNestAtThisStep;
    }

    /**
     * Constructor for the NestedWorkflowStepImpl class wrapping an existing
     * base API workflow step.
     * @param context the caller's context.
     *
     * @param wpcWflStep The base API object for this nested workflow step
     * @param apiOwningWorkflow The workflow that owns this step
     */
    public NestedWorkflowStepImpl(DefaultContextImpl context, IWorkflowStep wpcWflStep,
            WorkflowImpl apiOwningWorkflow) {
        // APIWorkflowToNest stays null on this path, so getWorkflow builds the wrapper from the
        // base step the first time it is asked.
        super(context, wpcWflStep, apiOwningWorkflow); 
    }


    /** 
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getWorkflow()
     */
    public Workflow getWorkflow(){
        // AustinException from the base layer is checked. Here it is wrapped in the unchecked
        // PIMInternalException, with the original kept as the cause.
        try {
            // Lazily build the nested workflow from the base workflow step
            if (APIWorkflowToNest == null) {
                // This cast assumes the wrapped base step is a nested workflow step. Any other
                // step type throws ClassCastException, which the catch below does not handle.
                com.ibm.ccd.workflow.common.steps.NestedWorkflowStep nwfStep = 
                        (com.ibm.ccd.workflow.common.steps.NestedWorkflowStep) wpcWorkflowStep;

                // The wrapper is created with this step's context rather than the current thread's
                // context.
                IWorkflow innerWfl = nwfStep.getNestedWorkflow();
                // Cached, so later calls return this same WorkflowImpl instead of reading the base
                // step again.
                APIWorkflowToNest = new WorkflowImpl(this.getContext(), innerWfl);
            }

            // After the first constructor this is the caller's own Workflow object. After the
            // wrapping constructor it is the lazily built wrapper.
            return APIWorkflowToNest;

        } catch(AustinException ae) {
            // Failing to load the nested workflow is treated as an
            // unexpected internal error.
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().
                    getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setDescription(java.lang.String)
     */
    @Override
    public void setDescription(String description) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setDescription"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#createExitValue(java.lang.String)
     */
    @Override
    public ExitValue createExitValue(String exitValue) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"createExitValue"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#createExitValue(com.ibm.pim.workflow.ExitValue)
     */
    @Override
    public ExitValue createExitValue(ExitValue exitValue) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"createExitValue"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#removeExitValue(com.ibm.pim.workflow.ExitValue)
     */
    @Override
    public void removeExitValue(ExitValue exitValue) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"removeExitValue"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#removeExitValue(java.lang.String)
     */
    @Override
    public void removeExitValue(String exitValue) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"removeExitValue"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#isReserveToEditEnabled()
     */
    @Override
    public boolean isReserveToEditEnabled() {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"isReserveToEditEnabled"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setNextStep(com.ibm.pim.workflow.ExitValue,com.ibm.pim.workflow.WorkflowStep)
     */
    @Override
    public void setNextStep(ExitValue exitValue, WorkflowStep nextStep) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setNextStep"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setNextSteps(com.ibm.pim.workflow.ExitValue,java.util.Collection)
     */
    @Override
    public void setNextSteps(ExitValue exitValue, Collection<WorkflowStep> nextSteps) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setNextSteps"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setNextStep(java.lang.String,com.ibm.pim.workflow.WorkflowStep)
     */
    @Override
    public void setNextStep(String exitValue, WorkflowStep nextStep) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setNextStep"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setNextSteps(java.lang.String,java.util.Collection)
     */
    @Override
    public void setNextSteps(String exitValue, Collection<WorkflowStep> nextSteps) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setNextSteps"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#isImportAllowed()
     */
    @Override
    public boolean isImportAllowed() {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"isImportAllowed"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#addPerformer(com.ibm.pim.organization.Performer)
     */
    @Override
    public void addPerformer(Performer performer) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"addPerformer"}));
    }

    /**
     * Not possible for a nested workflow step.
     */
    public void addPerformers(PIMCollection<Performer> performers) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"addPerformers"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getPerformers()
     */
    @Override
    public PIMCollection<Performer> getPerformers(){
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getPerformers"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#isRecategorizeEnabled()
     */
    @Override
    public boolean isRecategorizeEnabled() {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"isRecategorizeEnabled"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setReserveToEdit(boolean)
     */
    @Override
    public void setReserveToEdit(boolean reserveToEdit) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setReserveToEdit"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setAllowImportIntoStep(boolean)
     */
    @Override
    public void setAllowImportIntoStep(boolean allowImportIntoStep) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setAllowImportIntoStep"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setRecategorize(boolean)
     */
    @Override
    public void setRecategorize(boolean recategorize) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setRecategorize"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getEditableAttributeCollections()
     */
    @Override
    public PIMCollection<AttributeCollection> getEditableAttributeCollections(){
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getEditableAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getRequiredAttributeCollections()
     */
    @Override
    public PIMCollection<AttributeCollection> getRequiredAttributeCollections(){
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getRequiredAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getViewableAttributeCollections()
     */
    @Override
    public PIMCollection<AttributeCollection> getViewableAttributeCollections(){
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getViewableAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getAttributeCollections()
     */
    @Override
    public PIMCollection<AttributeCollection> getAttributeCollections(){
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getEditableAttributeCollections(com.ibm.pim.view.ScreenType)
     */
    @Override
    public PIMCollection<AttributeCollection> getEditableAttributeCollections(
            ScreenType screenType) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getEditableAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getRequiredAttributeCollections(com.ibm.pim.view.ScreenType)
     */
    @Override
    public PIMCollection<AttributeCollection> getRequiredAttributeCollections(
            ScreenType screenType){
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getRequiredAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getViewableAttributeCollections(com.ibm.pim.view.ScreenType)
     */
    @Override
    public PIMCollection<AttributeCollection> getViewableAttributeCollections(
            ScreenType screenType) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getViewableAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getAttributeCollections(com.ibm.pim.view.ScreenType)
     */
    @Override
    public PIMCollection<AttributeCollection> getAttributeCollections(
            ScreenType screenType) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setEditableAttributeCollections(java.util.Collection,com.ibm.pim.view.ScreenType)
     */
    @Override
    public void setEditableAttributeCollections(Collection<AttributeCollection> editableAttributeCollections, 
            ScreenType screenType) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setEditableAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setRequiredAttributeCollections(java.util.Collection,com.ibm.pim.view.ScreenType)
     */
    @Override
    public void setRequiredAttributeCollections(Collection<AttributeCollection> requiredAttributeCollections, 
            ScreenType screenType) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setRequiredAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setViewableAttributeCollections(java.util.Collection,com.ibm.pim.view.ScreenType)
     */
    @Override
    public void setViewableAttributeCollections(Collection<AttributeCollection> viewableAttributeCollections, 
            ScreenType screenType) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setViewableAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getTimeoutDuration()
     */
    @Override
    public int getTimeoutDuration(){
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getTimeoutDuration"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getTimeoutNotificationAddresses()
     */
    @Override
    public ArrayList<String> getTimeoutNotificationAddresses(){
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getTimeoutNotificationAddresses"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getTimeoutDate()
     */
    @Override
    public Date getTimeoutDate(){
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getTimeoutDate"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setTimeoutDate(java.util.Date)
     */
    @Override
    public void setTimeoutDate(Date timeoutDate) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setTimeoutDate"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setTimeoutDuration(int)
     */
    @Override
    public void setTimeoutDuration(int timeoutDuration) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setTimeoutDuration"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setTimeoutNotificationAddresses(java.util.Collection)
     */
    @Override
    public void setTimeoutNotificationAddresses(
            Collection<String> timeoutNotificationAddresses) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setTimeoutNotificationAddresses"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getLocationHierarchiesWithCanModifyAvailabilitySettings()
     */
    @Override
    public PIMCollection<Hierarchy> getLocationHierarchiesWithCanModifyAvailabilitySettings() {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getLocationHierarchiesWithCanModifyAvailabilitySettings"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setCanModifyLocationHierarchyAvailability(com.ibm.pim.hierarchy.Hierarchy,boolean)
     */
    @Override
    public void setCanModifyLocationHierarchyAvailability(
            Hierarchy locationHierarchy, boolean modifiable) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"setCanModifyLocationHierarchyAvailability"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#getCanModifyLocationHierarchyAvailability(com.ibm.pim.hierarchy.Hierarchy)
     */
    @Override
    public boolean getCanModifyLocationHierarchyAvailability(
            Hierarchy locationHierarchy) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP, 
                        new String[]{"getCanModifyLocationHierarchyAvailability"}));
    }
    
    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setAttributeCollections(com.ibm.pim.view.ScreenType,
     * java.util.List)
     */
    @Override
    public void setAttributeCollections(ScreenType screenType, List<AttributeCollectionViewData> attributeCollections) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP,
                        new String[]{"setAttributeCollections"}));
    }

    /**
     * @see com.ibm.pim.workflow.NestedWorkflowStep#setAttributeCollections(com.ibm.pim.hierarchy.Hierarchy,
     * java.util.List)
     */
    @Override
    public void setAttributeCollections(Hierarchy locationHierarchy, List<AttributeCollectionViewData> attributeCollections) {
        // Not possible for a nested workflow step, so throw an unsupported
        // operation exception for the Java API
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_NESTED_WORKFLOW_STEP,
                        new String[]{"setAttributeCollections"}));
    }
}
