package com.ibm.ccd.api.userdefinedlog;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.userdefinedlog.CategoryUserDefinedLog;
import com.ibm.pim.userdefinedlog.UserDefinedLogEntry;

import java.util.ArrayList;
import java.util.Date;

/**
 * Category-scoped user defined log: every entry is keyed by a category of the hierarchy this log's
 * container id points to, and each public method first rejects a log in an illegal state, then
 * validates its arguments.
 */
public class CategoryUserDefinedLogImpl extends UserDefinedLogImpl implements
        CategoryUserDefinedLog 
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final static String PARAM_NAME_ENTRY = "entry";
    private final static String PARAM_NAME_CATEGORY = "category";
	private final static String OBJECT_CATEGORY_NAME_USER_DEFINED_LOG = "CategoryUserDefinedLog";

	public CategoryUserDefinedLogImpl(DefaultContextImpl context, UserDefinedLog udl)
    {
		super(context, udl);
		m_udl	= udl;
        
    }

	public UserDefinedLogEntry createLogEntry(Category category, String entry)
	{
        // Check for illegal usage which is determined by the state of UserDefinedLog object
        APIUtils.checkForIllegalObjectState(this, OBJECT_CATEGORY_NAME_USER_DEFINED_LOG);
        
        // Validate the category argument
        validateCategoryArgument(category);

        // Validate the entry argument
		APIUtils.checkParameterForNull(entry, PARAM_NAME_ENTRY);		
		
		try
		{
            // Get the UDLEntry object 
			int logId	= UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE;
			// The category log keeps no per-entry user or category id of its own, so the last
			// constructor slot always gets the default value; deleteEntries passes the same
			// default so both address the same rows.
			int userId	= Checks.CATEGORY_ID_DEFAULT_VALUE;
		
			// The entry id slot holds the category id, which validateCategoryArgument has already
			// matched against this log's container; the log entry id stays at its default until
			// the entry is saved.
			GenCtgUleUserLogEntry logEntry	= new GenCtgUleUserLogEntry(logId,
                                                                        new Date(),
                                                                        getBaseUserDefinedLog().getContainerId(),
                                                                        ((CategoryImpl) category).getID(),
                                                                        entry,
                                                                        userId);

            // Get UDL entry API object
            UserDefinedLogEntry udlEntry    = new UserDefinedLogEntryImpl(getContext(), this, logEntry);
            
            // The entry is not persisted to the database here; it is kept
            //  in the list of UDLEntries of this log
            if(null == userDefinedLogEntriesList)
            {
                // The list is created lazily, so it stays null until the first entry is created on
                // this log.
                userDefinedLogEntriesList   = new ArrayList<UserDefinedLogEntry>();
            }
            
            // Nothing is written to the database here; the entry is only queued and gets an id
            // from the sequence when it is saved.
            userDefinedLogEntriesList.add(udlEntry);
            
			return udlEntry;
		}
		catch (AustinException ex)
		{
			// Backend errors reach callers only as PIMInternalException with a generic localized
			// message; the original exception is kept as the cause.
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), 
                                            ex);
		}
	}

	/**
	 * Deletes every stored entry for the category in this log's container; entries created but not
	 * yet saved are not removed from the pending list.
	 */
	public void deleteEntries(Category category)
	{
        // Check for illegal usage which is determined by the state of UserDefinedLog object
        APIUtils.checkForIllegalObjectState(this, OBJECT_CATEGORY_NAME_USER_DEFINED_LOG);

        // Validate the category argument
        validateCategoryArgument(category);
        
		try
		{
			// Must match the value createLogEntry stores in the same slot, or the delete call
			// would address other rows.
			int userId	= Checks.CATEGORY_ID_DEFAULT_VALUE;
			
			// Delete the entry 
			getBaseUserDefinedLog().deleteLogEntryByEntryId(getBaseUserDefinedLog().getContainerId(), 
                               						   ((CategoryImpl) category).getID(),
                                                           userId);
            
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ae);
		}
	}

	public PIMCollection<UserDefinedLogEntry> getLogEntries(Category category)
	{
        // Check for illegal usage which is determined by the state of UserDefinedLog object
        APIUtils.checkForIllegalObjectState(this, OBJECT_CATEGORY_NAME_USER_DEFINED_LOG);

        // Validate the category argument
        validateCategoryArgument(category);
        
		try
		{
			// Returns the stored entries only; entries queued by createLogEntry but not saved are
			// not part of the result.
			GenCtgUleUserLogEntry[] entries	= getBaseUserDefinedLog().getLogEntryByEntryId(
                                                                                       getBaseUserDefinedLog().getContainerId(),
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
	 * Throws if the caller lacks list permission on the hierarchy's object group, even when called
	 * internally.
	 */
	public Hierarchy getHierarchy()
	{
        try
        {
            // Check whether the user has permission to list the hierarchy
            checkAccess(Permission.HIERARCHY_LIST, 
                   ((ICategoryTree) getBaseUserDefinedLog().getContainerObject()).getObjectGroupId());
            
            // Get the Hierarchy API object
            return new HierarchyImpl(getContext(),
                                 ((ICategoryTree)getBaseUserDefinedLog().getContainerObject()));
        }
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                                           ae);
		}
	}

    /**
     * This method will validate the category argument, and it will throw IllegalArgumentException
     *  if the given category is not associated with Hierarchy object of this UDL.
     * 
     * @param category - specifies the category
     * 
     * @exception - Throws IllegalArgumentException if the given category is not associated with
     *                      the Hierarchy object associated with this UDL
     */
    private void validateCategoryArgument(Category category)
    {
        APIUtils.checkParameterForNull(category, PARAM_NAME_CATEGORY);
        // The cast assumes every Category passed in is a CategoryImpl; any other implementation
        // fails with ClassCastException.
        APIUtils.checkParameterForIllegalObjectState((CategoryImpl) category, PARAM_NAME_CATEGORY);        
        
        // Check whether the category is associated with correct hierarchy
        if(getBaseUserDefinedLog().getContainerId() != 
            ((CategoryImpl)category).getBaseCategory().getCategoryTreeId())
        {
            // Building this message calls getHierarchy, so a caller without list permission on the
            // hierarchy gets a permission failure instead of the argument error.
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.
                                                JAVAAPI_ERROR_CATEGORY_NOT_BELONGS_TO_ASSOCIATED_HIERARCHY,
                                                             new Object[]
                                                             {
                                                                 ((CategoryImpl)category).getDisplayName(),
                                                                 ((HierarchyImpl)getHierarchy()).getName()
                                                             }));
        }
    }
}
