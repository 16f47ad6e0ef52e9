package com.ibm.ccd.api.collaboration;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationHistoryEvent;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.workflow.Workflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * CollaborationObject object represents both those Collaboration Items and
 * Collaboration Categories that appear in a Collaboration Area and that 
 * represent physical entries in PIM.
 */
public class CollaborationObjectImpl extends PIMObject
        implements
            CollaborationObject
{
    /** Collaboration Area member variable */
    private CollaborationArea m_colArea = null;

    /** Collaboration Object type member variable */
    private CollaborationObject.Type m_type = null;

    /** Collaboration Object member variable */
    private CollaborationObject m_object = null;

    /**
     * Constructor used to create an instance of the wrapper class.
     * 
     * @param colArea
     *            CollaborationArea
     * @param colObject
     *            CollaborationObject
     */
    public CollaborationObjectImpl(DefaultContextImpl context,
            CollaborationArea colArea, CollaborationObject colObject)
    {
        // A null area yields id -1; a non-null area must be an EntryCollaborationAreaImpl or this
        // cast throws ClassCastException.
        super(context, (null != colArea)
                ? ((EntryCollaborationAreaImpl) colArea)
                        .getBaseCollaborationArea().getId()
                : -1);

        m_colArea = colArea;
        m_object = colObject;
    }

    /**
     * Gets the <code>CollaborationArea</code> to which this
     * <code>CollaborationObject</code> participates.
     * 
     * @return the collaboration area to which this collaboration object
     *         belongs.
     */
    public CollaborationArea getCollaborationArea()
    {
        return m_colArea;
    }

    /**
     * Gets the type of the <code>CollaborationObject</code>. In the case of an
     * item collaboration area, the type is
     * <code>CollaborationObject.Type.ITEM</code>. In the case of a
     * category collaboration area, the type is
     * <code>CollaborationObject.Type.CATEGORY</code>.
     * 
     * @return the type of the collaboration object.
     */
    public CollaborationObject.Type getType()
    {
        // The type is computed once and cached; it stays null when there is no area or the area is
        // neither an item nor a category area, so later calls retry.
        if ((null != m_colArea) && (m_type == null))
        {
            if (m_colArea instanceof com.ibm.pim.collaboration.ItemCollaborationArea)
            {
                // The collaboration area is an item collaboration area
                m_type = CollaborationObject.Type.ITEM;
            }
            else if (m_colArea instanceof com.ibm.pim.collaboration.CategoryCollaborationArea)
            {
                // The collaboration area is a category collaboration area
                m_type = CollaborationObject.Type.CATEGORY;
            }
        }

        return m_type;
    }

    /**
     * Gets the <code>Workflow</code> that authorizes how this collaboration
     * object's <code>Item</code> or <code>Category</code> moves through the
     * collaboration area.
     * 
     * @return The Workflow associated with the CollaborationObject,
     *         null if no Workflow is associated with the collaboration area
     */
    public Workflow getWorkflow()
    {
        Workflow workflow = null;
        ICollaborationArea baseColArea = getBaseCollaborationArea();

        if (null != baseColArea)
        {
            // A base area without a workflow leaves the result null rather than throwing.
            IWorkflow wfl = baseColArea.getWorkflow();

            if (null != wfl)
            {
                // The public Workflow is looked up by name through the context's workflow manager,
                // so a workflow renamed or absent there comes back as whatever that lookup
                // returns.
                workflow = getContext().getWorkflowManager().getWorkflow(
                        wfl.getName());
            }
        }

        return workflow;
    }
    
    
    /**
     * Get the base collaboration area object for this instance
     * 
     * @return base collaboration area object
     */
    private ICollaborationArea getBaseCollaborationArea()
    {
        ICollaborationArea baseColArea = null;
        if (null != m_colArea)
        {
            // The instanceof test is on the public interface but the cast is to the Impl class, so
            // an area implementing the interface some other way fails with ClassCastException.
            if (m_colArea instanceof ItemCollaborationArea)
            {
                baseColArea = ((ItemCollaborationAreaImpl) m_colArea)
                        .getBaseCollaborationArea();
            }
            else if (m_colArea instanceof CategoryCollaborationArea)
            {
                baseColArea = ((CategoryCollaborationAreaImpl) m_colArea)
                        .getBaseCollaborationArea();
            }
        }
        
        // Null when there is no area or the area is neither kind; callers that dereference it
        // directly then throw NullPointerException.
        return baseColArea;
    }

    /**
     * Returns a list containing the Steps in the Workflow for this
     * Collaboration Object's Item or Category.
     * 
     * @return ArrayList of CollaborationStep objects
     */
    public List<CollaborationStep> getSteps()
    {
        ArrayList<CollaborationStep> result = new ArrayList<CollaborationStep>();
        
        try
        {
            // Get the entry from the collaboration object
            IEntry entry = getEntry();
            
            // Get the steps for the entry
            List stepAtPathList = getBaseCollaborationArea().
                getStepsForEntry(entry);
            // A null or empty step list leaves the preallocated empty list as the result, so
            // callers never receive null.
            if ((null != stepAtPathList) && (stepAtPathList.size() > 0))
            {
                result = new ArrayList<CollaborationStep>(stepAtPathList.size());
                        
                // Create and add steps to the array list
                for (int i = 0; i < stepAtPathList.size(); i++)
                {
                    // Each element must be a StepAtPath; any other IStepAtPath implementation
                    // fails the cast.
                    IStepAtPath stepPath = (StepAtPath) stepAtPathList.get(i);
                    result.add(new CollaborationStepImpl(getContext(), 
                        getCollaborationArea(), stepPath));
                }
            }
    
            return result;
        }
        catch (AustinException e)
        {
            // Internal AustinException failures are rethrown as the unchecked
            // PIMInternalException, keeping the cause.
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    
    /**
     * Get a base entry object for this instance
     * 
     * @return base entry object
     */
    private IEntry getEntry()
    {
        IEntry entry = null;
        // The entry kind follows the area kind, not the runtime class of m_object, so an item area
        // holding a non-CollaborationItemImpl object fails the cast.
        if (getType() == CollaborationObject.Type.ITEM)
        {
            entry = ((CollaborationItemImpl)m_object).getBaseItem();
        }
        else if (getType() == CollaborationObject.Type.CATEGORY)
        {
            entry =  ((CollaborationCategoryImpl)m_object).getBaseCategory();
        }
        else
        {
            // Reached when there is no area or its kind is unknown.
            throw new UnsupportedOperationException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_INVALID_COL_AREA_OBJECT_TYPE));
        }
        
        return entry;
    }
    
    
    /**
     * Returns a list of all of the Collaboration History Events associated
     * with this Collaboration Object's Item or Category and Collaboration
     * Area. The history includes events from all stages of collaboration,
     * all time. Returns an empty list if there is no Collaboration History.
     * 
     * @return ArrayList of CollaborationHistoryEvent objects
     */
    public ArrayList<CollaborationHistoryEvent> getCollaborationHistory()
    {
        ArrayList<CollaborationHistoryEvent> history = 
            new ArrayList<CollaborationHistoryEvent>();

        try
        {
            // Get the workflow name
            String wflName = getBaseCollaborationArea().getWorkflow().getName();

            // Get all the historical events for specified collaboration area, 
            // workflow, and entry
            HashMap map = ColAreaHistory.getColAreaEntryHistory(
                getCollaborationArea().getName(), wflName, getEntry().getPrimaryKey());
            if (null != map)
            {
                // Events come in the map's value iteration order; no sort by date is applied, so
                // callers needing chronology must order them.
                Collection historyEntries = map.values();
                // A map that is present but empty still returns an empty list.
                history = new ArrayList<CollaborationHistoryEvent>();
                for (Object ceh : historyEntries)
                {
                    history.add(new CollaborationHistoryEventImpl(getContext(),
                        getCollaborationArea(), (GenWflCehCollEntryHistory)ceh));
                }
            }
            
            return history;
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    
    /**
     * Returns a list of all of the Collaboration History Events associated
     * with this Collaboration Object's Item or Category and Collaboration
     * Area. The history includes events specific to the time period between
     * the begin and end dates. Returns an empty list if there is no
     * Collaboration History.
     * 
     * @param beginDate
     *            Date object representing the date to be used to begin
     *            the retrieval of events
     * @param endDate
     *            Date object representing the date to be used to end the
     *            retrieval of events
     * @return ArrayList of CollaborationHistoryEvent objects
     */
    public ArrayList<CollaborationHistoryEvent> getCollaborationHistory(
        Date beginDate, Date endDate)
    {
        APIUtils.checkParameterForNull(beginDate, "beginDate");
        APIUtils.checkParameterForNull(endDate, "endDate");

        ArrayList<CollaborationHistoryEvent> history = 
            new ArrayList<CollaborationHistoryEvent>();

        try
        {
            // Unlike the unbounded overload, this query is keyed only by area name and entry key,
            // without the workflow name.
            HashMap map = ColAreaHistory.getColAreaHistoryByDates(
                getCollaborationArea().getName(), getEntry().getPrimaryKey(), 
                beginDate, endDate);
            if (null != map)
            {
                Collection historyEntries = map.values();
                history = new ArrayList<CollaborationHistoryEvent>();
                for (Object ceh : historyEntries)
                {
                    history.add(new CollaborationHistoryEventImpl(getContext(),
                        getCollaborationArea(), (GenWflCehCollEntryHistory)ceh));
                }
            }
            
            return history;
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /**
     * Returns the date this Collaboration Object most recently entered its
     * current Collaboration Area.
     * 
     * @return the date this collaboration object most recently entered its
     *         current collaboration area
     */
    public Date getEntranceDate() 
    {
        // Initially set the entrance date to the epoch
        Date result = new Date(0L);
        
        // Scans all history each call; cost grows with the number of recorded events.
        List<CollaborationHistoryEvent> events = getCollaborationHistory();
        if (events != null)
        {
            for (CollaborationHistoryEvent event : events)
            {
                String eventType = event.getType();
                // Only checkout and move-from-another-area events count as entering the area;
                // every other event type is ignored.
                if (eventType.equals(ColAreaEventTypeEnum.CHECKOUT_ENUM.db) ||
                    eventType.equals(ColAreaEventTypeEnum.MOVETOOTHERCOLLABORATIONAREA_ENUM.db))
                {
                    Date eventDate = event.getDate();
                    // Strictly after, so among events with equal dates the first one seen wins;
                    // events without a date are skipped.
                    if ((eventDate != null) && eventDate.after(result))
                    {
                        result = eventDate;
                    }
                }
            }
        }
        
        // Returns the epoch, new Date(0), when no qualifying event exists, never null.
        return result;
    }
    
    /**
     * Returns the most recent comment associated with this Collaboration
     * Object. If there is no comment, return an empty string.
     * 
     * @return the most recent comment associated with this collaboration
     *         object
     */
    public String getLatestComment()
    {
        List<CollaborationHistoryEvent> events = getCollaborationHistory();
        
        CollaborationHistoryEvent latestEvent = null;
        
        // Initially set the latest date to the epoch
        Date maxDate = new Date(0L);
        
        if (events != null)
        {
            for (CollaborationHistoryEvent event : events)
            {
                Date eventDate = event.getDate();
                // Every event type is considered; an event dated exactly at the epoch or undated
                // can never be chosen.
                if ((eventDate != null) && eventDate.after(maxDate))
                {
                    maxDate = eventDate;
                    latestEvent = event;
                }
            }
        }
        
        String result;
        if (latestEvent == null)
        {
            result = "";
        }
        else
        {
            result = latestEvent.getComment();
            // A latest event with a null comment also yields the empty string, so callers never
            // see null.
            if (result == null)
            {
                result = "";
            }   
        }
        
        return result;
    }
    
    
    /**
     * Indicates whether the item or category is reserved at a step in the workflow or not
     * @return boolean indicating whether entry is reserved or not
     */
    public boolean isReserved()
    {
        boolean isReserved = false;
        try
        {
            // With no area, the result is false without touching the entry.
            if (null != getCollaborationArea())
            {
                isReserved = getBaseCollaborationArea().isEntryReserved(
                    getEntry().getId());
            }
            
            return isReserved;
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
        
    }


    /**
     * Indicates whether the item or category is reserved at a specific step in the workflow or not
     * @return boolean indicating whether entry is reserved or not
     */
    public boolean isReserved(CollaborationStep step)
    {
        boolean isReserved = false;
        try
        {
            // A null step gives false rather than an exception; a non-null step must be a
            // CollaborationStepImpl or the cast throws.
            if ((null != getCollaborationArea()) && (null != step))
            {
                IStepAtPath stepAtPath = ((CollaborationStepImpl)step).
                    getBaseCollaborationStep();
                isReserved = getBaseCollaborationArea().isEntryReserved(
                    getEntry().getId(), stepAtPath);
            }
            
            return isReserved;
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }
}
