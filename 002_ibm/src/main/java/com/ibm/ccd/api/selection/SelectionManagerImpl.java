package com.ibm.ccd.api.selection;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.DynamicSelection;
import com.ibm.ccd.content.common.StaticSelection;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.selection.DynamicCollaborationItemSelection;
import com.ibm.pim.selection.DynamicItemSelection;
import com.ibm.pim.selection.Selection;
import com.ibm.pim.selection.SelectionManager;
import com.ibm.pim.selection.StaticItemSelection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * SelectionManager is the central class for accessing Selections business objects. 
 * This is the Factory class through which the all Selections are created and Fetched.
 */
public class SelectionManagerImpl extends AbstractManager implements SelectionManager {

	public static final String copyright = "" +
											"Licensed Material - Property of IBM , 5725-E59. " +
											"Copyright IBM Corp. 2000, 2010 - All Rights Reserved. " +
											"US Government Users Restricted Rights - Use, duplication or " +
											"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	 
	private static final String PARAM_NAME_SELECTION_NAME = "selectionName";
	private static final String PARAM_NAME_QUERY = "query";
	private static final String PARAM_NAME_CATALOG = "catalog";
	private static final String PARAM_NAME_HIERARCHY = "hierarchy";
	
	private ICatalogMgr m_catalogManager = null;
	
	/**
	 * Constructor
	 * 
	 * @param context which provides a top level access to the all managers.
	 */
	public SelectionManagerImpl(DefaultContextImpl context) {
		// The catalog manager is taken from the context current at construction, and every later
		// lookup goes through that same instance.
		super(context);
		
        // Initialize the catalog manager instance.
		m_catalogManager = AustinContext.getCurrentContext().getCatalogMgr();
	}
	
	/**
	 * Gets the Selection object by passing in the Id argument.
	 * @param id to fetch the Selection object
	 * @return Selection object for the Id, otherwise throws exception
	 */
   @Override	
    public PIMObject getByID(int id) {
    	// Unlike getSelection(int), the base result is not checked for null or for SELECTION_LIST
    	// access, so an id with no selection ends in UnsupportedOperationException.
    	try {
    		// Call to the base manager to get the base object.
			ISelection sel = m_catalogManager.getSelectionById(id);
    		
    		// Convert to top level object.
    		return getSelectionFromBaseObject(sel);
    	}catch (AustinException ae){
            throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
    	}
    }
	
	/**
	 * Creates a dynamic selection 
	 * 
	 * @param selectionName
	 * @param query
	 * @return DynamicItemSelection
	 */
	public DynamicItemSelection createDynamicItemSelection(String selectionName, String query){
		APIUtils.checkParameterForNullOrEmpty(selectionName, PARAM_NAME_SELECTION_NAME);
		APIUtils.checkParameterForNullOrEmpty(query, PARAM_NAME_QUERY);
		
		try {
			SearchQuery searchQuery = new SearchQuery(query);
			// Only item queries are accepted; any other query is rejected before the container's
			// object group is read.
			if(!searchQuery.isItemQuery()){
                throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_DYNAMIC_ITEM_SELECTION_QUERY));
			}
			// Access is judged on the object group of the container named in the query, so this
			// check needs the query parsed first; either item-view permission on the catalog or
			// selection-members view permission is enough.
			int acgId = searchQuery.getSearchAST().getContainer().getObjectGroupId();
			// The user passes if either permission is held; failing both raises
			// PIMAuthorizationException naming the current user.
			if(!AuthorizationHelperImpl.getInstance().hasAccess(Permission.CATALOG_VIEW_ITEMS, acgId)
					&& !AuthorizationHelperImpl.getInstance().hasAccess(Permission.SELECTION_MEMBERS_VIEW_ITEMS, acgId)) {
				throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION, 
						new Object[]{AustinContext.getCurrentContext().getSecurityContext().getUsername()}));
			}
			return new DynamicItemSelectionImpl(getContext(),selectionName, query);
		}catch (AustinException ae){
            throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
		}
	}
	
	public DynamicCollaborationItemSelection createDynamicCollaborationItemSelection(String selectionName, String query){
		APIUtils.checkParameterForNullOrEmpty(selectionName, PARAM_NAME_SELECTION_NAME);
		APIUtils.checkParameterForNullOrEmpty(query, PARAM_NAME_QUERY);
		
		DynamicSelection dynamicSelection = null;
		try {
			SearchQuery searchQuery = new SearchQuery(query);
			if(!searchQuery.isItemQuery()){
                throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_QUERY_FOR_DYNAMIC_COLLABORATION_ITEM_SELECTION, new Object[] {query}));
			}
			// Same rule as for dynamic item selections: the container of the parsed query decides
			// which object group the permissions are checked against.
			int acgId = searchQuery.getSearchAST().getContainer().getObjectGroupId();
			if(!AuthorizationHelperImpl.getInstance().hasAccess(Permission.CATALOG_VIEW_ITEMS, acgId)
					&& !AuthorizationHelperImpl.getInstance().hasAccess(Permission.SELECTION_MEMBERS_VIEW_ITEMS, acgId)) {
				throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION, 
						new Object[]{AustinContext.getCurrentContext().getSecurityContext().getUsername()}));
			}
			// The base DynamicSelection is built inside the try so that a parse or access error
			// from the base layer is reported with the collaboration-area message, not the generic
			// internal error.
			dynamicSelection = new DynamicSelection(selectionName, query);
		}catch (AustinException ae){
            // An AustinException here is reported as an invalid selection for a collaboration
            // area, unlike the generic internal error used by the other methods.
            throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(ResourceList.WORKFLOW_INFO_NOT_VALID_SELECTION_FOR_COLLABORATION_AREA),
                ae);
		}
		
		return new DynamicCollaborationItemSelectionImpl(getContext(), dynamicSelection);
	}
	
	/**
	 * Creates a static selection. This will create the static
	 * selection only of type for item.
	 * 
	 * @param selectionName the name of the static item selection.
	 * @return StaticItemSelection the object with selection Name set.
	 */
	public StaticItemSelection createStaticItemSelection(Catalog catalog, Hierarchy hierarchy, String selectionName){
		APIUtils.checkParameterForNullOrEmpty(selectionName, PARAM_NAME_SELECTION_NAME);
		APIUtils.checkParameterForNull(catalog, PARAM_NAME_CATALOG);
		APIUtils.checkParameterForNull(hierarchy, PARAM_NAME_HIERARCHY);
		// The casts assume the caller passes objects created by this API; any other Catalog or
		// Hierarchy implementation fails with ClassCastException here.
		APIUtils.checkParameterForIllegalObjectState((CatalogImpl)catalog, PARAM_NAME_CATALOG);
		APIUtils.checkParameterForIllegalObjectState((HierarchyImpl)hierarchy, PARAM_NAME_HIERARCHY);
		
		try {
			// Permission is checked against the catalog's object group only; the hierarchy is
			// validated above but plays no part in authorization.
			int acgId = ((CatalogImpl)catalog).getBaseCatalog().getObjectGroupId();
			if(!AuthorizationHelperImpl.getInstance().hasAccess(Permission.CATALOG_VIEW_ITEMS, acgId)
					&& !AuthorizationHelperImpl.getInstance().hasAccess(Permission.SELECTION_MEMBERS_VIEW_ITEMS, acgId)) {
				throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION, 
						new Object[]{AustinContext.getCurrentContext().getSecurityContext().getUsername()}));
			}
			// Only the API wrapper is built here; nothing in this method writes the selection to
			// the database.
			return new StaticItemSelectionImpl(getContext(), catalog, hierarchy, selectionName);
		}catch (AustinException ae){
            throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
		}
		
	}
	
	/**
	 * Gets collection static and dynamic selection for the catalog
	 * 
	 * @return Collection list of Selection, or an empty collection if none exist.
	 * @throws PIMInternalException if an error occurs trying to retrieve the selections.
	 */
	public Collection<Selection>getSelections(Catalog catalog){
		
		APIUtils.checkParameterForNull(catalog, PARAM_NAME_CATALOG);
		APIUtils.checkParameterForIllegalObjectState((CatalogImpl)catalog, PARAM_NAME_CATALOG);
		
    	try {
			String selectionNames[][] = QueryExec.getSelectionsList(ThreadResource.getResourceForCurrentThread().getDBContext(),
					AustinContext.getCurrentContext().getCompanyId(),((CatalogImpl)catalog).getID());
			
			// Fetch ISelection object for each elements in the result set
			Collection<Selection> selections = new ArrayList<Selection>();
			// Each selection is fetched again by name, so a name with no matching selection is
			// dropped rather than failing the whole listing. Selections the user may not list, and
			// those of a type other than static or dynamic, are skipped too, so the result can be
			// shorter than the query result, and empty.
			for(int i=0;i<selectionNames.length;i++){
				// The first column is the selectionName.
				ISelection selection = m_catalogManager.getSelectionByName(selectionNames[i][0]);
				// check if returned selection is null or not and if user has permission to access the selection
				if(selection !=null && AuthorizationHelperImpl.getInstance().hasAccess(Permission.SELECTION_LIST, selection.getObjectGroupId())){
					// getSelectionFromBaseObject throws UnsupportedOperationException for any type
					// other than static or dynamic; catching it per row keeps one such selection
					// from aborting the whole listing.
					try {
						selections.add(getSelectionFromBaseObject(selection));
					}catch (UnsupportedOperationException e) {
						// skip selections of unsupported types.
					}
				}
			}
    		return selections;
    	}catch (AustinException ae){
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ae);
    	}
	}
	
	/**
	 * queries whether Catalog has any associated selections
	 * 
	 * @return boolean
	 */
	public boolean hasSelections(Catalog catalog){
		
		APIUtils.checkParameterForNull(catalog, PARAM_NAME_CATALOG);
		APIUtils.checkParameterForIllegalObjectState((CatalogImpl)catalog, PARAM_NAME_CATALOG);
		
    	try {
    		int selCount = 0;
            // QueryExec returns the count of selections associated with the catalog
    		// in the first cell

            String selIdCount[][] = QueryExec.catalogHasSelections(ThreadResource.getResourceForCurrentThread().getDBContext(),
                    		        AustinContext.getCurrentContext().getCompanyId(), ((CatalogImpl)catalog).getID(),
                    		        AustinContext.getCurrentContext().getCompanyId(), ((CatalogImpl)catalog).getID());
                        
            // The query returns the count in the first cell of the first row; a result with no
            // rows would fail here rather than return false, and a non-numeric cell throws
            // NumberFormatException, which the AustinException handler below does not catch.
            selCount = Integer.valueOf(selIdCount[0][0]); 
            if (selCount <= 0)
            	return false;
            
    		return true;

        }catch (AustinException ae){
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ae);
    	}
	}
	
	/**
	 * queries whether Hierarchy has any associated selections
	 * 
	 * @return boolean
	 */
	public boolean hasSelections(Hierarchy hierarchy){
		
		APIUtils.checkParameterForNull(hierarchy, PARAM_NAME_HIERARCHY);
		APIUtils.checkParameterForIllegalObjectState((HierarchyImpl)hierarchy, PARAM_NAME_HIERARCHY);
		
		
    	try {
    		int selCount = 0;
            // QueryExec returns the count of selections associated with the hierarchy
    		// in the first cell

            String selIdCount[][] = QueryExec.hierarchyHasSelections(ThreadResource.getResourceForCurrentThread().getDBContext(),
                    		        AustinContext.getCurrentContext().getCompanyId(), ((HierarchyImpl)hierarchy).getID());
                        
            // Same rule as the catalog variant: the count is read from the first cell, so an empty
            // result set fails here instead of yielding false.
            selCount = Integer.valueOf(selIdCount[0][0]); 
            if (selCount <= 0)
            	return false;
            
    		return true;

        }catch (AustinException ae){
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ae);
    	}
	}
	
	/**
	 * Gets collection of selections
	 * 
	 * @return Collection list, or an empty collection if none exist.
	 */
	public Collection<Selection>getSelections(){
		
    	try {
			String selectionNames[][] = QueryExec.genCtgSelSelectionGetbycompany(ThreadResource.getResourceForCurrentThread().getDBContext(), AustinContext.getCurrentContext().getCompanyId());
			// Fetch ISelection object for each elements in the result set
			Collection<Selection> selections = new ArrayList<Selection>();
			// Rows from the company-wide query hold the selection name in the fourth column, not
			// the first as in the catalog query; changing either query's columns means changing
			// the index read here.
			for(int i=0;i<selectionNames.length;i++){
				// The fourth column is the selectionName.
				ISelection sel = m_catalogManager.getSelectionByName(selectionNames[i][3]);
				// check if returned selection is null or not and if user has permission to access the selection
				if(sel !=null && AuthorizationHelperImpl.getInstance().hasAccess(Permission.SELECTION_LIST, sel.getObjectGroupId())){
					try {
						selections.add(getSelectionFromBaseObject(sel));
					}catch (UnsupportedOperationException e) {
						// skip selections of unsupported types.
					}
				}
			}
    		return selections;
    	}catch (AustinException ae){
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ae);
    	}
	}

	/**
	 * Returns a Selection for selectionName if the user has the
	 * SELECTION_LIST permission; null if no such selection exists.
	 * 
	 * @param selectionName
	 * @return Selection
	 */
	public Selection getSelection(String selectionName) {
		APIUtils.checkParameterForNullOrEmpty(selectionName, PARAM_NAME_SELECTION_NAME);
		ISelection sel = null;
		try {
			sel = m_catalogManager.getSelectionByName(selectionName);
		}catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
		}
		return getSelection(sel);
	}
	
	/**
	 * Returns a Selection for selection id if the user has the
	 * SELECTION_LIST permission; null if no such selection exists.
	 * 
	 * @param selectionId
	 * @return Selection
	 */
	public Selection getSelection(int selectionId) {
		ISelection sel = null;
		try {
			sel = m_catalogManager.getSelectionById(selectionId);
		}catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
		}
		return getSelection(sel);
	}

	private Selection getSelection(ISelection sel) {
		Selection selection = null;
		// A missing selection yields null without any access check; an existing one must pass the
		// SELECTION_LIST check before it is wrapped, so a permission failure surfaces as an
		// exception rather than as null.
		if(null != sel){
			checkAccess(Permission.SELECTION_LIST, sel.getObjectGroupId());
			// convert the base selection to the API object
			selection = getSelectionFromBaseObject(sel);
		}
		// Null here means no selection was found for the name or id.
		return selection;
	}

	 /**
	 * * This method returns the Manager full name (package + class)
	 * 
	 * @return String the manager name
	 */
	public String getManagerName() {
		  // The interface name is returned, not this class's name, so lookups keyed on the manager
		  // name use SelectionManager.
		  return SelectionManager.class.getName();
	}
	/**
	 * Create for the Selection object from the Base selection type.
	 * 
	 * @param baseSelection the basic selection object.
	 * @return SelectionImpl the new object that is created.
	 * @exception throws unsupported operation exception if the selection
	 * is null or of any type other than static and dynamic.
	 */
	private SelectionImpl getSelectionFromBaseObject(ISelection baseSelection){
		if(baseSelection != null){
			// The type is compared with the db value of the enum, so a selection whose stored type
			// matches neither value falls through to the UnsupportedOperationException below.
			if(baseSelection.getType().equals(SelectionTypeEnum.DYNAMICSELECTION_ENUM.db)){
    			// dynamic selections in collaboration areas get their own type.
				if ( ! baseSelection.getContainer().isCollaborationArea()) {
					return new DynamicItemSelectionImpl(getContext(), (DynamicSelection) baseSelection);
				} else {
					return new DynamicCollaborationItemSelectionImpl(getContext(), (DynamicSelection) baseSelection);
				}
			}else if(baseSelection.getType().equals(SelectionTypeEnum.STATICSELECTION_ENUM.db)){
				return new StaticItemSelectionImpl(getContext(), (StaticSelection)baseSelection);
			}
		}
		// Only static and dynamic selections are supported.
		throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ONLY_STATIC_AND_DYNAMIC_SELECTIONS_SUPPORTED));
	}

}
