/*
 * Adapts one workflow step of a collaboration area for the public API, on top of the internal
 * step-at-path and collaboration-area model. Reads of the step's contents turn internal entry id
 * arrays into collections that the owning area resolves back into collaboration objects. Reserve
 * and release build lock events, run them synchronously and read back a status for each entry id.
 * Timeouts are read and written on the collaboration-area entry row for this area, step path and
 * entry, and a write holds the entry's master lock. Bulk reserve and release call the
 * single-object versions inside a transaction that this class commits or rolls back only when it
 * opened it; internal model errors are rethrown as PIMInternalException with a localized message.
 */
package com.ibm.ccd.api.collaboration;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.attribute.AttributePathHelperImpl;
import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.PerformerImpl;
import com.ibm.ccd.api.organization.UserImpl;
import com.ibm.ccd.api.search.SavedSearchImpl;
import com.ibm.ccd.api.selection.DynamicItemSelectionImpl;
import com.ibm.ccd.api.selection.StaticItemSelectionImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.workflow.WorkflowImpl;
import com.ibm.ccd.api.workflow.WorkflowStepImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.events.ReleaseActiveLockEvent;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMAlreadyInTransactionException;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.Performer;
import com.ibm.pim.organization.User;
import com.ibm.pim.search.SavedSearch;
import com.ibm.pim.selection.Selection;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class represents the PIM API CollaborationStep.
 * <p>
 * This class is used for the external (PIM) API only. The PIM API classes provide facade wrappers which call into the internal model (which consists of interfaces ICategory, IEntry etc.)
 */

public class CollaborationStepImpl implements CollaborationStep
{

    public static final String copyright = "Licensed Material - Property of Northwind Labs , 5725-E59. Copyright Northwind Labs 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

    /**
     * Context handed to every public wrapper this class creates (items, categories, users,
     * workflow steps); the bulk methods also use it to start, commit and roll back transactions.
     */
    private final DefaultContextImpl m_defaultContext;

    /**
     * Captured once from the constructing thread and reused afterwards for localized error
     * messages and for the company id in timeout lookups.
     */
    private final AustinContext m_context;

    /**
     * Public area supplied by the caller. It is later cast to the item, category or entry-area
     * implementation, so it must be one of those implementation classes.
     */
    private final CollaborationArea m_colArea; // API

    /**
     * Public wrapper of the workflow step, built once in the constructor and returned as is by
     * getWorkflowStep.
     */
    private WorkflowStep m_step = null;

    /**
     * Internal area behind m_colArea; most queries and lock events in this class go through it
     * together with m_stepAtPath.
     */
    private ICollaborationArea m_iColArea;

    /**
     * Its id and path text key every step-specific lookup made on m_iColArea.
     */
    private final IStepAtPath m_stepAtPath; // internal model, a.k.a. base

    /**
     * Workflow of the internal area, read once at construction.
     */
    private final IWorkflow m_workflow;

    /**
     * The owning public area itself, acting as the id resolver for every PIMCollection this class
     * returns, so ids in those collections come back as collaboration objects of that area.
     */
    private PIMIDResolver m_resolver;

    /**
     * Create regular instance.
     * 
     * @param defaultContext
     * @param colArea
     * @param stepAtPath
     */
    public CollaborationStepImpl(DefaultContextImpl defaultContext, CollaborationArea colArea, IStepAtPath stepAtPath)
    {
        m_defaultContext = defaultContext;
        m_colArea = colArea;
        m_stepAtPath = stepAtPath;
        
        // Snapshot of the constructing thread's context; later calls use this field instead of
        // re-reading the current context, except where AustinContext.getCurrentContext() is called
        // directly.
        m_context = AustinContext.getCurrentContext();

        // ITEM areas are cast to the item implementation and every other type to the category
        // implementation; each branch casts twice, once to use the area as resolver and once to
        // reach its internal area.
        if (m_colArea.getType() == CollaborationObject.Type.ITEM)
        {
            m_resolver = (ItemCollaborationAreaImpl)m_colArea;
            m_iColArea = ((ItemCollaborationAreaImpl) m_colArea).getBaseCollaborationArea();
        }
        else
        {
            m_resolver = (CategoryCollaborationAreaImpl)m_colArea;
            m_iColArea = ((CategoryCollaborationAreaImpl) m_colArea).getBaseCollaborationArea();
        }
        m_workflow = m_iColArea.getWorkflow();
        
        try
        {
            // Reaches the workflow through the entry-area implementation, so m_colArea must also
            // be an EntryCollaborationAreaImpl for construction to succeed.
            m_step = new WorkflowStepImpl(m_defaultContext, m_stepAtPath.getStep(), (WorkflowImpl)((EntryCollaborationAreaImpl) m_colArea).getWorkflowInternal(false));
        }
        catch (PIMAuthorizationException except)
        {
            // An authorization failure here leaves no workflow step to wrap, so it is turned into
            // an unchecked internal error and construction fails.
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), except);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        try
        {
            // The reported name is the step-at-path's path text; the same text keys
            // getContentsByAttributeValue and the XML export below.
            return m_stepAtPath.getPathAsText();
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CollaborationArea getCollaborationArea()
    {
        return m_colArea;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WorkflowStep getWorkflowStep()
    {
        return m_step;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNumberOfObjects()
    {
        try
        {
            // Asks the internal area for a count instead of building the id array that getContents
            // builds.
            return m_iColArea.getStepEntriesCount(m_stepAtPath);
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PIMCollection<CollaborationObject> getContents()
    {
        int [] ids;

        try
        {
            // Only the entry set's id array is kept; the resolver-backed collection built from it
            // supplies the objects.
            IEntrySet entries = m_iColArea.getAllEntriesInStep(m_stepAtPath);
            ids = entries.getIdSource().getIds();
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        return wrapIdsInPIMCollection(ids);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CollaborationObject getCollaborationObject(int id)
    {
        try
        {
            /*
             * NOTE: as with other public API classes, the m_colArea is the public Item/CategoryCollaborationAreaImpl instance.
             */

            m_iColArea.getId();
            m_stepAtPath.getId();

            // Null when no entry with that id is found for this step; no exception is raised in
            // that case.
            IEntry entry = m_iColArea.getEntryInStepForId(m_stepAtPath, id);
            if (entry == null)
                return null;

            /*
             * Depending on what was found for the id, create a new instance for which we need to pass a public CollaborationArea.
             */
            if (m_iColArea.isContainerTypeCatalog())
            {
                return new CollaborationItemImpl(m_defaultContext, this.getCollaborationArea(), (IItem) entry);
            }
            else
            {
                return new CollaborationCategoryImpl(m_defaultContext, this.getCollaborationArea(), (ICategory) entry);
            }
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PIMCollection<CollaborationObject> getContents(Selection selection)
    {
        APIUtils.checkParameterForNull(selection, "selection");

        PIMCollection<CollaborationObject> result;

        // A selection with a count of zero or less short-circuits to an empty collection without
        // loading the step's contents.
        if(selection.getCount() <= 0)
        {
            result = wrapIdsInPIMCollection(new int[0]);
        }
        else
        {
            // Starts from every object in the step and then narrows it to what the selection
            // covers.
            result = getContents();


            PIMCollectionImpl<Item> selItems;
            // Only static and dynamic item selections expose an item collection here; any other
            // selection type is rejected with an UnsupportedOperationException.
            switch(selection.getType())
            {
                case STATIC_ITEM_SELECTION:
                {
                    StaticItemSelectionImpl staticItemSel = (StaticItemSelectionImpl) selection;
                    selItems = (PIMCollectionImpl) staticItemSel.getItems();
                    break;
                }
                case DYNAMIC_ITEM_SELECTION:
                {
                    DynamicItemSelectionImpl dynamicItemSel = (DynamicItemSelectionImpl) selection;
                    selItems = (PIMCollectionImpl) dynamicItemSel.getItems();
                    break;
                }
                default:
                {
                    throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ONLY_STATIC_AND_DYNAMIC_SELECTIONS_SUPPORTED));
                }
            }

            // if we have a catalog collaboration area, we have to translate
            // the sourceItem ids first. if we are on a category collaboration
            // area, we have to filter the results with a retain all.

            if(selItems.getResolverClass() == CatalogImpl.class)
            {
                result = filterBySourceId(result, selItems);
            }
            else
            {
                // retainAll keeps only step objects whose ids are also in the selection and
                // changes result in place.
                result.retainAll(selItems);
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PIMCollection<CollaborationObject> getContentsByAttributeValue(String attributeDefinitionPath, Object attributeValue)
    {
        APIUtils.checkParameterForNull(attributeDefinitionPath, "attributeDefinitionPath");
        APIUtils.checkParameterForNull(attributeValue, "attributeValue");

        int [] ids;
        try
        {
            // Date values are converted to java.sql.Date and formatted in the current locale
            // before matching; any other value is matched by its String.valueOf form, e.g. the
            // Integer 42 is matched as the text 42.
            String sValue = (attributeValue instanceof Date) ? DateGlobalizationHelper.formatDate(new java.sql.Date(((Date) attributeValue).getTime()),
                    AustinContext.getCurrentContext().getLocaleContext().getLocale()) : String.valueOf(attributeValue);
            // The lookup is keyed by this step's path text, the attribute path and the value text.
            Map<String, Object> contents = m_iColArea.getItemSetByAttrValue(m_stepAtPath.getPathAsText(), attributeDefinitionPath, sValue);
            // Matching items come back under the ITEMSET key, in a map keyed by position as a
            // string: "0", "1" and so on.
            Map<String, IItem> idMap = (Map) contents.get("ITEMSET");
            ids = new int[idMap.size()];
            int i = 0;
            // Reads the keys "0" to size-1 in order; a map of size 3 is read at "0", "1" and "2",
            // so the ids array keeps that positional order.
            for (i = 0; i < idMap.size(); i++)
            {
                ids[i] = idMap.get("" + i).getId(); 
            }
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
        
        return wrapIdsInPIMCollection(ids);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public PIMCollection<CollaborationObject> getContentsByAttributeValue( AttributeDefinition attributeDefinition, Object attributeValue)
    {
        APIUtils.checkParameterForNull(attributeDefinition, "attributeDefinition");
        APIUtils.checkParameterForNull(attributeValue, "attributeValue");
       
        AttributePathHelperImpl aphi = AttributePathHelperImpl.getInstance(m_defaultContext);
        // The definition's path is converted from its legacy form before delegating, so both
        // overloads query with the same path format.
        String attrSNodePath = aphi.convertLegacyPath( attributeDefinition.getPath());
        
        return getContentsByAttributeValue(attrSNodePath, attributeValue);
    }

    /**
     * <p>
     * This method returns all CollaborationObjects, which are reserved.
     * </p>
     * {@inheritDoc}
     * 
     */
    @Override
    public Collection<CollaborationObject> getReservedObjects()
    {
        int [] ids;
        try
        {
            // Ids of every reserved entry in this step, whoever holds the reservation.
            ids = m_iColArea.getReservedEntries(m_stepAtPath);
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        // Returned as a filled ArrayList rather than as a resolver-backed PIMCollection.
        return wrapObjectsInCollection(ids);
    }

    /**
     * <p>
     * This method returns all CollaborationObjects, which are reserved by the current user.
     * </p>
     * {@inheritDoc}
     * 
     */
    @Override
    public Collection<CollaborationObject> getReservedObjectsForCurrentUser()
    {
        Collection<CollaborationObject> result = null;

        try
        {
            // The context's current user becomes the performer used for filtering.
            Performer performer = m_defaultContext.getCurrentUser();
            result = getReservedObjects(performer);
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        return result;
    }

    /**
     * <p>
     * This method returns all CollaborationObjects, which are reserved by the given user.
     * </p>
     * {@inheritDoc}
     * 
     */
    @Override
    public Collection<CollaborationObject> getReservedObjects(Performer performer)
    {
        APIUtils.checkParameterForNull(performer, "performer");

        int [] ids;
        try
        {
            // All reserved ids are fetched first and the per-user filter runs only when something
            // is reserved, so a step with no reservations costs one lookup instead of two.
            ids = m_iColArea.getReservedEntries(m_stepAtPath);
            if (ids.length > 0)
            {
                // The cast requires a PerformerImpl instance.
                int uid = ((PerformerImpl) performer).getID();
                if (uid < 0) // need to decide on a user's id whether or not we should have a positive or negative id
                    uid = -uid; // for now, just make sure the id is positive
                // Narrows the already fetched reserved ids to those held by the given user id in
                // this step.
                ids = m_iColArea.getReservedEntries(ids, m_stepAtPath, uid);
            }
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        return wrapObjectsInCollection(ids);
    }

    /**
     * <p>
     * This method returns the user who reserved the CollaborationObject in this CollaborationStep.
     * </p>
     * {@inheritDoc}
     * 
     */
    @Override
    public User getUserWhoReserved(CollaborationObject reservedObject)
    {
        APIUtils.checkParameterForNull(reservedObject, "reservedObject");

        GenWflCelCollEntryLock cel;
        try
        {
            // Only a reserved object has lock information, so an unreserved one is rejected before
            // any lookup.
            if (reservedObject.isReserved() == false)
                throw new UnsupportedOperationException(
                        m_context
                                .getMessage(ResourceList.JAVAAPI_ERROR_GETUSERWHORESERVED_CALLED_FOR_AN_OBJECT_THAT_IS_NOT_RESERVED));
            int iEntryId = getEntryIDForCollaborationObject(reservedObject);
            // The lock record for this entry in this step carries the id of the reserving user.
            cel = m_iColArea.getEntryLockInfo(iEntryId, m_stepAtPath);
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        // An object that reports itself reserved but has no lock record here is reported as an
        // internal error.
        if (cel == null)
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_FAILED_COLLENTRYLOCK));

        // The user is built from the lock record's user id and this step's context.
        return new UserImpl(m_defaultContext, cel.getUserId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getTimeout(CollaborationObject object)
    {
        APIUtils.checkParameterForNull(object, "object");

        Date timeoutDate = null;
        try
        {
            int caId = m_iColArea.getId();
            int iEntryId = getEntryIDForCollaborationObject(object);
            int iStepAtPathId = m_stepAtPath.getId();
            // The area entry row is found by company, area id, step path id and entry id; if no
            // row is found the timeout stays null.
            GenWflCaeCollAreaEntry caeDb = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(
                    ThreadResource.getResourceForCurrentThread().getDBContext(), m_context.getCompanyId(), caId,
                    iStepAtPathId, iEntryId);
            if (caeDb != null)
                timeoutDate = caeDb.getDeadline();
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        // Rounding is applied to the deadline object read from the row and modifies it in place; a
        // null deadline passes through as null.
        return roundToSeconds(timeoutDate);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTimeout(CollaborationObject object, java.util.Date timeout)
    {
        APIUtils.checkParameterForNull(object, "object");

        // if no collaboration area entry is found, nothing will be done

        boolean lockAcquired = false;
        int iEntryId = 0;
        // A null timeout is allowed and clears the deadline; a non-null one earlier than the
        // current time is rejected before any lock is taken.
        if ((timeout != null) && timeout.before(new Date()))
            throw new UnsupportedOperationException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_WORKFLOW_STEP_TIMEOUT_IS_IN_THE_PAST));

        try
        {
            int caId = m_iColArea.getId();
            iEntryId = getEntryIDForCollaborationObject(object);

            int iStepAtPathId = m_stepAtPath.getId();

            // Takes the entry's master lock before reading the row, so the read and the deadline
            // update both happen while this thread holds it.
            ThreadResource.getResourceForCurrentThread().getLockMgr()
                    .acquireMasterLock(getBaseEntryForCollaborationObject(object).getLockEntityType(), iEntryId, true);

            // Set only after acquisition succeeds, so the finally block releases only a lock this
            // call actually took.
            lockAcquired = true;
            GenWflCaeCollAreaEntry caeDb = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(
                    ThreadResource.getResourceForCurrentThread().getDBContext(), m_context.getCompanyId(), caId,
                    iStepAtPathId, iEntryId);
            if (caeDb != null)
            {
                Date old = caeDb.getDeadline();
                // The stored deadline is rounded to whole seconds; a null timeout writes a null
                // deadline.
                caeDb.setDeadline(roundToSeconds(timeout));
                // When the entry had no deadline before, its deadline step path id is set to the
                // default value along with the new deadline.
                if (old == null)
                    caeDb.setDeadlineStepPathId(Checks.PATH_ID_DEFAULT_VALUE);
                GenWflCaeCollAreaEntryTable.updateDeadline(ThreadResource.getResourceForCurrentThread()
                        .getDBContext(), caeDb);
            }
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
        finally
        {
            // Releases with the same entity type and entry id used to acquire, on normal exit and
            // on exceptions alike.
            if (lockAcquired)
                ThreadResource
                        .getResourceForCurrentThread()
                        .getLockMgr()
                        .releaseMasterLockForThread(
                                getBaseEntryForCollaborationObject(object).getLockEntityType(), iEntryId);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTimeout(CollaborationObject object, int duration)
    {
        Date date = new java.util.Date();
        // Duration is in seconds; 1000L keeps the product in long arithmetic, e.g. 3,000,000
        // seconds is 3,000,000,000 ms, beyond the int range. A negative duration gives a past
        // date, which the other overload rejects.
        date.setTime(date.getTime() + (1000L * duration)); // create date from now + seconds
        setTimeout(object, date);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeTimeout(CollaborationObject object)
    {
        // A null timeout skips the past-date check and clears the stored deadline.
        setTimeout(object, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean release(CollaborationObject reservedObject)
    {
        // The comment-less overloads pass an empty string, which satisfies the null checks of the
        // versions taking a comment.
        return release(reservedObject, "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean release(Collection<CollaborationObject> reservedObjects)
    {
        return release(reservedObjects, "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean reserve(CollaborationObject object)
    {
        return reserve(object, "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean reserve(Collection<CollaborationObject> objects)
    {
        return reserve(objects, "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean release(CollaborationObject reservedObject, String comment)
    {
        APIUtils.checkParameterForNull(reservedObject, "reservedObject");
        APIUtils.checkParameterForNull(comment, "comment");

        boolean result = false;

        // Reservation is checked with this step as argument; an object not reserved there is
        // rejected with an exception, not a false result.
        if (!reservedObject.isReserved(this))
            throw new UnsupportedOperationException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_OBJECT_IS_NOT_RESERVED));

        try
        {
            int[] entryIds = new int[1];
            // The event accepts an array of entry ids, but this method always releases a single
            // entry.
            entryIds[0] = getEntryIDForCollaborationObject(reservedObject);

            // note. run this synchronously.
            ReleaseActiveLockEvent evt = new ReleaseActiveLockEvent(m_iColArea, entryIds, comment, m_stepAtPath);

            // Processing returns a status per entry id; only RELEASE_SUCCESSFUL for this entry
            // makes the result true, and any other or missing status leaves it false.
            FastIntObjectHashMap entryIdToStatus = evt.processSynchronouslyAndReturnStatusByEntryId();

            WorkEntryStateEnum ret = (WorkEntryStateEnum) entryIdToStatus.get(entryIds[0]);

            if (ret == WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM)
            {
                result = true;
            }
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean release(Collection<CollaborationObject> reservedObjects, String comment)
    {
        APIUtils.checkParameterForNull(reservedObjects, "reservedObjects");
        APIUtils.checkParameterForNull(comment, "comment");

        boolean result = false;
        // This call owns a transaction only when the context had none open; a transaction the
        // caller opened is left for the caller to finish.
        boolean isMyTransaction = (m_defaultContext.inTransaction() == false);

        // An empty collection returns false and starts no transaction.
        if (reservedObjects.isEmpty() == false)
        {
            if (isMyTransaction)
            {
                try
                {
                    m_defaultContext.startTransaction();
                }
                catch (PIMAlreadyInTransactionException ate)
                { /* can be ignored */
                }
            }

            try
            {
                boolean okSoFar = true;

                // releasing, one object at a time. stop at the first failure.

                Iterator<CollaborationObject> iter = reservedObjects.iterator();
                CollaborationObject co;
                // Stops at the first object whose release returns false; the remaining objects are
                // never attempted.
                while (okSoFar && iter.hasNext())
                {
                    co = iter.next();
                    okSoFar = release(co, comment);
                }

                // result turns true only when the loop finishes with every release succeeding; an
                // exception thrown from the loop leaves it false.
                result = okSoFar;
            }
            catch (UnsupportedOperationException e)
            {
                throw e;
            }
            catch (AustinException e)
            {
                throw new com.ibm.pim.common.exceptions.PIMInternalException(
                        m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
            }
            finally
            {
                // With its own transaction, full success commits all releases together and
                // anything else rolls back every release made in the loop; e.g. with three objects
                // where the second fails, the first release is undone and the third never runs.
                if (isMyTransaction)
                {
                    if (result == true)
                    {
                        m_defaultContext.commit();
                    }
                    else
                    {
                        m_defaultContext.rollback();
                    }
                }
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean reserve(CollaborationObject object, String comment)
    {
        APIUtils.checkParameterForNull(object, "object");
        APIUtils.checkParameterForNull(comment, "comment");

        boolean result = false;
        ReserveActiveLockEvent evt;

        // An object already reserved in this step raises an exception instead of returning false.
        if (object.isReserved(this))
            throw new UnsupportedOperationException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_OBJECT_IS_ALREADY_RESERVED));

        try
        {
            // Whether the current user has a name decides which kind of event is built.
            String username = m_defaultContext.getCurrentUser().getUserName();

            int[] entryIds = new int[1];
            entryIds[0] = getEntryIDForCollaborationObject(object);

            if (username == null)
            {
                // no user name: reserve without a user id
                evt = new ReserveActiveLockEvent(m_iColArea, entryIds, comment, m_stepAtPath);
            }
            else
            {
                // A current user who is not a performer of the step is only logged at debug level;
                // the reservation still goes ahead with that user's id, unlike the overload taking
                // an explicit user, which throws.
                if (m_stepAtPath.getStep().isUserPerformer(username) == false)
                {
                    Logger logger = Logger.getLogger(CollaborationStepImpl.class.getName());
                    logger.debug(m_context.getMessage(ResourceList.COMMON_INFO_ERRONEOUS_ATTEMPT_TO_RESERVE_ENTRY,
                            new Object[] { getPrimaryKeyForCollaborationObject(object), m_stepAtPath.getPathAsText(),
                                    username }));
                }
    
                // note. run this synchronously.
                evt = new ReserveActiveLockEvent(m_iColArea, entryIds, comment, m_stepAtPath, ((UserImpl)m_defaultContext.getCurrentUser()).getID());
            }
            
            // Only RESERVE_SUCCESSFUL for this entry makes the result true; any other or missing
            // status leaves it false.
            FastIntObjectHashMap entryIdToStatus = evt.processSynchronouslyAndReturnStatusByEntryId();

            WorkEntryStateEnum ret = (WorkEntryStateEnum) entryIdToStatus.get(entryIds[0]);

            if (ret == WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM)
            {
                result = true;
            }
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean reserve(CollaborationObject object, String comment, User user)
    {
        APIUtils.checkParameterForNull(object, "object");
        APIUtils.checkParameterForNull(comment, "comment");
        APIUtils.checkParameterForNull(user, "user");

        boolean result = false;
        ReserveActiveLockEvent evt = null;

        if (object.isReserved(this))
            throw new UnsupportedOperationException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_OBJECT_IS_ALREADY_RESERVED));

        try
        {
            String username = user.getUserName();

            int[] entryIds = new int[1];
            entryIds[0] = getEntryIDForCollaborationObject(object);

            // Here a user who is not a performer of the step is logged and then rejected with an
            // internal exception, before any lock event is created.
            if (!m_stepAtPath.getStep().isUserPerformer(username))
            {
                Logger logger = Logger.getLogger(CollaborationStepImpl.class.getName());
                logger.debug(m_context.getMessage(ResourceList.COMMON_INFO_ERRONEOUS_ATTEMPT_TO_RESERVE_ENTRY,
                        new Object[] { getPrimaryKeyForCollaborationObject(object), m_stepAtPath.getPathAsText(),
                                username }));    
                throw new com.ibm.pim.common.exceptions.PIMInternalException(
                        m_context.getMessage(ResourceList.COMMON_INFO_ERRONEOUS_ATTEMPT_TO_RESERVE_ENTRY,
                                new Object[] { getPrimaryKeyForCollaborationObject(object), m_stepAtPath.getPathAsText(),
                                        username }));
            }

            // note. run this synchronously.
            evt = new ReserveActiveLockEvent(m_iColArea, entryIds, comment, m_stepAtPath, ((UserImpl)user).getID());
            FastIntObjectHashMap entryIdToStatus = evt.processSynchronouslyAndReturnStatusByEntryId();

            WorkEntryStateEnum ret = (WorkEntryStateEnum) entryIdToStatus.get(entryIds[0]);

            if (ret == WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM)
            {
                result = true;
            }
        }
        catch (AustinException e)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean reserve(Collection<CollaborationObject> objects, String comment)
    {
        APIUtils.checkParameterForNull(objects, "objects");
        APIUtils.checkParameterForNull(comment, "comment");

        boolean result = false;
        // Follows the same rules as the bulk release: a transaction is opened only when none is
        // active, the loop stops at the first false, and all reservations commit together only
        // when each one succeeded, otherwise those already made are rolled back.
        boolean isMyTransaction = (m_defaultContext.inTransaction() == false);

        if (objects.isEmpty() == false)
        {
            if (isMyTransaction)
            {
                try
                {
                    m_defaultContext.startTransaction();
                }
                catch (PIMAlreadyInTransactionException ate)
                { /* can be ignored */
                }
            }

            try
            {
                boolean okSoFar = true;

                // reserving, one object at a time. stop at the first failure.

                Iterator<CollaborationObject> iter = objects.iterator();
                CollaborationObject co;
                while (okSoFar && iter.hasNext())
                {
                    co = iter.next();
                    okSoFar = reserve(co, comment);
                }

                result = okSoFar;
            }
            catch (UnsupportedOperationException e)
            {
                throw e;
            }
            catch (AustinException e)
            {
                throw new com.ibm.pim.common.exceptions.PIMInternalException(
                        m_context.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
            }
            finally
            {
                if (isMyTransaction)
                {
                    if (result == true)
                    {
                        m_defaultContext.commit();
                    }
                    else
                    {
                        m_defaultContext.rollback();
                    }
                }
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCollaborationObjectsDetailAsXML(List<CollaborationItem> items,
            List<AttributeDefinition> attrPaths)
    {
        // The date format defaults to the current user's date-time output format setting.
        String dateFormat = AustinContext.getCurrentContext().getSecurityContext()
                .getUserSettingValue( UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE");

        return getCollaborationObjectsDetailAsXML(items, attrPaths, dateFormat);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCollaborationObjectsDetailAsXML(List<com.ibm.pim.collaboration.CollaborationItem> items,
            List<AttributeDefinition> attrPaths, String dateFormat)
    {
        APIUtils.checkParameterForNull(items, "items");
        APIUtils.checkParameterForNull(attrPaths, "attrPaths");
        APIUtils.checkParameterForNullOrEmpty(dateFormat, "dateFormat");

        // Only item areas are supported; the casts to CollaborationItemImpl below depend on this.
        if (this.getCollaborationArea().getType().equals(CollaborationObject.Type.CATEGORY))
            throw new UnsupportedOperationException(
                    AustinContext
                            .getCurrentContext()
                            .getMessage(
                                    ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED_FOR_CATEGORY_COLLABORATION_AREA));

        String itemsXML = null;
        ArrayList<IItem> base_itemSet = new ArrayList<IItem>();
        ArrayList<String> attribPaths = new ArrayList<String>();
        // Each item is checked for a legal state and unwrapped to its internal item, so every
        // entry must be a CollaborationItemImpl.
        for (CollaborationItem colItem : items)
        {
            APIUtils.checkForIllegalObjectState((CollaborationItemImpl) colItem, "colItem");
            base_itemSet.add(((CollaborationItemImpl) colItem).getBaseItem());
        }

        for (AttributeDefinition attrDefinition : attrPaths)
        {
            APIUtils.checkForIllegalObjectState((AttributeDefinitionImpl) attrDefinition, "attrDefinition");
            // Attribute paths are passed as the raw definition paths, without the legacy
            // conversion used by getContentsByAttributeValue.
            attribPaths.add(attrDefinition.getPath());
        }

        try
        {
            // The internal area gets the step's path text from getName; a non-empty list goes to
            // the overload that also takes the item count.
            if (!items.isEmpty())
            {
                itemsXML = m_iColArea.getItemsXMLInStep(this.getName(), base_itemSet, items.size(), attribPaths,
                        dateFormat);
            }
            else
            {
                itemsXML = m_iColArea.getItemsXMLInStep(this.getName(), base_itemSet, attribPaths, dateFormat);
            }
        }
        catch (AustinException ae)
        {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);

        }
        return itemsXML;
    }

    /**
     * 
     * @return the IStepAtPath object, which represents this step in the internal model
     */
    public IStepAtPath getBaseCollaborationStep()
    {
        return m_stepAtPath;
    }

    // ---------------- private methods

    private PIMCollection<CollaborationObject> filterBySourceId(PIMCollection<CollaborationObject> contents, PIMCollectionImpl<Item> selItems)
    {
        // Starts as the given collection and is returned unchanged when every object matches.
        PIMCollection<CollaborationObject> result = contents;

        // copy the collaboration item ids that have a matching
        // sourceItem id in the selection to a temporary list and
        // create a new PIMCollection from the original PIMCollection
        // based on this list.

        int[] itemIds = new int[result.size()];
        // i counts the matches and is also the next free slot in itemIds, which is sized for the
        // case where all objects match.
        int i = 0;

        Iterator<CollaborationObject> iter = result.iterator();
        while(iter.hasNext())
        {
            CollaborationItemImpl co = (CollaborationItemImpl) iter.next();
            // Compares each collaboration item's source item id with the selection's catalog item
            // ids, but keeps the collaboration item's own id; every object must be a
            // CollaborationItemImpl.
            if(selItems.containsId(((ItemImpl)co.getSourceItem()).getID()))
            {
                itemIds[i++] = co.getID();
            }
        }

        // A new collection is built only when fewer objects matched than exist, trimmed to the i
        // matches: 5 step objects with 2 matches copy 2 ids, while 5 of 5 return contents as is.
        if(i < itemIds.length)
        {
            int [] ids = new int[i];
            System.arraycopy(itemIds, 0, ids, 0, i);
            result = wrapIdsInPIMCollection(ids);
        }

        return result;
    }

    /**
     * Supplies the internal entry whose lock entity type setTimeout uses when acquiring and
     * releasing the master lock.
     */
    private IEntry getBaseEntryForCollaborationObject(CollaborationObject object)
    {
        APIUtils.checkParameterForNull(object, "object");

        IEntry entry = null;
        // Items and categories are the only supported kinds; any other CollaborationObject
        // implementation raises a localized IllegalArgumentException naming its class.
        if (object instanceof CollaborationItemImpl)
            entry = ((CollaborationItemImpl) object).getBaseItem();
        else if (object instanceof CollaborationCategoryImpl)
            entry = ((CollaborationCategoryImpl) object).getBaseCategory();
        else
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_EXPECTED_CLASS_COLLABORATIONOBJECT,
                    new Object[] { object.getClass().getSimpleName() }));
        return entry;
    }

    /**
     * Maps a public object to its internal entry id, which the lock events, lock lookups and
     * timeout rows key on; -1 is never returned because other types throw.
     */
    private int getEntryIDForCollaborationObject(CollaborationObject object)
    {
        int iEntryId = -1;
        if (object instanceof CollaborationItemImpl)
            iEntryId = ((CollaborationItemImpl) object).getId();
        else if (object instanceof CollaborationCategoryImpl)
            iEntryId = ((CollaborationCategoryImpl) object).getId();
        else
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_EXPECTED_CLASS_COLLABORATIONOBJECT,
                    new Object[] { object.getClass().getSimpleName() }));
        return iEntryId;
    }

    /**
     * The primary key appears only in log and exception messages about reservation attempts by
     * users who are not performers of the step.
     */
    private String getPrimaryKeyForCollaborationObject(CollaborationObject object)
    {
        APIUtils.checkParameterForNull(object, "object");

        String pk = null;
        if (object instanceof CollaborationItemImpl)
            pk = ((CollaborationItemImpl) object).getPrimaryKey();
        else if (object instanceof CollaborationCategoryImpl)
            pk = ((CollaborationCategoryImpl) object).getPrimaryKey();
        else
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_EXPECTED_CLASS_COLLABORATIONOBJECT,
                    new Object[] { object.getClass().getSimpleName() }));
        return pk;
    }

    /**
     * Rounds the given date to whole seconds. The given date object is modified.
     * 
     * @param date
     *            to set as deadline
     * @return date rounded to seconds
     */
    private Date roundToSeconds(Date date)
    {
        if (date != null)
        {
            // Adding 500 ms before the integer division rounds to the nearest second: 1499 ms
            // gives 1999/1000*1000 = 1000, and 1500 ms gives 2000/1000*1000 = 2000.
            date.setTime((date.getTime() + 500) / 1000 * 1000);
        }
        return date;
    }

    // a null id array is treated as empty
    private PIMCollection<CollaborationObject> wrapIdsInPIMCollection(int[] ids)
    {
        int[] lclids = ((ids == null) ? new int[0] : ids);

        // The collection holds only the ids; m_resolver, the owning area, turns them into
        // collaboration objects.
        return new PIMCollectionImpl<CollaborationObject>(m_resolver, lclids);
    }

    /**
     * Since java.util.Collection (which is used for the method result) does not have a get(), the ids are wrapped in a PIMCollection and its objects are copied into an ArrayList.
     */
    private Collection<CollaborationObject> wrapObjectsInCollection(int[] ids)
    {
        int len = ids == null ? 0 : ids.length;
        ArrayList<CollaborationObject> result = new ArrayList<CollaborationObject>(len); // len has been derived from ids

        // add wrapped ids to an ArrayList, which implements java.util.Collection

        Object[] objs = wrapIdsInPIMCollection(ids).toArray();
        // Indexing objs up to len relies on the collection built from the same ids yielding one
        // object per id, in id order.
        for (int i = 0; i < len; i++)
            result.add(i, (CollaborationObject) objs[i]);

        return result;
    }
    
    // ========== internal methods ==========
   
    public PIMCollection<CollaborationObject> forTest_wrapIdsInPIMCollection(int[] ids)
    {
        // Exposes the private wrapping to tests, with the same handling of a null array.
        return wrapIdsInPIMCollection(ids);
    }
    
    public SavedSearchImpl createSavedSearch(String name, SavedSearch.Type type)
    {
        // The saved search is bound to this step's internal area and its step-at-path.
        SavedSearchImpl newSearch = new SavedSearchImpl(name,
                type,
                ((EntryCollaborationAreaImpl)m_colArea).getBaseCollaborationArea(),
                getBaseCollaborationStep());
        
        return newSearch;
    }
    
    // ========== implementation of the PIMBase abstract methods ==========
    
    /**
     * @return the id of the underlying step-at-path object
     */
    @Override
    public int getId()
    {
        // The public id of the step is the internal step-at-path id, the same id used as the step
        // path id in timeout lookups.
        return getBaseCollaborationStep().getId();
    }
    
    @Override
    public String getObjectType()
    {
        // Fixed type tag shared by all collaboration steps.
        return "COLLABORATIONSTEP"; 
    }
}
