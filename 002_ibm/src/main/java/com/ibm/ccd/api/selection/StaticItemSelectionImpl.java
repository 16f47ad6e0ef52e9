/*
 * Wraps a stored static selection of items and categories and exposes its membership through the
 * public selection API. The constructors set m_selection in one of three ways: they load it by id
 * through the current context's catalog manager, take an existing StaticSelection, or build a new
 * named one bound to a catalog and a hierarchy. Every mutator checks the edit permission on the
 * selection's object group, validates its argument, changes the stored id lists and then sets
 * updateRequired. The readers check view permissions before building collections from the stored
 * ids. AustinException from the underlying layer is rethrown as PIMInternalException carrying the
 * localized unexpected-error message.
 */
package com.ibm.ccd.api.selection;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.common.StaticSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.selection.StaticItemSelection;

/**
 *This class represents a selection of items and categories which does not change over time. 
 *
 */
public class StaticItemSelectionImpl extends StaticSelectionImpl implements StaticItemSelection {


	/**
	 * Parameter name in error message.
	 */
	public static final String PARAM_NAME_ITEM = "item";
	/**
	 * Parameter name in error message.
	 */
	public static final String PARAM_NAME_CATEGORY = "category";
	
	/**
	 * Operation name.
	 */
	public static final String OPERATION_NAME_ADD_ITEM = "addItem";
	/**
	 * Operation name.
	 */   
	public static final String OPERATION_NAME_ADD_CATEGORY = "addCategory";
	/**
	 * Operation name.
	 */   
	public static final String OPERATION_NAME_REMOVE_CATEGORY = "removeCategory";
	
	/**
	 * Call super constructor.
	 * @param context
	 * @param id
	 */
    public StaticItemSelectionImpl(DefaultContextImpl context, int id){
    	// The superclass receives the id first, and the underlying selection is then looked up
    	// under that same id.
    	super(context, id);
        try {
			this.m_selection = AustinContext.getCurrentContext().getCatalogMgr().getSelectionById(id);
		} 
        catch (AustinException ae) {
			// A lookup failure surfaces as an unchecked PIMInternalException, so callers of this
			// constructor never see AustinException.
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
    }//StaticItemSelectionImpl

    /**
     * Call super constructor.
     * @param context
     * @param selection
     */
    public StaticItemSelectionImpl(DefaultContextImpl context, StaticSelection selection){
        // The id is read from the given selection before it is stored, so a null selection fails
        // here with a NullPointerException.
        super(context, selection.getId());
        try {
        	this.m_selection = selection;
        } 
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }
    }//StaticItemSelectionImpl    
    
    /**
     * Builds a selection that has not been stored yet, so -1 is passed as its id; the catalog and
     * hierarchy must be the CatalogImpl and HierarchyImpl implementations because they are cast
     * below.
     */
    public StaticItemSelectionImpl(Context ctx, Catalog catalog, Hierarchy hierarchy, String selectionName) {
        super(ctx, -1);
        try {
        	// The new selection takes the base catalog as its container and the given name, and
        	// its category tree is then set from the base hierarchy.
        	this.m_selection = new StaticSelection(((CatalogImpl)catalog).getBaseCatalog(),selectionName);
        	((StaticSelection)this.m_selection).setCategoryTree(((HierarchyImpl)hierarchy).getBaseHierarchy());
        } 
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }

	}

    
    /* (non-Javadoc)
     * @see com.ibm.pim.selection.StaticItemSelection#addCategory(com.ibm.pim.hierarchy.category.Category)
     */
    public void addCategory(Category category){
        // Access is checked against the selection's own object group before the argument is looked
        // at.
        checkAccess(Permission.SELECTION_EDIT_RULE, getBaseSelection().getObjectGroupId());
    	APIUtils.checkParameterForNull(category, PARAM_NAME_CATEGORY);
        // The cast requires the CategoryImpl implementation; any other Category implementation
        // throws ClassCastException here.
        APIUtils.checkParameterForIllegalObjectState((CategoryImpl)category, PARAM_NAME_CATEGORY);
    	{
	    	try{            	
	            // Only the category's numeric id is stored, not the Category object.
	            getBaseSelection().addCategoryId(((CategoryImpl)category).getID());
	        }catch(AustinException e){
	            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
	        }
    	}
        // Reached only when the add succeeded, because an exception leaves the method before the
        // flag is set.
        this.updateRequired = true;
    }//addCategory
    
    /* (non-Javadoc)
     * @see com.ibm.pim.selection.StaticItemSelection#addItem(com.ibm.pim.catalog.item.Item)
     */
    public void addItem(Item item){
        // Same permission rule as addCategory: edit rights on the selection's object group.
        checkAccess(Permission.SELECTION_EDIT_RULE, getBaseSelection().getObjectGroupId());
        
    	APIUtils.checkParameterForNull(item, PARAM_NAME_ITEM);
        APIUtils.checkParameterForIllegalObjectState((com.ibm.ccd.api.catalog.item.ItemImpl)item, PARAM_NAME_ITEM);
    	
        try{
            // Only the item's id is recorded in the selection.
            getBaseSelection().addItemId(((ItemImpl)item).getID());
        }catch(AustinException e){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
        }
        this.updateRequired = true;
    }//addItem
    
    /**
     * Takes a raw id, so no null or object-state check applies; the id goes to the selection
     * unchecked.
     */
    public void addItem(int item_id){
        checkAccess(Permission.SELECTION_EDIT_RULE, getBaseSelection().getObjectGroupId());
        
    	try{
            getBaseSelection().addItemId(item_id);
        }catch(AustinException e){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
        }
        this.updateRequired = true;
    }    
    
    /* (non-Javadoc)
     * @see com.ibm.pim.selection.StaticItemSelection#getCatalog()
     */
    public Catalog getCatalog(){
        // Listing rights are checked on the container catalog's group, not on the selection's
        // group.
        checkAccess(Permission.CATALOG_LIST, getBaseSelection().getContainer().getObjectGroupId());
    	
    	{
	    	try{
	            // Each call builds a new CatalogImpl from the container's id.
	            return new CatalogImpl(getContext(), getBaseSelection().getContainer().getId());
	        }catch(AustinException e){
	            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
	        }
    	}
    }//getCatalog

    public PIMCollection<Category> getCategories(){
    	// Runs the three-way permission test shared with getCategoryCount.
    	checkAccessForGetCategories();
        try{
            // The stored id list is turned into an int array, and the collection resolves those
            // ids against the selection's category tree.
            int[] categoryIds = getBaseSelection().getCategoryIds().toArrayInt();
            return new PIMCollectionImpl<Category>(new HierarchyImpl(getContext(), getBaseSelection().getCategoryTree()),categoryIds);
        }catch(AustinException e){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
        }
        
    }//getCategories
    
    public int getCategoryCount(){
    	checkAccessForGetCategories();
        try{
        	// The count is the size of the stored id list, so no Category objects are built.
        	return getBaseSelection().getCategoryIds().size();
        }catch(AustinException e){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
        }    	
    }//getCategoryCount

    /**
     * Access is granted if any one of three rights holds: editing the selection, viewing the nodes
     * of the selection's hierarchy, or viewing the selection's member nodes. The operator || stops
     * at the first right that holds, so getHierarchy(), with its own HIERARCHY_LIST check, runs
     * only when the edit right is missing.
     */
    private void checkAccessForGetCategories(){
        if(!(AuthorizationHelperImpl.getInstance().hasAccess(Permission.SELECTION_EDIT_RULE, ((AccessControlGroupImpl)getAccessControlGroup()).getID()) ||
             AuthorizationHelperImpl.getInstance().hasAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, ((AccessControlGroupImpl)getHierarchy().getAccessControlGroup()).getID()) ||
             AuthorizationHelperImpl.getInstance().hasAccess(Permission.SELECTION_MEMBERS_VIEW_HIERARCHY_NODES, ((AccessControlGroupImpl)getAccessControlGroup()).getID()))){
			// The message names the current user from the security context.
			throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION,new Object[]{AustinContext.getCurrentContext().getSecurityContext().getUsername()}));
        }
    }
    
    /* (non-Javadoc)
     * @see com.ibm.pim.selection.StaticSelection#getHierarchy()
     */
    public Hierarchy getHierarchy(){
        // Requires HIERARCHY_LIST on the category tree's object group before the wrapper is built.
        checkAccess(Permission.HIERARCHY_LIST, getBaseSelection().getCategoryTree().getObjectGroupId());
        try{
            return new HierarchyImpl(getContext(), getBaseSelection().getCategoryTree().getId());
        }catch(AustinException e){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
        }
    }//getHierarchy
    
    /* (non-Javadoc)
     * @see com.ibm.pim.selection.StaticSelection#getItems()
     */
    public PIMCollection<Item> getItems(){
    	// By default the returned collection is built with captureChanges set to false.
    	return getItems(false);
    }//getItems

    public PIMCollection<Item> getItems(boolean captureChanges){
    	try{
    		// The permission check sits in getItemIds, so both getItems overloads apply it.
    		int[] itemIds = getItemIds();
            // The container is cast to ICatalog so that the items resolve against that catalog.
            return new PIMCollectionImpl<Item>(new CatalogImpl(getContext(), (ICatalog)getBaseSelection().getContainer()),itemIds, captureChanges);
        }catch(AustinException e){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
        }    	
    }//getItems(boolean)
    
    public int[] getItemIds(){
        AuthorizationHelperImpl authInst = AuthorizationHelperImpl.getInstance();
        // Either item-view rights on the catalog or member-view rights on the selection are
        // enough. getCatalog() is evaluated first and applies its own CATALOG_LIST check, so that
        // check runs even for a caller who holds only the selection right.
        if(!(authInst.hasAccess(Permission.CATALOG_VIEW_ITEMS, ((AccessControlGroupImpl)getCatalog().getAccessControlGroup()).getID()) || 
             authInst.hasAccess(Permission.SELECTION_MEMBERS_VIEW_ITEMS, ((AccessControlGroupImpl)getAccessControlGroup()).getID()))){
			throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION,new Object[]{AustinContext.getCurrentContext().getSecurityContext().getUsername()}));
        }
    	try{
	        // Ids come from the selection's item set, fetched with false, through its id source.
	        return getBaseSelection().getItemSet(false).getIdSource().getIds();
	    }catch(AustinException e){
	        throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
	    }    	    	
    }//getItemIds
    
    /* (non-Javadoc)
     * @see com.ibm.pim.selection.StaticItemSelection#removeCategory(com.ibm.pim.hierarchy.category.Category)
     */
    public void removeCategory(Category category){
        checkAccess(Permission.SELECTION_EDIT_RULE, getBaseSelection().getObjectGroupId());
        
    	APIUtils.checkParameterForNull(category, PARAM_NAME_CATEGORY);
        APIUtils.checkParameterForIllegalObjectState((CategoryImpl)category, PARAM_NAME_CATEGORY);
    	try{
            // The stored id list is read first so that removal is attempted only for a category
            // that is actually present.
            MultiTypeList categoryIds = getBaseSelection().getCategoryIds();
            if(categoryIds.containsInt(((CategoryImpl)category).getID()))
            {
            	// An id that is absent is skipped silently, yet updateRequired is still set below.
            	this.getBaseSelection().removeCategoryId(((CategoryImpl)category).getID());
            }
            
        }catch(AustinException e){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
        }
        this.updateRequired = true;
    }//removeCategory

    /* (non-Javadoc)
     * @see com.ibm.pim.selection.StaticItemSelection#removeItem(com.ibm.pim.catalog.item.Item)
     */
    public void removeItem(Item item){
        checkAccess(Permission.SELECTION_EDIT_RULE, getBaseSelection().getObjectGroupId());
        
    	APIUtils.checkParameterForNull(item, PARAM_NAME_ITEM);
        APIUtils.checkParameterForIllegalObjectState((com.ibm.ccd.api.catalog.item.ItemImpl)item, PARAM_NAME_ITEM);
    	try{
            // This reads the base selection's id list, not the int array from this class's
            // getItemIds(), so no view-permission check is made here.
            MultiTypeList itemIds = getBaseSelection().getItemIds();
            if(itemIds.containsInt(((ItemImpl)item).getID()))
            {
                // Removing an item that is not in the selection changes nothing but still marks an
                // update as required.
                this.getBaseSelection().removeItemId(((ItemImpl)item).getID());
            }
                
        }catch(AustinException e){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
        }
        this.updateRequired = true;
    }//removeItem    
    
    /**
     * Narrows the inherited base selection to StaticSelection; a stored selection of another kind
     * would throw ClassCastException here.
     */
    public StaticSelection getBaseSelection(){
        return (StaticSelection)super.getBaseSelection();
    }//getBaseSelection
}//StaticItemSelectionImpl
