/*
 * Wraps one stored collaboration history record as an API event. Date, entry key, event type and
 * user name are read straight from the record, while comment, exit value and differences are
 * parsed out of the record's flattened data string through Attributes.unflatten. The step is found
 * by looking up the record's step path in the workflow of the owning collaboration area. The
 * getters guarded by a null check return null when there is no record, and AustinException is
 * rethrown as PIMInternalException with the generic internal error message.
 */
package com.ibm.ccd.api.collaboration;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationHistoryEvent;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.User;

import java.util.Date;

public class CollaborationHistoryEventImpl implements CollaborationHistoryEvent
{
	/**
	 * The record every getter reads; the guarded getters treat null as "no data" and return null
	 * instead of failing.
	 */
	private GenWflCehCollEntryHistory m_history = null;
	/**
	 * Used to resolve the event's user and to build the CollaborationStepImpl returned for the
	 * step.
	 */
	private DefaultContextImpl m_ctx = null;
	/**
	 * Its type decides which implementation it is cast to when fetching the workflow id in
	 * getCollaborationStep.
	 */
	private CollaborationArea m_colArea = null;
	
	//==========================================================================================
	public CollaborationHistoryEventImpl(DefaultContextImpl context, CollaborationArea colArea, GenWflCehCollEntryHistory history)
	{
		// References are stored as given, without null checks.
		m_ctx = context;
		m_history = history;
		m_colArea = colArea;
	}
	
	//==========================================================================================
	public GenWflCehCollEntryHistory getBaseHistory()
	{
		return m_history;
	}
	
	//==========================================================================================
	/**
	* Gets the Date when this event took place.
	* @return a <code>Date</code>.
	*/
	public Date getDate()
	{
		Date date = null;
		try
		{
			if(null != m_history)
			{
				date = m_history.getDate();
			}		
		
			// Null when there is no record or when the record itself holds no date.
			return date;
		}
		catch(AustinException e)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}
	
	//==========================================================================================
	/**
	* Gets the primary key of the entry (item or category) that was modified.
	* @return a <code>String</code> that represents the primary key.
	*/
	public String getPrimaryKey()
	{
		String primaryKey = null;
		
		try
		{
			if(null != m_history)
			{
				primaryKey = m_history.getEntryKey();
			}		
		
			return primaryKey;
		}
		catch(AustinException e)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}
	
	//==========================================================================================
	private String getData()
	{
		String data = null;
		
		try
		{
			if(null != m_history)
			{
				data = m_history.getData();			
			}		
		
			return data;
		}
		catch(AustinException e)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}		
	}
	
	//==========================================================================================
	private IAttributes getAttributes()
	{
		// The data string is fetched and unflattened again on every call, so each of getComment,
		// getExitValue and getDifferences parses it separately.
		String flattenedString = getData();
		return Attributes.unflatten(flattenedString);
	}
	
	//==========================================================================================
	private String getAttributeValue(String attributeName)
	{
		String value = null;
		
		try
		{
			if(null != m_history)
			{
				// The public getters pass the fixed keys COMMENT, EXIT_VALUE or ENTRY_DIFFERENCES;
				// with no record the data is not parsed at all.
				value = getAttributes().getValue(attributeName);
			}		
		
			return value;
		}
		catch(AustinException e)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}
	
	//==========================================================================================
	/**
	* Gets the comment entered for this event, or null if none was entered.
	* @return a <code>String</code>.
	*/
	public String getComment()
	{
		return getAttributeValue("COMMENT");
	}
	
	//==========================================================================================
	/**
	 * Gets the exit value for this event, or <code>null</code> if none was assigned.
	 */
	public String getExitValue()
	{
		return getAttributeValue("EXIT_VALUE");
	}
	
	//==========================================================================================
	public String getDifferences()
	{
		return getAttributeValue("ENTRY_DIFFERENCES");
	}
	
	//==========================================================================================
	/**
	* The event type.
	*/
	public String getType()
	{
		// Unlike the other getters there is no null guard on the record here.
		return m_history.getEvent();
	}
	
	//==========================================================================================
	/**
	* Gets the User associated with this event. 
	* @return a <code>User</code>.
	*/
	public User getUser()
	{
		String userName = null;
		User user = null;
		
		try
		{
			if(null != m_history)
			{
				userName = m_history.getUserName();
				// The stored user name is resolved through the context's organization manager, so
				// the result is whatever that lookup returns for the name.
				user = m_ctx.getOrganizationManager().getUser(userName);
			}		
		
			return user;
		}
		catch(AustinException e)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}
	
	//==========================================================================================
	/**
	* Workflow step of this history event.
	* @return the step for the history event, or null if there is no step.
	*/
	public CollaborationStep getCollaborationStep()
	{
		CollaborationStep step = null;
		String stepPath = null;
		
		try
		{
			if(null != m_history)
			{
				// Both branches below assign the id, so -1 is never used in the lookup.
				int wflId = -1;
				// ITEM areas are cast to ItemCollaborationAreaImpl and every other type to
				// CategoryCollaborationAreaImpl, so the area must be one of these two
				// implementations or the cast throws ClassCastException.
				if(m_colArea.getType() == CollaborationObject.Type.ITEM)
					wflId = ((ItemCollaborationAreaImpl)m_colArea).getBaseCollaborationArea().getWorkflow().getId();
			   else
			   	wflId = ((CategoryCollaborationAreaImpl)m_colArea).getBaseCollaborationArea().getWorkflow().getId();
				
				stepPath = m_history.getStepPath();
				if(stepPath != null)
				{
					// The stored path is normalized before the lookup; if no step of this workflow
					// matches, step stays null and null is returned.
					IStepAtPath stepAtPath = StepAtPath.getByTextPath(wflId, Workflow.normalizedWorkflowStepName(stepPath));
			
					if(stepAtPath != null)
					{
						step = new CollaborationStepImpl(m_ctx, m_colArea, stepAtPath);
					}
				}
			}		
		
			return step;
		}
		catch(AustinException e)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}	
	}
}
