/*
 * Exposes a workflow item held in an item collaboration area through the collaboration item API.
 * Each constructor finds three things: the collaboration area, a plain item wrapper over the same
 * base item, and the item with the same primary key in the area's source catalog. A
 * CollaborationObjectImpl built from the area and this instance answers history, steps, entrance
 * date, comments and reservation. Category, organization and location changes first check step
 * flags and throw PIMAuthorizationException when a flag is off. Saving a new item inserts it once
 * per step inside a transaction; it opens one only when none is already open. Items that already
 * exist are saved by the superclass.
 */
package com.ibm.ccd.api.collaboration;

import com.ibm.ccd.api.attribute.AttributeInstanceImpl;
import com.ibm.ccd.api.catalog.item.GenericItemImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.common.ExtendedValidationErrorsImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.WorkflowState;
import com.ibm.ccd.workflow.common.events.callbacks.AddEntryCallback;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationHistoryEvent;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.Entry;
import com.ibm.pim.common.ExtendedValidationErrors;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidOperationException;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Organization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CollaborationItemImpl extends GenericItemImpl  implements
        CollaborationItem {
    /**
     * Second wrapper over the same base item; canRecategorize reads its id and
     * getOrganizationsMappedTo delegates to it.
     */
    private Item m_item = null;

    /**
     * Item with the same primary key in the area's source catalog; stays null when the source
     * catalog has no such entry.
     */
    private Item m_sourceItem = null;

    /**
     * Used for step lookup in save and in the permission checks, which cast it to
     * ItemCollaborationAreaImpl, so it must be of that type.
     */
    private CollaborationArea m_colArea = null;

    /**
     * Delegate for collaboration state; each constructor builds it last because it is handed this
     * instance.
     */
    private CollaborationObjectImpl m_collabObject = null;

    private List<CollaborationStep> m_steps = null;

    /**
     * The given area must be an ItemCollaborationAreaImpl, since its base area's source container
     * is cast to a catalog to find the source item.
     */
    public CollaborationItemImpl(DefaultContextImpl context,
            CollaborationArea colArea, IItem item) {
        super(context, item);
        m_item = new ItemImpl(context, item);

        ICatalog catalog = (ICatalog) ((ItemCollaborationAreaImpl) colArea)
                .getBaseCollaborationArea().getSrcContainer();
        IItem sourceItem = (IItem) catalog.getEntryByPrimaryKey(item
                .getPrimaryKey());
        if (null != sourceItem)
        {
            m_sourceItem = new ItemImpl(context, sourceItem);
        }
        this.m_colArea = colArea;
        m_collabObject = new CollaborationObjectImpl(context, colArea, this);
    }

    /**
     * With no area given, the area is found from the item's own catalog through the current
     * context's workflow manager.
     */
    public CollaborationItemImpl(DefaultContextImpl context, IItem item) {
        super(context, item);
        m_item = new ItemImpl(context, item);

        // Look up the collaboration area that owns the item's catalog
        ICatalog catalog = item.getCatalog();
        ICollaborationArea colArea = AustinContext.getCurrentContext()
                .getWorkflowMgr()
                .getCollaborationAreaByContainer(catalog);
        IItem sourceItem = (IItem) colArea.getSrcContainer().getEntryByPrimaryKey(item.getPrimaryKey());
        if (null != sourceItem)
        {
            m_sourceItem = new ItemImpl(context, sourceItem);
        }

        // Wrapping the internal area in ItemCollaborationAreaImpl keeps the casts made in save and
        // in the permission checks valid.
        m_colArea = new ItemCollaborationAreaImpl(getContext(), colArea);
        m_collabObject = new CollaborationObjectImpl(context, m_colArea, this);
    }

    @Override
    public Object getAttributeValue(String attributeInstancePath)
    {
        // Only call super implementation (GenericItemImpl)
        super.checkBaseEntry();
        // A null path fails here, before the superclass lookup runs.
        APIUtils.checkParameterForNull( attributeInstancePath, "attributeInstancePath" );
        return super.getAttributeValue(attributeInstancePath);
    }

    @Override
    public ExtendedValidationErrors validate()
    {
        // Only call super implementation (GenericItemImpl)
        return super.validate();
    }

    @Override
    public boolean isAvailableInLocation(Category location)
    {
        // Just call super implementation (GenericItemImpl)
        APIUtils.checkParameterForNull( location, "location" );
        return super.isAvailableInLocation(location);
    }

    @Override
    public boolean isAvailableInLocation(Category location, boolean includeDescendants)
    {
        // Just call super implementation (GenericItemImpl)
        APIUtils.checkParameterForNull( location, "location" );
        return super.isAvailableInLocation(location, includeDescendants);
    }

    /**
     * Returns the attribute's own display value; no state of this item is read or changed.
     */
    public String previewAttribute(AttributeInstance attribute)
    {
        APIUtils.checkParameterForNull(attribute, "attribute");
        return attribute.getDisplayValue();
    }

    /**
     * May return null when the item exists only in the collaboration area and not in the source
     * catalog.
     */
    public Item getSourceItem()
    {
        return m_sourceItem;
    }

    public Item getItem() {
        return m_item;
    }

    public CollaborationArea getCollaborationArea() {
        super.checkBaseEntry();
        return m_colArea;
    }

    public CollaborationObject.Type getType()
    {
        super.checkBaseEntry();
        return CollaborationObject.Type.ITEM;
    }

    public ArrayList<CollaborationHistoryEvent> getCollaborationHistory()
    {
        super.checkBaseEntry();
        return m_collabObject.getCollaborationHistory();
    }

    /**
     * Unlike the no-argument overload, this one skips the base-entry check and passes the dates
     * straight to the delegate.
     */
    public ArrayList<CollaborationHistoryEvent> getCollaborationHistory(Date beginDate, Date endDate)
    {
        return m_collabObject.getCollaborationHistory(beginDate, endDate);
    }

    public Date getEntranceDate() {
        super.checkBaseEntry();
        return m_collabObject.getEntranceDate();
    }

    public String getLatestComment() {
        super.checkBaseEntry();
        return m_collabObject.getLatestComment();
    }

    /**
     * No base-entry check here; save relies on this list and supplies the initial step when it is
     * null or empty.
     */
    public List<CollaborationStep> getSteps() {
        // Delegate to the collaboration object
        return m_collabObject.getSteps();
    }

    public boolean isReserved()
    {
        // Delegate to the collaboration object
        super.checkBaseEntry();
        return m_collabObject.isReserved();
    }

    public boolean isReserved(CollaborationStep step)
    {
        // Delegate to the collaboration object
        super.checkBaseEntry();
        return m_collabObject.isReserved(step);
    }

    /**
     * Decides whether category or organization membership may change. An unsaved item (negative
     * id) may always be changed. With a workflow state, that state's step flag alone decides.
     * Without one, every step the entry is in must allow it.
     */
    private boolean canRecategorize() {
        boolean result = false;
        if (getItem().getId() < 0) {
            // An item that has not been saved yet may always be recategorized
            result = true;
        } else {
            WorkflowState wflState = getBaseEntry().getWorkflowState();
            if (wflState == null) {
                List stepsForEntry = ((ItemCollaborationAreaImpl) m_colArea)
                        .getBaseCollaborationArea().getStepsForEntry(
                                getBaseItem());
                // Any step without the flag stops the loop with false. For example, flags true
                // then false give false. An entry in no steps never enters the loop and stays
                // false.
                for (Object oStep : stepsForEntry) {
                    IStepAtPath stepAtPath = (IStepAtPath) oStep;

                    // must have authorization in ALL paths
                    if (stepAtPath.getStep().getRecategorizeFlag()) {
                        result = true;
                    } else {
                        result = false;
                        break;
                    }
                }
            } else {
                result = wflState.stepAtPath.getStep()
                        .getRecategorizeFlag();
            }
        }
        return result;
    }

    /**
     * Shared gate for the category and organization mutators; the error message carries the
     * current user's name.
     */
    private void checkRecategorizationAccess() {
        super.checkBaseEntry();
        if (!canRecategorize()) {
            throw new PIMAuthorizationException(
                    AustinContext
                            .getCurrentContext()
                            .getMessage(
                                    ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION,
                                    new Object[] { AustinContext
                                            .getCurrentContext()
                                            .getSecurityContext().getUsername() }));
        }
    }

    /**
     * Every step the entry is in must allow availability changes for the given location hierarchy
     * id. One refusing step gives false, and an entry in no steps also gives false. Unlike
     * canRecategorize, unsaved items and the workflow state get no special case.
     */
    private boolean canModifyLocationAvailability(int locationHierarchyId) {
        super.checkBaseEntry();
        boolean canModifyLocationAvailability = false;

        List stepsForEntry = ((ItemCollaborationAreaImpl) m_colArea)
                            .getBaseCollaborationArea().getStepsForEntry(
                                    getBaseItem());
        for (Object oStep : stepsForEntry) {
            IStepAtPath stepAtPath = (IStepAtPath) oStep;

            if (!stepAtPath.getStep()
                    .getAvailabilityForLocationHierarchy(locationHierarchyId)) {
                canModifyLocationAvailability = false;
                break;
            } else {
                canModifyLocationAvailability = true;
            }
        }

        return canModifyLocationAvailability;
    }

    /**
     * Shared gate for the four location availability mutators; it throws with the current username
     * in the message.
     */
    private void checkCanModifyLocationAvailability(int locationHierarchyId) {
        super.checkBaseEntry();
        if (!canModifyLocationAvailability(locationHierarchyId)) {
            throw new PIMAuthorizationException(
                    AustinContext
                            .getCurrentContext()
                            .getMessage(
                                    ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION,
                                    new Object[] { AustinContext
                                            .getCurrentContext()
                                            .getSecurityContext().getUsername() }));
        }
    }

    @Override
    public void addToCategory(Category category) {
        super.checkBaseEntry();
        APIUtils.checkParameterForNull( category, "category" );
        // The order is base entry, then null argument, then permission, so a null category is
        // reported before any step flags are read.
        checkRecategorizationAccess();

        // call super implementation (GenericItemImpl)
        super.addToCategory(category);
    }

    @Override
    public void makeAvailableInLocation(Category location) {
    	super.checkBaseEntry();
        APIUtils.checkParameterForNull( location, "location" );
        // The location's hierarchy is cast to HierarchyImpl to get the numeric id that picks which
        // step availability flag is checked.
        Hierarchy hierarchy = location.getHierarchy();
        int locationHierarchyId = ((HierarchyImpl) hierarchy).getID();

        checkCanModifyLocationAvailability(locationHierarchyId);

        super.makeAvailableInLocation(location);
    }

    /**
     * Same permission check as makeAvailableInLocation, but the superclass call also applies the
     * change recursively under the location.
     */
    public void makeAvailableInLocationAndRecurse(Category location) {
        super.checkBaseEntry();
        APIUtils.checkParameterForNull( location, "location" );
        Hierarchy hierarchy = location.getHierarchy();
        int locationHierarchyId = ((HierarchyImpl) hierarchy).getID();

        checkCanModifyLocationAvailability(locationHierarchyId);

        super.makeAvailableInLocationRecursively(location);
    }

    /**
     * Removal is guarded by the same hierarchy availability flag as adding.
     */
    @Override
    public void makeUnavailableInLocation(Category location) {
        super.checkBaseEntry();
        APIUtils.checkParameterForNull( location, "location" );
        Hierarchy hierarchy = location.getHierarchy();
        int locationHierarchyId = ((HierarchyImpl) hierarchy).getID();

        checkCanModifyLocationAvailability(locationHierarchyId);

        super.makeUnavailableInLocation(location);
    }

    /**
     * Recursive counterpart of makeUnavailableInLocation, with the same hierarchy permission
     * check.
     */
    public void makeUnavailableInLocationAndRecurse(Category location) {
        super.checkBaseEntry();
        APIUtils.checkParameterForNull( location, "location" );

        Hierarchy hierarchy = location.getHierarchy();
        int locationHierarchyId = ((HierarchyImpl) hierarchy).getID();

        checkCanModifyLocationAvailability(locationHierarchyId);

        super.makeUnavailableInLocationRecursively(location);
    }

    @Override
    public void mapToCategory(Category category)
            throws PIMInvalidOperationException {
        super.checkBaseEntry();
        APIUtils.checkParameterForNull( category, "category" );
        // Mapping needs the same recategorize permission as adding to a category.
        checkRecategorizationAccess();

        // call super implementation (GenericItemImpl)
        super.mapToCategory(category);
    }

    @Override
    public void mapToOrganization(Organization organization) {
        super.checkBaseEntry();
        APIUtils.checkParameterForNull(organization, "organization");
        checkRecategorizationAccess();

        // call super implementation (GenericItemImpl)
        super.mapToOrganization(organization);
    }

    /**
     * Categories and organizations share one removal path that differs only in the argument name
     * used in the null-check error.
     */
    public void removeFromCategory(Category category) {
        removeFromCategoryOrOrganization(category, "category");
    }

    public void removeFromOrganization(Organization organization)
    {
    	removeFromCategoryOrOrganization(organization, "organization");
    }

    /**
     * errorArgName names the parameter in the null-argument error. Both kinds of object end up in
     * super.removeFromCategory.
     */
    private void removeFromCategoryOrOrganization(PIMObject pimObject, String errorArgName)
    {
        super.checkBaseEntry();
        APIUtils.checkParameterForNull( pimObject, errorArgName );
        checkRecategorizationAccess();
        // call super implementation (GenericItemImpl)
        super.removeFromCategory(pimObject);
    }

    public AttributeInstance instantiateAttributeInstance(EntryNode entryNode)
    {
        // Wrap the entry node as an attribute instance owned by this item
        return new AttributeInstanceImpl(getContext(), entryNode, this);
    }

    /**
     * Returns null when the superclass finds no instance at the path. Otherwise the superclass
     * result is cast to AttributeInstanceImpl and rebuilt so it reports this collaboration item as
     * owner.
     */
    @Override
    public AttributeInstance getAttributeInstance(String attributeInstancePath) {
        super.checkBaseEntry();
        APIUtils.checkParameterForNull( attributeInstancePath, "attributeInstancePath" );
        AttributeInstance collaborationItemAttrInstance = null;

        // Call super implementation (GenericItemImpl)
        AttributeInstance attribInst = super.getAttributeInstance(attributeInstancePath);
        if (attribInst != null) {
            // Down-cast to get base entry node and repackage with this item as owner
            collaborationItemAttrInstance =
                new AttributeInstanceImpl(
                        getContext(),
                        ((AttributeInstanceImpl) attribInst).getBaseEntryNode(),
                        this
                    );
        }

        return collaborationItemAttrInstance;
    }

    @Override
    public AttributeInstance.SetValueResult setAttributeValue(String attributeInstancePath, Object value)
    {
        // Only call super implementation (GenericItemImpl)
        super.checkBaseEntry();
        // Unlike getAttributeValue, the path is not null-checked here before the superclass call.
        return super.setAttributeValue(attributeInstancePath, value);
    }

    private List<AttributeInstance> convertAndRestrictCAP(List<? extends AttributeInstance> attrInstList)
    {
        super.checkBaseEntry();

        List<AttributeInstance> itmAttribInstList =
            new ArrayList<AttributeInstance>(attrInstList.size());
        Iterator<? extends AttributeInstance> iAttrInstList = attrInstList.iterator();

        AttributeInstanceImpl attrInst = null;
        AttributeInstance itmAttrInst = null;

        while (iAttrInstList.hasNext()) {
            attrInst = (AttributeInstanceImpl) iAttrInstList.next();

            if (AuthorizationHelperImpl.getInstance().canCurrentUserView(getCatalog(), attrInst)) {
                itmAttrInst =
                    new AttributeInstanceImpl(getContext(), attrInst.getBaseEntryNode(), this);
                itmAttribInstList.add(itmAttrInst);
            }
        }

        return itmAttribInstList;
    }

    /**
     * Maps the base entry's numeric save result to the API enum. For example, 0 gives ADDED, 1
     * gives DELETED and 2 gives MODIFIED. The values -1 and 3 through 7 give UNKNOWN, and any
     * other value, such as 8, throws IllegalStateException.
     */
    public CollaborationItem.SaveResult getSaveResult()
    {
        CollaborationItem.SaveResult sResult = null;
        switch (super.getBaseEntry().getSaveResult()) {
            case 0:
                sResult = CollaborationItem.SaveResult.ADDED;
                break;
            case 1:
                sResult = CollaborationItem.SaveResult.DELETED;
                break;
            case 2:
                sResult = CollaborationItem.SaveResult.MODIFIED;
                break;
            case -1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                sResult = CollaborationItem.SaveResult.UNKNOWN;
                break;
            default:
                throw new IllegalStateException(
                    "entry.getSaveResult() value not in domain of toDB() return values in IEntry");
        }

        return sResult;
    }

    @Override
    public ExtendedValidationErrors save() {
        super.checkBaseEntry();

        ExtendedValidationErrors apiErrs = null;
        EntryValidationErrors errors = new EntryValidationErrors();

        // A brand-new item is inserted directly, once for each step it belongs to
        if (getBaseItem().isNew()) {
            // True only when this method opened the transaction, so commit and rollback happen
            // only in that case; a transaction the caller opened is left for the caller to end.
            boolean userNontransactional = false;
            IDBContext dbCtx = null;

            try {
                try {
                    dbCtx =
                        ThreadResource.getResourceForCurrentThread().getDBContext();
                    if (!dbCtx.inTransaction()) {
                        dbCtx.startTransaction();
                        userNontransactional = true;
                    }
                } catch (Exception e) {
                    throw new PIMInternalException(AustinContext
                            .getCurrentContext().getMessage(
                                    ResourceList.JAVAAPI_ERROR_SAVE_FAILED), e);
                }

                // get ALL workflow steps that the item is currently in
                List<CollaborationStep> steps = getSteps();

                // A new item without steps goes into the initial step
                if (null == steps || steps.size() == 0) {
                    // A new item with no steps yet is placed in the area's step of initial type.
                    steps = new ArrayList<CollaborationStep>();
                    CollaborationStep step = m_colArea
                            .getStep(WorkflowStepTypeEnum.INITIAL_ENUM.db);
                    steps.add(step);
                }

                // Each step name is normalized and resolved to a step-at-path within the area's
                // workflow, and the item is inserted once per step with a callback for that step.
                // An item in two steps therefore gets two INSERT calls that share one error
                // collector.
                for (CollaborationStep step : steps) {
                    String stepName = step.getName();
                    IStepAtPath stepAtPath = StepAtPath.getByTextPath(
                            ((ItemCollaborationAreaImpl) m_colArea)
                                    .getBaseCollaborationArea().getWorkflow()
                                    .getId(), Workflow
                                    .normalizedWorkflowStepName(stepName));
                    AddEntryCallback callBack = new AddEntryCallback(
                            ((ItemCollaborationAreaImpl) m_colArea)
                                    .getBaseCollaborationArea(), getBaseEntry(),
                            stepAtPath);

                    // Insert the item into the collaboration area at this step
                    getBaseItem().toDB(DatabaseActionEnum.INSERT_ENUM, errors,
                            SaveEventTypeEnum.SCRIPT_SAVE_ITEM_ENUM, callBack);
                }

                if (userNontransactional) {
                    dbCtx.commit();
                }
                // Cleared only after every insert and any owned commit have finished without an
                // AustinException.
                updateRequired = false;
            } catch (AustinException ae) {
                try {
                    if (userNontransactional) {
                        dbCtx.rollback();
                    }
                } catch (Exception ie) {
                    throw new PIMInternalException(AustinContext
                            .getCurrentContext().getMessage(
                                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ie);
                }

                throw new PIMInternalException(AustinContext
                        .getCurrentContext().getMessage(
                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
            } finally {
                // Runs on both success and failure; it releases the thread's master lock on this
                // item's id unless the release_locks_early option is true.
                if (!Configuration.isOptionTrue("release_locks_early")) {
                    ThreadResource.getResourceForCurrentThread().getLockMgr()
                            .releaseMasterLockForThread(LockObjectEnum.ITEM_ENUM, getBaseItem().getId());
                }
            }

            // Validation errors do not throw; they are returned to the caller as the method's
            // result.
            if (errors.hasErrors()) {
                apiErrs =
                    new ExtendedValidationErrorsImpl(getContext(), errors, this);
            }
        } else {
            apiErrs = super.save();
        }

        return apiErrs;
    }



    /**
     * Wraps the original entry, when there is one, as a new collaboration item in the same area;
     * that constructor looks up its own source item by primary key. Returns null when there is no
     * original entry.
     */
    public AttributeOwner getOriginalAttributeOwner() {
        IEntry baseOriginalEntry = getOriginalAttributeOwnerBaseEntry();
        return ((baseOriginalEntry != null)?
            new CollaborationItemImpl(
                (DefaultContextImpl)PIMContextFactory.getCurrentContext(),
                m_colArea,
                (IItem) baseOriginalEntry) : null);
    }

    /**
     * An unsaved item can have a negative id, which canRecategorize treats as always allowed to
     * change.
     */
    public int getId() {
        return getBaseItem().getId();
    }

    /**
     * The name of a collaboration item is its primary key.
     */
    public String getName() {
        return super.getPrimaryKey();
    }

	public String getObjectType() {
		return "COLLABORATION_ITEM";
	}

	/**
	 * Builds the entry's JSON, then adds status and availability for the given step to the same
	 * object.
	 */
	public OrderedJSONObject toJSON(boolean isNodeTypeNeeded, CollaborationStep step) {
		OrderedJSONObject entryJson = getEntryInJsonFormat(isNodeTypeNeeded);
        super.addStatusAndAvailability(entryJson, step);
		return entryJson;
	}

    /**
     * Returns null both when the base item has no stored errors and when the stored collection is
     * empty.
     */
    public ExtendedValidationErrors getErrorsFromLastSave() {
        ExtendedValidationErrors apiErrs = null;

        EntryValidationErrors errors = getBaseItem().getErrorsFromLastSave();
        if ((errors != null) && errors.hasErrors()) {
            apiErrs = new ExtendedValidationErrorsImpl(getContext(), errors, this);
        }

        return apiErrs;
    }

    /**
     * The clone is wrapped in the same area, so the constructor looks up its source item by the
     * clone's primary key.
     */
    public Entry cloneEntry(boolean bAvoidUniqueAttrs) {
        IEntry clonedEntry = getBaseEntry().cloneEntry(bAvoidUniqueAttrs);
        return new CollaborationItemImpl(getContext(), getCollaborationArea(), (IItem)clonedEntry);
    }

    @Override
    public Collection<Organization> getOrganizationsMappedTo() {
            return getItem().getOrganizationsMappedTo();
    }
}
