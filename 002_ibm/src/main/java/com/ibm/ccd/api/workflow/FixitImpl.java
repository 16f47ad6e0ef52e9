/*
 * Represents a fixit step of a workflow as a WorkflowStepImpl subclass that reports itself as a
 * fixit step of type FIXIT and refuses the exit value, transition, performer, editing flag,
 * attribute collection, timeout and location hierarchy operations it overrides. Each refusal
 * follows one pattern: it fetches the current AustinContext, asks it for the
 * JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP message with a one-element argument array
 * holding an operation name, and throws UnsupportedOperationException carrying that text. No state
 * is kept here; construction and every method not overridden are handled by WorkflowStepImpl, so
 * callers should check isFixitStep or getType before calling an operation this class rejects.
 */
package com.ibm.ccd.api.workflow;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeCollectionViewData;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.Performer;
import com.ibm.pim.view.ScreenType;
import com.ibm.pim.workflow.ExitValue;
import com.ibm.pim.workflow.Fixit;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/*
 * Fixit workflow step.
 * Doesn't support any operations that access or change 
 * exit values, transitions, performers, attribute collections,
 * timeouts and views
 */
public class FixitImpl extends WorkflowStepImpl implements Fixit {

    /**
     * Hands the context, the underlying IWorkflowStep and the WorkflowImpl straight to
     * WorkflowStepImpl; nothing is stored or checked in this class.
     */
    public FixitImpl(DefaultContextImpl context, IWorkflowStep iWorkflowStep, WorkflowImpl com4jWorkflow) {
        super(context, iWorkflowStep, com4jWorkflow);
    }

    /**
     * Always true, which is the cheap test a caller can make before invoking any of the refusing
     * methods below.
     */
    @Override
    public boolean isFixitStep() {
        return true;
    }

    /**
     * Returns the Type.FIXIT constant, in step with isFixitStep returning true.
     */
    @Override
    public Type getType() {
        return Type.FIXIT;
    }
    
    /**
     * Creating an exit value by name is refused; the message is built from whatever context is
     * current at call time, and the name passed in is never looked at or validated.
     */
    @Override
    public ExitValue createExitValue(String exitValue) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "createExitValue" }));
    }

    /**
     * The overload taking an existing ExitValue is refused too and sends the same operation name,
     * so both overloads produce identical error text.
     */
    @Override
    public ExitValue createExitValue(ExitValue exitValue) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "createExitValue" }));
    }

    /**
     * Removal by ExitValue throws before touching its argument, so a null or unknown exit value
     * gets the same exception as a valid one.
     */
    @Override
    public void removeExitValue(ExitValue exitValue) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "removeExitValue" }));
    }

    /**
     * Removal by name behaves the same and reports the same operation name as the ExitValue
     * overload.
     */
    @Override
    public void removeExitValue(String exitValueName) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "removeExitValue" }));
    }

    /**
     * Transitions cannot be wired from a fixit step; none of the four next-step overloads reads
     * its arguments, so a null exit value or target step still ends in this exception.
     */
    @Override
    public void setNextStep(ExitValue exitValue, WorkflowStep nextStep) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setNextStep" }));
    }
    
    /**
     * The collection of next steps is never iterated, so an empty, null or duplicate-filled
     * collection makes no difference to the outcome.
     */
    @Override
    public void setNextSteps(ExitValue exitValue, Collection<WorkflowStep> workflowSteps) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setNextSteps" }));
    }
    
    /**
     * Same refusal as the ExitValue overload above, with the exit value given by name and the same
     * operation name in the message.
     */
    @Override
    public void setNextStep(String exitValueName, WorkflowStep nextStep) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setNextStep" }));
    }

    /**
     * Name-based variant of setNextSteps; it reports setNextSteps just as the ExitValue variant
     * does.
     */
    @Override
    public void setNextSteps(String exitValueName, Collection<WorkflowStep> workflowSteps) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setNextSteps" }));
    }
    
    /**
     * Even this read-only query throws instead of returning false, so callers cannot read a fixit
     * step as simply having reserve-to-edit switched off.
     */
    @Override
    public boolean isReserveToEditEnabled() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "isReserveToEditEnabled" }));    }

    /**
     * Likewise throws rather than answering false, so import permission has no value at all for a
     * fixit step.
     */
    @Override
    public boolean isImportAllowed() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "isImportAllowed" }));    }

    /**
     * Adding a single performer is refused before the performer is inspected; the message argument
     * here is the string setPerformer.
     */
    @Override
    public void addPerformer(Performer performer) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setPerformer" }));    }

    /**
     * The performer collection is never read, so an empty or null collection throws exactly as a
     * populated one would.
     */
    @Override
    public void addPerformers(Collection<Performer> performers) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setPerformers" }));    }

    /**
     * Throws instead of returning an empty collection, so code that loops over the performers of
     * every step must skip fixit steps first.
     */
    @Override
    public Collection<Performer> getPerformers() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getPerformers" }));    }

    /**
     * The recategorize query throws like the other flag getters instead of defaulting to false.
     */
    @Override
    public boolean isRecategorizeEnabled() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "isRecategorizeEnabled" }));    }

    /**
     * Setting the reserve-to-edit flag throws for either boolean value, so there is no way to
     * record it on this step.
     */
    @Override
    public void setReserveToEdit(boolean reserveToEdit) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setReserveToEdit" }));    }

    /**
     * Import permission cannot be set for either value; pairs with isImportAllowed, which also
     * throws.
     */
    @Override
    public void setAllowImportIntoStep(boolean allowImportIntoStep) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setAllowImportIntoStep" }));    }

    /**
     * Recategorize flag setter; refused for both true and false, matching the getter above.
     */
    @Override
    public void setRecategorize(boolean recatOnRework) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setRecategorize" }));    }

    /**
     * Each attribute collection getter throws instead of returning an empty collection, both the
     * plain forms and the ScreenType overloads further down.
     */
    @Override
    public Collection<AttributeCollection> getEditableAttributeCollections() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getEditableAttributeCollections" }));    }

    /**
     * Required collections are refused the same way; the message carries only the operation name,
     * not any screen or collection detail.
     */
    @Override
    public Collection<AttributeCollection> getRequiredAttributeCollections() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getRequiredAttributeCollections" }));    }

    /**
     * Viewable collections are refused with no empty-result fallback.
     */
    @Override
    public Collection<AttributeCollection> getViewableAttributeCollections() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getViewableAttributeCollections" }));    }

    /**
     * Refuses the combined attribute collection list, just as the editable, required and viewable
     * getters do.
     */
    @Override
    public Collection<AttributeCollection> getAttributeCollections() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getAttributeCollections" }));    }

    /**
     * The ScreenType argument is ignored, so every screen type, including null, gets the same
     * exception and the same operation name as the no-argument form.
     */
    @Override
    public Collection<AttributeCollection> getEditableAttributeCollections(ScreenType screenType) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getEditableAttributeCollections" }));    }

    /**
     * ScreenType overload for required collections; it reports the same name as its no-argument
     * form, so the message cannot tell the two apart.
     */
    @Override
    public Collection<AttributeCollection> getRequiredAttributeCollections(ScreenType screenType) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getRequiredAttributeCollections" }));    }

    /**
     * ScreenType overload for viewable collections, refused without reading the screen type.
     */
    @Override
    public Collection<AttributeCollection> getViewableAttributeCollections(ScreenType screenType) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getViewableAttributeCollections" }));    }

    /**
     * ScreenType overload of getAttributeCollections, refused like its no-argument form.
     */
    @Override
    public Collection<AttributeCollection> getAttributeCollections(ScreenType screenType) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getAttributeCollections" }));    }

    /**
     * Setters for attribute collections per screen type ignore both arguments, so nothing about
     * the given collections is checked or kept.
     */
    @Override
    public void setEditableAttributeCollections(Collection<AttributeCollection> AttributeCollections,
            ScreenType screenType) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setEditableAttributeCollections" }));    }

    /**
     * Required collections cannot be assigned for any screen type; the collection argument is
     * never read.
     */
    @Override
    public void setRequiredAttributeCollections(Collection<AttributeCollection> AttributeCollections,
            ScreenType screenType) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setRequiredAttributeCollections" }));    }

    /**
     * Viewable collections are refused alike, completing the set of three setters that share this
     * shape.
     */
    @Override
    public void setViewableAttributeCollections(Collection<AttributeCollection> AttributeCollections,
            ScreenType screenType) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setViewableAttributeCollections" }));    }

    /**
     * Throws rather than returning zero, so a fixit step cannot be mistaken for a step whose
     * timeout duration is zero.
     */
    @Override
    public int getTimeoutDuration() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getTimeoutDuration" }));    }

    /**
     * Notification addresses are refused rather than returned as an empty list.
     */
    @Override
    public ArrayList<String> getTimeoutNotificationAddresses() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getTimeoutNotificationAddresses" }));    }

    /**
     * The timeout date getter throws instead of returning null, so a null check alone cannot
     * detect a fixit step.
     */
    @Override
    public Date getTimeoutDate() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getTimeoutDate" }));    }

    /**
     * Setting a timeout date is refused whatever the date, null included.
     */
    @Override
    public void setTimeoutDate(Date date) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setTimeoutDate" }));    }

    /**
     * Refuses any duration, zero and negative values included, since the argument is never
     * examined.
     */
    @Override
    public void setTimeoutDuration(int duration) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setTimeoutDuration" }));    }

    /**
     * The address collection is never iterated, so empty or null input throws the same way.
     */
    @Override
    public void setTimeoutNotificationAddresses(Collection<String> addressNames) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setTimeoutNotificationAddresses" }));    }

    /**
     * Location hierarchy availability settings are refused as well, starting with this query,
     * which does not return an empty collection.
     */
    @Override
    public Collection<Hierarchy> getLocationHierarchiesWithCanModifyAvailabilitySettings() {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getLocationHierarchiesWithCanModifyAvailabilitySettings" }));   
    }

    /**
     * Neither the hierarchy nor the boolean is read; the call throws for every combination.
     */
    @Override
    public void setCanModifyLocationHierarchyAvailability(Hierarchy locationHierarchy, boolean canModifyLocationAvailability) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setCanModifyLocationHierarchyAvailability" }));   
    }

    /**
     * Per-hierarchy query; throws instead of answering false for hierarchies it does not know.
     */
    @Override
    public boolean getCanModifyLocationHierarchyAvailability(Hierarchy locationHierarchy) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "getCanModifyLocationHierarchyAvailability" }));   
    }

    /**
     * Attribute collection view data cannot be set per screen type; the list is never read, so an
     * empty list throws too.
     */
    @Override
    public void setAttributeCollections(ScreenType screenType,
            List<AttributeCollectionViewData> attributeCollectionViewDatas) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setAttributeCollections" }));   
    }

    /**
     * The location hierarchy overload reports the same operation name as the ScreenType overload,
     * so the message does not say which form was called.
     */
    @Override
    public void setAttributeCollections(Hierarchy locHierarchy,
            List<AttributeCollectionViewData> attributeCollectionViewDatas) {
        throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVAAPI_NOT_POSSIBLE_FOR_FIXIT_STEP, new String[] {
                        "setAttributeCollections" }));   
    }
}
