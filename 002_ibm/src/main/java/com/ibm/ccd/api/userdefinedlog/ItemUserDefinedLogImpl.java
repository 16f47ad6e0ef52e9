package com.ibm.ccd.api.userdefinedlog;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.userdefinedlog.ItemUserDefinedLog;
import com.ibm.pim.userdefinedlog.UserDefinedLogEntry;

import java.util.ArrayList;
import java.util.Date;

/**
 * Item-scoped user defined log: entries are keyed by an item of this log's catalog, optionally
 * narrowed to one of the item's categories.
 */
public class ItemUserDefinedLogImpl extends UserDefinedLogImpl implements
        ItemUserDefinedLog 
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private final static String PARAM_NAME_ENTRY   = "entry";
    private final static String PARAM_NAME_ITEM    = "item";
	private final static String OBJECT_NAME_ITEM_USER_DEFINED_LOG = "ItemUserDefinedLog";
    private final static String PARAM_NAME_CATEGORY = "category";

	public ItemUserDefinedLogImpl(DefaultContextImpl context, UserDefinedLog udl)
    {
		super(context, udl);
		m_udl	= udl;
	}

	/**
	 * Validation order matters: the item is checked before the category because the category check
	 * reads the item's category list.
	 */
	public UserDefinedLogEntry createLogEntry(Item item, Category category, String entry)
	{
        // Check for illegal usage which is determined by the state of UserDefinedLog object
        APIUtils.checkForIllegalObjectState(this, OBJECT_NAME_ITEM_USER_DEFINED_LOG);

        // Item must be valid and belong to the catalog of this UDL
        validateItemArgument(item);
        
        // Category must be valid and the item must belong to it
        validateCategoryArgument(item, category);

        // Validate the entry argument
		APIUtils.checkParameterForNull(entry, PARAM_NAME_ENTRY);		

		try
		{
			// The category id goes into the last slot of the stored entry; the item id is the
			// entry id.
			return createLogEntry(item, 
                              ((CategoryImpl) category).getID(), 
                              entry);
		}
		catch (AustinException ex)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), 
                                            ex);
		}
	}

	public UserDefinedLogEntry createLogEntry(Item item, String entry)
	{
        // Check for illegal usage which is determined by the state of UserDefinedLog object
        APIUtils.checkForIllegalObjectState(this, OBJECT_NAME_ITEM_USER_DEFINED_LOG);
        
        // Item must be valid and belong to the catalog of this UDL
        validateItemArgument(item);

        // Validate the entry argument
		APIUtils.checkParameterForNull(entry, PARAM_NAME_ENTRY);		
		
		try
		{
			// Without a category the entry is stored under the default category id, so it is only
			// found again by lookups that use that value.
			int categoryId	= Checks.CATEGORY_ID_DEFAULT_VALUE;
		
            return createLogEntry(item, 
                                  categoryId, 
                                  entry);
		}
		catch (AustinException ex)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), 
                                            ex);
		}
	}

	/**
	 * Removes stored entries matching both the item and the category; the call takes container id,
	 * item id and category id in that order.
	 */
	public void deleteEntries(Item item, Category category)
	{
        // Check for illegal usage which is determined by the state of UserDefinedLog object
        APIUtils.checkForIllegalObjectState(this, OBJECT_NAME_ITEM_USER_DEFINED_LOG);

        // Item must be valid and belong to the catalog of this UDL
        validateItemArgument(item);
        
        // Category must be valid and the item must belong to it
        validateCategoryArgument(item, category);        

		try
		{
			// Delete the entry 
			getBaseUserDefinedLog().deleteLogEntryByEntryId(getBaseUserDefinedLog().getContainerId(),
                                                       (((ItemImpl) item).getID()),
                                                       ((CategoryImpl) category).getID());
            
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ae);
		}
	}

	/**
	 * Removes stored entries for the item in this log's container; the call takes no category
	 * argument.
	 */
	public void deleteEntries(Item item)
	{
        // Check for illegal usage which is determined by the state of UserDefinedLog object
        APIUtils.checkForIllegalObjectState(this, OBJECT_NAME_ITEM_USER_DEFINED_LOG);

        // Item must be valid and belong to the catalog of this UDL
        validateItemArgument(item);
        
		try
		{
			// Delete the entry 
			getBaseUserDefinedLog().deleteLogEntryByEntryId(getBaseUserDefinedLog().getContainerId(),
                                                       (((ItemImpl) item).getID()));
            
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ae);
		}
	}

	/**
	 * Returns stored entries for the item in the given category; unsaved queued entries are not
	 * included.
	 */
	public PIMCollection<UserDefinedLogEntry> getLogEntries(Item item, Category category)
	{
        // Check for illegal usage which is determined by the state of UserDefinedLog object
        APIUtils.checkForIllegalObjectState(this, OBJECT_NAME_ITEM_USER_DEFINED_LOG);

        // Item must be valid and belong to the catalog of this UDL
        validateItemArgument(item);
        
        // Category must be valid and the item must belong to it
        validateCategoryArgument(item, category);                

		try
		{
            // Get the log entries associated with given item and category 
			GenCtgUleUserLogEntry[] entries	= getBaseUserDefinedLog().getLogEntryByEntryId(
                                                                                       getBaseUserDefinedLog().getContainerId(),
																					   (((ItemImpl) item).getID()),
																					   ((CategoryImpl) category).getID());
            
            return createUserDefinedLogEntryCollection(entries);
		}
		catch (AustinException ex)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ex);
		}
	}

	/**
	 * Returns stored entries for the item; the call takes no category argument, so entries stored
	 * under the default category id may be included as well.
	 */
	public PIMCollection<UserDefinedLogEntry> getLogEntries(Item item)
	{
        // Check for illegal usage which is determined by the state of UserDefinedLog object
        APIUtils.checkForIllegalObjectState(this, OBJECT_NAME_ITEM_USER_DEFINED_LOG);

        // Item must be valid and belong to the catalog of this UDL
        validateItemArgument(item);
        
		try
		{
			// Get the log entries associated with given item
			GenCtgUleUserLogEntry[] entries	= getBaseUserDefinedLog().getLogEntryByEntryId(
                                                                                       getBaseUserDefinedLog().getContainerId(),
																					   (((ItemImpl) item).getID()));
            
            return createUserDefinedLogEntryCollection(entries);
		}
		catch (AustinException ex)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ex);
		}
	}

	/**
	 * Requires list permission on the catalog's object group; getTargetItem relies on this before
	 * checking view rights.
	 */
	public Catalog getCatalog()
	{
        try
		{
        	// The user requires permission to list the catalog on the
        	//  ObjectGroup associated with the Catalog.
 			checkAccess(Permission.CATALOG_LIST, 
			            ((ICatalog) getBaseUserDefinedLog().getContainerObject()).getObjectGroupId());
            // Get the Catalog API object
            return new CatalogImpl(getContext(), ((ICatalog) getBaseUserDefinedLog().getContainerObject()));
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ae);
		}
	}

    /**
     * This method will validate the item argument, and it will throw IllegalArgumentException
     *  if the given item is not associated with Catalog object of this UDL.
     * 
     * @param item - specifies the item
     * 
     * @exception - Throws IllegalArgumentException if the given item is not associated with
     *                      the Catalog object associated with this UDL
     */
    private void validateItemArgument(Item item)
    {
        APIUtils.checkParameterForNull(item, PARAM_NAME_ITEM);
        APIUtils.checkParameterForIllegalObjectState((ItemImpl) item, PARAM_NAME_ITEM);
        
        // Check whether the item is associated with correct catalog
        if(getBaseUserDefinedLog().getContainerId() != 
            ((ItemImpl)item).getBaseItem().getCatalogId())
        {
            // Unlike the category log, this message reads the catalog name straight from the base
            // log, so building it needs no permission check.
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.
                                                JAVAAPI_ERROR_ITEM_NOT_BELONGS_TO_ASSOCIATED_CATALOG,
                                                             new Object[]
                                                             {
                                                                 ((ItemImpl)item).getPrimaryKey(),
                                                                 ((ICatalog) m_udl.getContainerObject()).getName()
                                                             }));
        }
    }
    
    /**
     * This method will validate the category argument, and it will throw 
     *  IllegalArgumentException if the given item is not a member of the given category.
     * 
     * @param item - specifies the item
     * @param category - specifies the category
     * 
     * @exception - Throws IllegalArgumentException if the given category is not associated with
     *                      the Item 
     */
    private void validateCategoryArgument(Item item, Category category)
    {
        APIUtils.checkParameterForNull(category, PARAM_NAME_CATEGORY);
        APIUtils.checkParameterForIllegalObjectState((CategoryImpl) category, PARAM_NAME_CATEGORY);
        
       // Check whether the category is associated with the given associated item
        ArrayList<ICategory> categories  = ((ItemImpl) item).getBaseItem().getCategories();
        boolean     isCorrectCategory   = false;
        int         categoryId          = ((CategoryImpl)category).getID();
        
        for(ICategory cat : categories)
        {
            // Comparison is by id only; with no categories on the item the loop never runs and the
            // check fails.
            if(cat.getId() == categoryId)
            {
                isCorrectCategory   = true;
                break;
            }
        }

        if(!isCorrectCategory)
        {
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.
                                                JAVAAPI_ERROR_ITEM_NOT_BELONGS_TO_THE_CATEGORY,
                                                             new Object[]
                                                             {
                                                                 ((ItemImpl)item).getPrimaryKey(),
                                                                 ((CategoryImpl)category).getDisplayName()  
                                                             }));
        }
    }

    /**
     * Method used to create a UDLEntry and associate it with UserDefinedLog
     * 
     * @param item          - specifies the item
     * @param categoryId    - specifies the category id
     * @param entry         - specifies the log entry text
     * @return the created log entry
     */
    private UserDefinedLogEntry createLogEntry(Item item,
                                               int categoryId,
                                               String entry)
    {
        // create entry
    	int logId	= UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE;
        
    	// Uses m_udl directly rather than getBaseUserDefinedLog, so no base-log existence check is
    	// made at this point; the public callers have already run the state check.
    	GenCtgUleUserLogEntry logEntry	= new GenCtgUleUserLogEntry(logId,
                                                                    new Date(),
                                                                    m_udl.getContainerId(),
                                                                    ((ItemImpl) item).getID(),
                                                                    entry,
                                                                    categoryId);

        // Get UDL entry API object
        UserDefinedLogEntry udlEntry    = new UserDefinedLogEntryImpl(getContext(), this, logEntry);
        
        // The entry is not persisted to the database here; it is kept
        //  in the list of UDLEntries of this log
        if(null == userDefinedLogEntriesList)
        {
            // Same lazy creation as in the category log: null until the first entry.
            userDefinedLogEntriesList   = new ArrayList<UserDefinedLogEntry>();
        }
        
        userDefinedLogEntriesList.add(udlEntry);

        return udlEntry;
    }
}
