package com.ibm.ccd.api.userdefinedlog;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.userdefinedlog.UserDefinedLogEntry;

import java.util.Date;

/**
 * API wrapper around one stored log entry; changes are held in memory until save writes them.
 */
public class UserDefinedLogEntryImpl extends PIMObject implements UserDefinedLogEntry
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final static String     PARAM_NAME_LOGVALUE = "logValue";
    private final static String     PARAM_NAME_DATE     = "date";
    
    
    private	GenCtgUleUserLogEntry m_entry	= null;
    private UserDefinedLogImpl    m_log     = null;
    
    public UserDefinedLogEntryImpl(DefaultContextImpl context, UserDefinedLogImpl impl,
    		GenCtgUleUserLogEntry entry)
	{   
    	// A new entry still carries the default log entry id here; save replaces it with a
    	// sequence value and calls updateID.
    	super(context, entry.getLogEntryId());
    	
		m_entry = entry;
        m_log   = impl;
	}

	protected void save()
	{
		try
		{
			// The first save is an insert with a fresh id; clearing updateRequired keeps the
			// second branch from deleting and re-inserting the row just written.
			if (persisted() == false)
			{
                // Not yet persisted: take the log entry id from the log entry sequence
                getBaseLogEntry().setLogEntryId(m_log.getBaseUserDefinedLog().getLogEntrySequence());                
                // Store in the database
			    m_log.getBaseUserDefinedLog().insertLogEntry(getBaseLogEntry());
                // Update the in-memory copy of primary key
			    updateID(getBaseLogEntry().getLogEntryId());
				updateRequired = false;
			}
			
			// If the udl entry contents are modified, then we need to delete the old entry
            //  and insert the new entry with modified value
			if (updateRequired == true)
			{
				// delete UDL entry 
                deleteUDLEntry();
				// insert it
				m_log.getBaseUserDefinedLog().insertLogEntry(getBaseLogEntry());				
				updateRequired = false;
			}
		}
		catch (AustinException ex)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ex);
		}
	}
	

	public void delete()
	{
		try
		{
            // Starts negative so only a successful delete result can pass the check below.
            int result  = -1;
			if (persisted())
			{
			    // deletes the Log entry
		    	result = deleteUDLEntry();

                // A negative count from the backend is reported as a deletion failure naming the
                // entry text.
                if(result < 0)
                {
                    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                              ResourceList.JAVAAPI_ERROR_USER_DEFINED_LOG_ENTRY_DELETION_FAILED,
                                              new Object[] 
                                                         {
                                                             m_entry.getLog()
                                                         }));
                }
                
                // After deletion the entry is detached, so every later accessor throws
                // IllegalStateException via checkBaseUDLEntryExists.
                m_entry = null;
			}

            //delete success
            m_entry = null;
        }
		catch (AustinException ex)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), 
                                           ex);
		}
        
	}

    /**
     * This method will delete the entry 
     * 
     **/
	private int deleteUDLEntry() 
    {
	    // Rows are addressed by log entry id and entry id together.
	    return m_log.getBaseUserDefinedLog().deleteLogEntryById(getBaseLogEntry().getLogEntryId(),
                                                                getBaseLogEntry().getEntryId());                
    }

	public void setValue(String logValue)
	{
        // Validate the input parameter logValue
        APIUtils.checkParameterForNull(logValue, PARAM_NAME_LOGVALUE);		
		
		try
		{
			getBaseLogEntry().setLog(logValue);
		}
		catch (AustinException ex)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ex);
		}
		
		// Only marks the entry dirty; nothing is stored until save runs.
		updateRequired = true;
	}

	public String getValue()
	{
		String	szValue	= null;
		
		try
		{
			szValue = getBaseLogEntry().getLog();
		}
		catch (AustinException ex)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ex);
		}

		return szValue;
	}

	public Date getDate()
	{
		try
		{
			return getBaseLogEntry().getDate();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ae);
		}
	}

	/**
	 * Only entries of a category log have a category target; the stored entry id is read as a
	 * category id.
	 */
	public Category getTargetCategory()
	{
		try
		{
            // Only UserDefinedLogEntry associated with category can call this method
            if(!(m_log instanceof CategoryUserDefinedLogImpl))
            {
                throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.
                           JAVAAPI_ERROR_USER_DEFINED_LOG_ENTRY_NOT_ASSOCIATED_WITH_A_CATEGORY));
            }

            // Get Hierarchy API Object and check permission to view its nodes
            HierarchyImpl hierarchy = 
                (HierarchyImpl)((CategoryUserDefinedLogImpl)m_log).getHierarchy();
            // Needs list permission on the hierarchy (through getHierarchy) and view-node
            // permission on its access control group.
            checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, 
                        ((AccessControlGroupImpl)hierarchy.getAccessControlGroup()).getID());
            // Return the Category API object
            return new CategoryImpl(getContext(), hierarchy, getBaseLogEntry().getEntryId());
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ae);
		}
	}

	/**
	 * Only entries of an item log have an item target; the stored entry id is looked up as an item
	 * id in the catalog.
	 */
	public Item getTargetItem()
	{
		try
		{
            // Only UserDefinedLogEntry associated with Item can call this method
            if(!(m_log instanceof ItemUserDefinedLogImpl))
            {
                throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.
                           JAVAAPI_ERROR_USER_DEFINED_LOG_ENTRY_NOT_ASSOCIATED_WITH_AN_ITEM));
            }

            // Get the base catalog and check permission to view its items
            ICatalog catalog = 
                ((CatalogImpl)((ItemUserDefinedLogImpl)m_log).getCatalog()).getBaseCatalog();
            checkAccess(Permission.CATALOG_VIEW_ITEMS, catalog.getObjectGroupId());
            // Return the Item API object
            return new ItemImpl(getContext(), catalog.getItemById(getBaseLogEntry().getEntryId()));
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ae);
		}
	}

	public void setDate(Date date)
	{
        // Validate date parameter
        APIUtils.checkParameterForNull(date, PARAM_NAME_DATE);        
        
		try
		{
			getBaseLogEntry().setDate(date);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ae);
		}

		updateRequired = true;
	}

    @Override
    public String toString()
    {
        // Throws NullPointerException once the entry has been deleted, since m_entry is then null.
        return UserDefinedLogEntryImpl.class.getName() + "[" + m_entry.toString() + "]";
    }

    /**
     * check if the base UserDefined entry reference object exists
     * <p>
     * throws exception if reference UserDefined entry object does not exist.
     */
    public void checkBaseUDLEntryExists()
    {
        // check whether UDL base object is accessible or not
        m_log.checkBaseUserDefinedLogExists();
        
    	// The owning log is checked first, so a removed log is reported before a deleted entry.
    	if(null == m_entry)
    	{
			throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(ResourceList.
                                                JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE)); 
    	}
    }

    /**
     * Returns base UserDefined Log entry object. Throws IllegalStateException
     * 
     * <p> 
     * if base UserDefined Log entry is null. 
     *
	 * @return the base log entry
	 */
	public GenCtgUleUserLogEntry getBaseLogEntry() 
    {
    	checkBaseUDLEntryExists();
    	return m_entry;
	}
}
