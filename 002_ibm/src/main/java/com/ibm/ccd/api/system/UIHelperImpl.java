package com.ibm.ccd.api.system;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.catalog.item.GenericItemImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl;
import com.ibm.ccd.api.collaboration.CollaborationCategoryImpl;
import com.ibm.ccd.api.collaboration.CollaborationItemImpl;
import com.ibm.ccd.api.collaboration.CollaborationStepImpl;
import com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl;
import com.ibm.ccd.api.hierarchy.AbstractHierarchyImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.AbstractCategoryImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.lookuptable.LookupTableImpl;
import com.ibm.ccd.api.organization.OrganizationHierarchyImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.organization.OrganizationHierarchy;
import com.ibm.pim.system.UIHelper;

/**
 * This class implements additional features which allow easy access to the IBM Product 
 * Information Management UI.
 * 
 *
 */
public class UIHelperImpl implements UIHelper {

	// parameter names
	private static final String PARAM_NAME_CATALOG = "catalog";
	private static final String PARAM_NAME_CATEGORY = "category";
	private static final String PARAM_NAME_HIERARCHY = "hierarchy";
	private static final String PARAM_NAME_ORGANIZATION_HIERARCHY = "organizationHierarchy";
	private static final String PARAM_NAME_ITEM = "item";
	private static final String PARAM_NAME_COLLABORATIONSTEP = "collaborationStep";
	private static final String PARAM_NAME_LOOKUP_TABLE = "lookupTable";
	private static final String PARAM_NAME_COLLABORATION_ITEM = "collaborationItem";
	private static final String PARAM_NAME_COLLABORATION_CATEGORY = "collaborationCategory";
	
	/**
	 * Returns a valid URL to call the predefined catalog structure item list UI for a given category.
	 *
	 * @param catalog The catalog the returned list should be based upon
	 * @param category The category the returned list should be based upon
	 * @return The URL string representing the UI to show a list of items of a given category in a given catalog
	 * @throws IllegalArgumentException if catalog is null or if category is null
	 * @throws IllegalStateException if the category or catalog object is invalid
	 */
	public String getItemListURL(Catalog catalog, Category category) {
		// Null checks run before the state checks. Each state check casts to the implementation
		// class, so an argument from another implementation fails with ClassCastException rather
		// than IllegalStateException.
		APIUtils.checkParameterForNull(catalog, PARAM_NAME_CATALOG);
		APIUtils.checkParameterForNull(category, PARAM_NAME_CATEGORY);
		APIUtils.checkParameterForIllegalObjectState((CatalogImpl) catalog, PARAM_NAME_CATALOG);
		APIUtils.checkParameterForIllegalObjectState((CategoryImpl) category, PARAM_NAME_CATEGORY);
		
		ICatalog ctg = ((CatalogImpl) catalog).getBaseCatalog();
		ICategory cat = ((CategoryImpl) category).getBaseCategory();
		// The category tree id is taken from the category's own hierarchy, not from the catalog,
		// so the URL reflects the hierarchy that holds this category.
		Hierarchy hierarchy = ((CategoryImpl) category).getHierarchy();
		ICategoryTree ctr = ((HierarchyImpl) hierarchy).getBaseCategoryTree();
		
		StringBuffer buf = new StringBuffer();
		// Each URL starts with the base page returned by Tools.getURL for a fixed page number,
		// followed by the query string. The numbers must stay matched to the doit actions appended
		// after them.
		buf.append(Tools.getURL(149));
		buf.append("?ctg_id=" + ctg.getId());
		buf.append("&ctr_id=" + ctr.getId());
		buf.append("&cat_id=" + cat.getId());
		return buf.toString();
	}

	/**
	 * Returns a valid URL to call the predefined single item edit UI for a given item.
	 *
	 * @param item The item the returned list should be based upon
	 * @return The URL string representing the UI to show a single edit page for a given item
	 * @throws IllegalArgumentException if item is null
	 * @throws IllegalStateException if the item object is invalid
	 */
	public String getSingleEditURL(Item item) {
		APIUtils.checkParameterForNull(item, PARAM_NAME_ITEM);
		APIUtils.checkParameterForIllegalObjectState((ItemImpl) item, PARAM_NAME_ITEM);
		
		GenericItemImpl itemImpl = (GenericItemImpl) item;
		IItem baseItem = itemImpl.getBaseItem();
		
		StringBuffer buf = new StringBuffer();
		buf.append(Tools.getURL(122));
		buf.append("?doit=modify_item_in_data_entry&catalog_id=" + baseItem.getCatalogId());
		buf.append("&item_id=" + baseItem.getId());
		// version_id is fixed at 999999999 and ctg_version_id at 0 rather than taken from the
		// item; both are passed through as literal values.
		buf.append("&version_id=999999999&ctg_version_id=0");
		return buf.toString();
	}

	/**
	 * Returns a valid URL to call the predefined single category edit UI for a given category.
	 *
	 * @param category The category the returned list should be based upon
	 * @return The URL string representing the UI to show a single edit page for a given category
	 * @throws IllegalArgumentException if category is null
	 * @throws IllegalStateException if the category object is invalid
	 */
	public String getSingleEditURL(Category category) {
		APIUtils.checkParameterForNull(category, PARAM_NAME_CATEGORY);
		APIUtils.checkParameterForIllegalObjectState((CategoryImpl) category, PARAM_NAME_CATEGORY);
		
		AbstractCategoryImpl categoryImpl = (AbstractCategoryImpl) category;
		ICategory baseCategory = categoryImpl.getBaseCategory();
		// The category's container is expected to be its category tree; the cast fails if it is
		// not.
		ICategoryTree ctr = (ICategoryTree) baseCategory.getContainer();
		
		StringBuffer buf = new StringBuffer();
		buf.append(Tools.getURL(123));
		buf.append("?name=popup_category&bStandAlone=true&doit=view_category&category_id=" + baseCategory.getId());
		buf.append("&version_id=" + baseCategory.getVersionId());
		buf.append("&ctr_id=" + ctr.getId());
		return buf.toString();
	}

	/**
	 * Returns a valid URL to call the predefined product rich search UI for a collaboration step.
	 *
	 * @param collaborationStep The collaborationStep the returned list should be based upon
	 * @return The URL string representing the UI to show the product rich search page for a collaboration step
	 * @throws IllegalArgumentException if collaborationStep is null
	 */
	public String getRichSearchURL(CollaborationStep collaborationStep) {
		// Only null is checked here; the step's object state is not validated before it is used.
		APIUtils.checkParameterForNull(collaborationStep, PARAM_NAME_COLLABORATIONSTEP);
		
		CollaborationStepImpl caStepImpl = (CollaborationStepImpl) collaborationStep;
		
		CollaborationArea ca = caStepImpl.getCollaborationArea();
		
		ICollaborationArea iCollaborationArea;
		// Any non-ITEM area type is treated as a category area. An area of another type would fail
		// the cast.
		if(ca.getType() == CollaborationObject.Type.ITEM) {
			iCollaborationArea = ((ItemCollaborationAreaImpl)ca).getBaseCollaborationArea();
		}
		else {
			iCollaborationArea = ((CategoryCollaborationAreaImpl)ca).getBaseCollaborationArea();
		}
		
        int caId = iCollaborationArea.getId();

		IStepAtPath iStepPath = caStepImpl.getBaseCollaborationStep();
        int stepId = iStepPath.getId();
        
		StringBuffer buf = new StringBuffer();
		buf.append(Tools.getURL(269));
		buf.append("?doit=rich_search_in_workflow_step&ca_id=" + caId + "&wfl_step_id=" + stepId);
		return buf.toString();
	}
	
	/**
	 * Returns a valid URL to call the predefined item/category edit UI for a given collaborationStep.
	 *
	 * @param collaborationStep The collaboration step the returned list should be based upon
	 * @return The URL string representing the UI to show a list of items/categories for the collaborationStep
	 * @throws IllegalArgumentException if collaborationStep is null
	 */
	public String getCollaborationStepURL(CollaborationStep collaborationStep)
	{
		APIUtils.checkParameterForNull(collaborationStep, PARAM_NAME_COLLABORATIONSTEP);
		IStepAtPath stepPath = ((CollaborationStepImpl)collaborationStep).getBaseCollaborationStep();
		
		CollaborationArea ca = collaborationStep.getCollaborationArea();
		int caId;
		// Chooses the implementation by instanceof instead of by getType(). Any area that is not a
		// category area is cast to ItemCollaborationAreaImpl.
		if(ca instanceof CategoryCollaborationAreaImpl)
		{
			caId = ((CategoryCollaborationAreaImpl)ca).getID();
		}
		else
		{
			caId = ((ItemCollaborationAreaImpl)ca).getID();			
		}
		
		StringBuffer buf = new StringBuffer();
		
		buf.append(Tools.getURL(269));	
		buf.append("?doit=edit_col_area_items&wfl_step_id="+stepPath.getId()); //$NON-NLS-1$
		buf.append("&ca_id="+caId); //$NON-NLS-1$
		
		return buf.toString();
	}
	
	
	/**
	 * Returns a valid URL to call the rich search UI for a given catalog.
	 *
	 * @param catalog The catalog the returned list should be based upon
	 * @return The URL string representing the product rich search UI for a given catalog
	 * @throws IllegalArgumentException if catalog is null
	 * @throws IllegalStateException if the catalog object is invalid
	 */	
	public String getRichSearchURL(Catalog catalog) {
		APIUtils.checkParameterForNull(catalog, PARAM_NAME_CATALOG);
		APIUtils.checkParameterForIllegalObjectState((CatalogImpl) catalog, PARAM_NAME_CATALOG);
		
		ICatalog ctg = ((CatalogImpl) catalog).getBaseCatalog();
		int ctgId = ctg.getId();
		return getRichSearchURLOnCatalog(ctgId);
	}

	/**
	 * Shared by the catalog and lookup table rich search methods. Callers are responsible for
	 * validation, because this method does not check its argument.
	 */
	private String getRichSearchURLOnCatalog(int ctgId) {
		StringBuffer buf = new StringBuffer();
		buf.append(Tools.getURL(122));
		buf.append("?doit=search_catalog_in_data_entry&ctg_id=" + ctgId);
		return buf.toString();
	}

	/**
	 * Returns a valid URL to call the rich search UI for a given organization hierarchy.
	 *
	 * @param organizationHierarchy The organization hierarchy the returned list should be based upon
	 * @return The URL string representing the rich search UI for a given hierarchy
	 * @throws IllegalArgumentException if organizationHierarchy is null
	 * @throws IllegalStateException if the organizationHierarchy object is invalid
	 */	
	public String getRichSearchURL(OrganizationHierarchy organizationHierarchy) {
		APIUtils.checkParameterForNull(organizationHierarchy, PARAM_NAME_ORGANIZATION_HIERARCHY);
		APIUtils.checkParameterForIllegalObjectState((OrganizationHierarchyImpl) organizationHierarchy, PARAM_NAME_ORGANIZATION_HIERARCHY);
		return getRichSearchURLOnHierarchy((AbstractHierarchyImpl) organizationHierarchy);
	}

	/**
	 * Returns a valid URL to call the rich search UI for a given hierarchy.
	 *
	 * @param hierarchy The hierarchy the returned list should be based upon
	 * @return The URL string representing the rich search UI for a given hierarchy
	 * @throws IllegalArgumentException if hierarchy is null
	 * @throws IllegalStateException if the hierarchy object is invalid
	 */	
	public String getRichSearchURL(Hierarchy hierarchy) {
		APIUtils.checkParameterForNull(hierarchy, PARAM_NAME_HIERARCHY);
		APIUtils.checkParameterForIllegalObjectState((HierarchyImpl) hierarchy, PARAM_NAME_HIERARCHY);
		return getRichSearchURLOnHierarchy((AbstractHierarchyImpl) hierarchy);
	}

	@SuppressWarnings("synthetic-access")
	private String getRichSearchURLOnHierarchy(AbstractHierarchyImpl hier) {
		ICategoryTree ctr = hier.getBaseCategoryTree();
		StringBuffer buf = new StringBuffer();
		buf.append(Tools.getURL(123));
		buf.append("?doit=search_category_tree_in_data_entry&ctr_id=" + ctr.getId());
		return buf.toString();
	}

	@Override
	public String getRichSearchURL(LookupTable lookupTable) {
		APIUtils.checkParameterForNull(lookupTable, PARAM_NAME_LOOKUP_TABLE);
		APIUtils.checkParameterForIllegalObjectState((LookupTableImpl) lookupTable, PARAM_NAME_LOOKUP_TABLE);
		ILookupTable iLookupTable = ((LookupTableImpl) lookupTable).getBaseLookupTable();
		com.ibm.ccd.content.common.LookupTable baseLookupTable = (com.ibm.ccd.content.common.LookupTable)iLookupTable;
		// A lookup table is searched through the catalog rich search page, so its id is passed as
		// ctg_id.
		int ctgId = baseLookupTable.getId();
		return getRichSearchURLOnCatalog(ctgId);
	}
	

	/**
	 * Returns a valid URL to call the predefined category collaboration step entry edit UI for a given collaboration step
	 * and category.
	 *
	 * @param collaborationStep The collaboration step the returned list should be based upon
	 * @param category The category the returned list should be based upon
	 * @return The URL string representing the UI to show a the collaboration step entry edit UI for a given category
	 * @throws IllegalArgumentException if collaborationStep or category is null
	 * @throws IllegalStateException if the category object is invalid
	 * @deprecated use getCollaborationEntryURL instead
	 */
	@Deprecated
	public String getCollaborationEntryURL(CollaborationStep collaborationStep, Category category) {
		APIUtils.checkParameterForNull(collaborationStep, PARAM_NAME_COLLABORATIONSTEP );
		APIUtils.checkParameterForNull(category, PARAM_NAME_CATEGORY);
		APIUtils.checkParameterForIllegalObjectState((CategoryImpl) category, PARAM_NAME_CATEGORY);
		
		IStepAtPath stepPath = ((CollaborationStepImpl)collaborationStep).getBaseCollaborationStep();
		
		CollaborationArea ca = collaborationStep.getCollaborationArea();
		int caId;
		if(ca instanceof CategoryCollaborationAreaImpl)
		{
			caId = ((CategoryCollaborationAreaImpl)ca).getID();
		}
		else
		{
			caId = ((ItemCollaborationAreaImpl)ca).getID();			
		}

		// The category must be checked out into this collaboration area; the cast to
		// CategoryCollaborationArea throws ClassCastException when the step belongs to an item
		// collaboration area.
		CollaborationCategory collaborationCategory = (CollaborationCategory) category.getCheckedOutCategory((CategoryCollaborationArea)ca);

		StringBuffer buf = new StringBuffer();
		buf.append(Tools.getURL(269));
		buf.append("?doit=edit_col_area_item&wfl_step_id="+stepPath.getId());	
		// The checked-out entry id is written twice, as entry_id and as entryId, so the page
		// receives it under both parameter names.
		buf.append("&ca_id=" + caId + "&entry_id=" +
				collaborationCategory.getId() +
				"&entryId=" + collaborationCategory.getId() +
				"&entryType=WORKFLOW_CATEGORY");
		return buf.toString();
	}

	/**
	 * Returns a valid URL to call the predefined item collaboration step entry edit UI for a given collaboration step
	 * and item.
	 *
	 * @param collaborationStep The collaboration step the returned list should be based upon
	 * @param item The item the returned list should be based upon
	 * @return The URL string representing the UI to show a the collaboration step entry edit UI for a given item
	 * @throws IllegalArgumentException if collaborationStep or item is null
	 * @throws IllegalStateException if the item object is invalid
	 * @deprecated use getCollaborationEntryURL instead
	 */
	@Deprecated
	public String getCollaborationEntryURL(CollaborationStep collaborationStep, Item item) {
		APIUtils.checkParameterForNull(collaborationStep, PARAM_NAME_COLLABORATIONSTEP);
		APIUtils.checkParameterForNull(item, PARAM_NAME_ITEM);
		APIUtils.checkParameterForIllegalObjectState((ItemImpl) item, PARAM_NAME_ITEM);
		
		IStepAtPath stepPath = ((CollaborationStepImpl)collaborationStep).getBaseCollaborationStep();
		
		CollaborationArea ca = collaborationStep.getCollaborationArea();
		int caId;
		if(ca instanceof CategoryCollaborationAreaImpl)
		{
			caId = ((CategoryCollaborationAreaImpl)ca).getID();
		}
		else
		{
			caId = ((ItemCollaborationAreaImpl)ca).getID();			
		}

		// The item must be checked out into this collaboration area; the cast to
		// ItemCollaborationArea throws ClassCastException when the step belongs to a category
		// collaboration area.
		CollaborationItem colItem = item.getCheckedOutItem((ItemCollaborationArea)ca);

		StringBuffer buf = new StringBuffer();
		buf.append(Tools.getURL(269));
		buf.append("?doit=edit_col_area_item&wfl_step_id="+stepPath.getId());	
		buf.append("&ca_id=" + caId + "&entry_id=" +
				colItem.getId() +
				"&entryId=" + colItem.getId() +
				"&entryType=WORKFLOW_ITEM");
		return buf.toString();
	}

	/**
	 * Builds the same URL shape as the deprecated entry methods, but takes the entry type from the
	 * object instead of hard-coding it. entryId is duplicated as entry_id and entryId. For
	 * example, caId 5, stepId 7 and entryId 42 on a collaboration item give
	 * "?doit=edit_col_area_item&wfl_step_id=7&ca_id=5&entry_id=42&entryId=42&entryType=WORKFLOW_ITEM"
	 * after the base URL.
	 */
	private String constructCollaborationEntryURL(int caId, int stepId, int entryId , PIMObject entry)
	{
		String entryType = getEntryTypeForUrl(entry);
	
		StringBuilder colEntryUrl = new StringBuilder();
		colEntryUrl.append(Tools.getURL(269));
		colEntryUrl.append("?doit=edit_col_area_item&wfl_step_id="+stepId);	
		colEntryUrl.append("&ca_id="+caId); 
		colEntryUrl.append("&entry_id="+entryId);
		colEntryUrl.append("&entryId="+entryId);
		colEntryUrl.append("&entryType="+entryType);

		return colEntryUrl.toString();
		
	}
	private String getEntryTypeForUrl(PIMObject entry)
	{
		String objectType = entry.getObjectType();
		// Returns an empty string for any object type other than the four listed, which yields a
		// URL ending in "entryType=". The object type must not be null, since equals is called on
		// it.
		String entryType = "";
		
		// Plain items and categories keep their type name, while collaboration entries map to the
		// WORKFLOW_ prefixed names used by the deprecated entry URL methods.
		if(objectType.equals("ITEM"))
		{
			entryType = "ITEM";
		}
		else if(objectType.equals("CATEGORY"))
		{
			entryType = "CATEGORY";
		}
		else if(objectType.equals("COLLABORATION_ITEM"))
		{
			entryType = "WORKFLOW_ITEM";		
		}
		else if(objectType.equals("COLLABORATION_CATEGORY"))
		{
			entryType = "WORKFLOW_CATEGORY";
		}
		
		return entryType;
	}
	
	@Override
	public String getCollaborationEntryURL(CollaborationStep collaborationStep, CollaborationItem collaborationItem) {
		
		// Only the collaboration entry is state-checked; the step is just checked for null.
		APIUtils.checkParameterForNull(collaborationStep, PARAM_NAME_COLLABORATIONSTEP);
		APIUtils.checkParameterForNull(collaborationItem, PARAM_NAME_COLLABORATION_ITEM);
		APIUtils.checkParameterForIllegalObjectState((CollaborationItemImpl) collaborationItem, PARAM_NAME_COLLABORATION_ITEM);
		
		CollaborationArea ca = collaborationStep.getCollaborationArea();
		int caId = ca.getId();
		return constructCollaborationEntryURL(caId, collaborationStep.getId(), collaborationItem.getId(), collaborationItem);
	}

	@Override
	public String getCollaborationEntryURL(CollaborationStep collaborationStep,
			CollaborationCategory collaborationCategory) {
		
		APIUtils.checkParameterForNull(collaborationStep, PARAM_NAME_COLLABORATIONSTEP);
		APIUtils.checkParameterForNull(collaborationCategory, PARAM_NAME_COLLABORATION_CATEGORY);
		APIUtils.checkParameterForIllegalObjectState((CollaborationCategoryImpl) collaborationCategory, PARAM_NAME_COLLABORATION_CATEGORY);
		
		CollaborationArea ca = collaborationStep.getCollaborationArea();
		int caId =  ca.getId();
		return constructCollaborationEntryURL(caId, collaborationStep.getId(), collaborationCategory.getId(), collaborationCategory);
	}
}
