package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IUserFunctionInvoker;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.extensionpoints.FunctionArguments;
import com.ibm.pim.organization.Permission;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * User Function Invocation helper is used to provide all of the logic needed
 * for passing "arguments" to a user defined function or CCD core. The 
 * subclasses of this implementation are class specific to hold user defined
 * values and they must also extend the interface specific to the type of
 * objects being passed. Therefore there is one subclass per interface.
 * 
 * This class provides common support for authorization checking as well as
 * some basic logic used to pull contextual information from the current
 * HashMap context.
 */
public abstract class AbstractUserFunctionInvoker 
implements UserFunctionInvoker, FunctionArguments, IUserFunctionInvoker {	
	/**
	 * HashMap context that this function is invoked on 
	 */
	protected HashMap hmContext = null;
	
	/** 
	 * Default no action is performed during the authorization check.
	 * 
	 *  Subclasses override this method to block functions from executing if
	 *  the user does not have the necessary authority to invoke the function
	 *  on the requested data.
	 *  
	 * @param hmContext Contextual information about the function being invoked
	 * 
	 * @throws PIMAuthorizationException  Should be thrown if the current user
	 *         is not authorized to invoke this function on the provided
	 *         context of data.
	 */
	public void checkAuthorization(HashMap hmContext) 
	throws PIMAuthorizationException {
		// Default - do nothing
	}

	/**
	 * Checks that the current user may view items in the item's catalog; the item itself is not
	 * inspected beyond finding its catalog.
	 */
	protected void checkViewItem( final IItem _item )
	throws PIMAuthorizationException {
		// Get the catalog for the item
		final ICatalog cat = _item.getCatalog();
		
		this.checkViewItemsInCatalog(cat);
	}
	
	/**
	 * Authority for a category comes from its hierarchy, checked as permission to view hierarchy
	 * nodes.
	 */
	protected void checkViewCategory( final ICategory _cat )
	throws PIMAuthorizationException {
		// Get the hierarchy for the Category
		final ICategoryTree hier = _cat.getCategoryTree();
		
		this.checkViewCategoriesInHierarchy(hier);
	}
	
	protected void checkViewEntry( IEntry _entry ) 
	throws PIMAuthorizationException {
		// A null argument means "use the current entry from the context", so callers can check the
		// entry being processed without looking it up.
		if( _entry == null ) {
			_entry = this.getEntryFromContext();
		}
		
		if( _entry == null ) {
			// With no entry provided and no entry in the context there is no 
			// way to check authority
			return;
		}
		
		// Only categories and items are checked; any other entry type passes without a check. The
		// type is compared by its db value, not by enum identity.
		if( EntryTypeEnum.CATEGORY_ENUM.db.equals(_entry.getEntryType().db) ) {
			this.checkViewCategory((ICategory)_entry);
		} else if( EntryTypeEnum.ITEM_ENUM.db.equals(_entry.getEntryType().db ) ) {
			this.checkViewItem((IItem)_entry);
		}		
	}
	
	protected void checkViewItemsInCatalog( ICatalog _cat )
	throws PIMAuthorizationException {
		// Null falls back to the context catalog; when neither is present the check is skipped
		// rather than failed.
		if( _cat == null ) {
			_cat = this.getCatalogFromContext();
		}
		
		if( _cat == null ) {
			// With no catalog provided and no catalog in the context there 
			// is no way to check authority
			return;
		}
		
		// Throws PIMAuthorizationException when the user lacks view-items access on the catalog's
		// object group.
		AuthorizationHelperImpl.getInstance().checkAccess(
				Permission.CATALOG_VIEW_ITEMS, _cat.getObjectGroupId());
	}
	
	protected void checkViewCategoriesInHierarchy( ICategoryTree _hier )
	throws PIMAuthorizationException {
		// Null falls back to the context hierarchy; when neither is present the check is skipped.
		if( _hier == null ) {
			_hier = this.getHierarchyFromContext();
		}
		
		if( _hier == null ) {
			// With no hierarchy provided and no hierarchy in the context 
			// there is no way to check authority
			return;
		}
		
		AuthorizationHelperImpl.getInstance().checkAccess(
			Permission.HIERARCHY_VIEW_HIERARCHY_NODES, _hier.getObjectGroupId());
	}
	
	/**
	 * Reading version information is guarded by the catalog attributes permission, not by a
	 * separate version permission.
	 */
	protected void checkGetVersionInfo( ICatalog _cat )
	throws PIMAuthorizationException {
		if( _cat == null ) {
			// Fall back to the catalog in the context
			_cat = this.getCatalogFromContext();
		}
		
		if( _cat == null ) {
			// With no catalog provided and no catalog in the context there 
			// is no way to check authority
			return;
		}
		
		AuthorizationHelperImpl.getInstance().checkAccess(
			Permission.CATALOG_ATTRIBUTES, _cat.getObjectGroupId());
	}

	/**
	 * Not scoped to any object group; this checks the docstore view permission in general.
	 */
	protected void checkViewDocuments() throws PIMAuthorizationException {
		AuthorizationHelperImpl.getInstance().checkAccess(
				Permission.DOCSTORE_VIEW_FILES);
	}

	
	/**
	 * Gets the current item or category from the context.
	 * 
	 * @return May return null if no entry was found.
	 */
	private IEntry getEntryFromContext() {
		IEntry entry = null;
		
		// hmContext is set by _run (and by some subclasses' checkAuthorization), so it may still
		// be null here.
		if( hmContext != null ) {
			entry = (IEntry)hmContext.get(ScriptContextEnum.CURRENT_ENTRY_ENUM.db);
		}
		
		return entry;
	}
	
	/**
	 * Gets the current catalog from the context.
	 * 
	 * @return May return null if no catalog was found.
	 */
	private ICatalog getCatalogFromContext() {
		ICatalog cat = null;
		
		if( hmContext != null ) {
			cat = (ICatalog)hmContext.get(ScriptContextEnum.CTG_ENUM.db);
		}
		
		return cat;
	}
	
	/**
	 * Gets the current hierarchy from the context.
	 * 
	 * @return May return null if no hierarchy was found.
	 */
	private ICategoryTree getHierarchyFromContext() {
		ICategoryTree hier = null;
		
		if( hmContext != null ) {
			hier = (ICategoryTree)hmContext.get(ScriptContextEnum.CTR_ENUM.db);
		}
		
		return hier;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.extensionpoints.FunctionArguments#getCustomParameter(java.lang.String)
	 */
	public Object getCustomParameter(String key) {		
		// Unlike the context lookups above, this does not guard against a null hmContext: it is set
		// once _run has been called.
		return hmContext.get(key);
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.extensionpoints.FunctionArguments#setCustomParameter(java.lang.String, java.lang.Object)
	 */
	public void setCustomParameter(String key, Object userObject) {
		hmContext.put(key, userObject);
	}

	/**
	 * Here is the implementation of the run method declared in the UserFunctionInvoker. This 
	 * is just a simple alias to the individual implementation of the "run" method.
	 * @param scriptClass
	 * @param hmContext
	 * @param args
	 * @param methodName
	 * @return the result of the "run" method
	 */
	public Object _run( Object scriptClass, HashMap hmContext, ArrayList args, String methodName ) {
		// Keeps the context for the custom parameters, then delegates to the subclass run, where
		// the user function is called.
		this.hmContext = hmContext;
		return run(scriptClass, hmContext, args, methodName);
	}

	/**
	 * 
	 * @see com.ibm.ccd.element.interfaces.IUserFunctionInvoker#_checkAuthorization(java.util.HashMap)
	 */
	public void _checkAuthorization(HashMap hmContext) {
		// Passes the context through, so overrides that store it make it available to the later
		// context lookups.
		this.checkAuthorization(hmContext);
	}	
}
