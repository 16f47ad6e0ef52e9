/*
 * Builds XML fragments that describe a catalog item for a data log. The detail fragment is an Item
 * element holding the catalog name, the primary key and, when the item was renamed, the old key.
 * The data-log methods look the item up by primary key in the named catalog of the current PIM
 * context. They then wrap the detail, the item's attributes, its category mappings and its
 * location data in an ItemDataLog element, in that order, and omit any section that comes back
 * null. The single instance holds only constant tag strings, so callers share it through
 * getInstance.
 */
package com.ibm.pim.dcl.component;

import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;

import java.util.Collection;

public class DCLItemXMLGenerator 
{
	private static final String XML_START_ITEM = "<Item>";
	private static final String XML_END_ITEM = "</Item>";
	
	private static final String XML_START_CATALOG = "<Catalog>";
	private static final String XML_END_CATALOG = "</Catalog>";
	
	private static final String XML_START_ITEM_DATA_LOG = "<ItemDataLog>";
	private static final String XML_END_ITEM_DATA_LOG = "</ItemDataLog>";
	
	private static final String XML_START_CATEGORY = "<Category>";
	private static final String XML_START_HIERARCHY = "<Hierarchy>";
	private static final String XML_END_CATEGORY = "</Category>";
	private static final String XML_END_HIERARCHY = "</Hierarchy>";
	private static final String XML_START_CATEGORY_MAPPING_LIST = "<CategoryMappingList>";
	private static final String XML_END_CATEGORY_MAPPING_LIST = "</CategoryMappingList>";
	    
	protected static final String XML_START_PRIMARY_KEY = "<PrimaryKey>";
	protected static final String XML_END_PRIMARY_KEY = "</PrimaryKey>";
	
	protected static final String XML_START_OLD_PRIMARY_KEY = "<OldPrimaryKey>";
	protected static final String XML_END_OLD_PRIMARY_KEY = "</OldPrimaryKey>";
	
	private static final String XML_START_AVAILABLE_LOCATION = "<AvailableLocations>";
	private static final String XML_END_AVAILABLE_LOCATION = "</AvailableLocations>";
	
	private static final String XML_START_LOCATIONS_HAVING_DATA = "<LocationHavingData>";
	private static final String XML_END_LOCATIONS_HAVING_DATA = "</LocationHavingData>";
	
	private static final String XML_START_LOCATION = "<Location>";
	private static final String XML_END_LOCATION = "</Location>";
	
	private static final String XML_START_LOCATION_DATA = "<LocationData>";
	private static final String XML_END_LOCATION_DATA = "</LocationData>";
	
	/**
	 * Created eagerly; with the constructor private, getInstance is the only way to obtain a
	 * generator.
	 */
	private static DCLItemXMLGenerator dclItemXmlGenerator = new DCLItemXMLGenerator();
	
	private DCLItemXMLGenerator()
	{		
	}
	
	public static DCLItemXMLGenerator getInstance()
	{
		return dclItemXmlGenerator;
	}
	
	/**
	 * Passes null attribute paths to the next overload, which in turn passes null hierarchy names,
	 * so category mappings are not filtered by hierarchy.
	 */
	public StringBuilder getDataLogXML(String containerName,
			String entityPK) {
		return getDataLogXML(containerName, entityPK, null);		
	}
	
	public StringBuilder getDataLogXML(String containerName,
			String entityPK, Collection<String> attributePaths) {

		return getDataLogXML(containerName, entityPK, attributePaths, null);		
	}
	
	/**
	 * A null old key means the OldPrimaryKey element is never written.
	 */
	public StringBuilder getEntityDetailXML(String containerName,
			String entityPK) {

		return getEntityDetailXML(containerName, entityPK, null);
		
	}
	
	public StringBuilder getEntityDetailXML(String containerName,
			String entityPK, String oldEntityPK) {

		// Children are appended as Catalog, PrimaryKey, then the optional OldPrimaryKey. For
		// catalog "C", key "K1" and old key "K0" the Item has three children; with old key "K1" it
		// has only two.
		StringBuilder itemXML = new StringBuilder();
		itemXML.append(XML_START_ITEM);
		itemXML.append(XML_START_CATALOG);
		itemXML.append(StringUtils.escapeValueWithCData(containerName));
		itemXML.append(XML_END_CATALOG);			
		itemXML.append(XML_START_PRIMARY_KEY);
		itemXML.append(StringUtils.escapeValueWithCData(entityPK));
		itemXML.append(XML_END_PRIMARY_KEY);
		// The old primary key is only written when one is given and it differs
		if (oldEntityPK != null && !entityPK.equals(oldEntityPK))
		{
			itemXML.append(XML_START_OLD_PRIMARY_KEY);
			itemXML.append(StringUtils.escapeValueWithCData(oldEntityPK));
			itemXML.append(XML_END_OLD_PRIMARY_KEY);
		}
		itemXML.append(XML_END_ITEM);
		
		return itemXML;
	}
	
	/**
	 * The entity detail built here never carries an old key. The item fetched below feeds the
	 * attribute, category-mapping and location sections, and they are appended in that order.
	 */
	public StringBuilder getDataLogXML(String containerName, String entityPK,
			Collection<String> attributePaths, Collection<String> hierarchyNames) {

		StringBuilder itemXML = new StringBuilder();
		itemXML.append(XML_START_ITEM_DATA_LOG);
		
		itemXML.append(getEntityDetailXML(containerName, entityPK));
		
		// The item is looked up by the current primary key through the current context's catalog
		// manager, so it must exist under entityPK at call time.
		Item item = PIMContextFactory.getCurrentContext().getCatalogManager().getCatalog(containerName).getItemByPrimaryKey(entityPK);
		itemXML.append(AttributeXMLGenerator.generateAttributesXML(item, attributePaths));	
		
		StringBuilder itemCategoryMappingsXML = getItemCategoryMappingsXML(item, hierarchyNames); 
		if (itemCategoryMappingsXML != null)
		{
			itemXML.append(itemCategoryMappingsXML);
		}
		
		StringBuilder itemLocationXML = getItemLocationXML(item); 
		if (itemLocationXML != null)
		{
			itemXML.append(itemLocationXML);
		}
		
		itemXML.append(XML_END_ITEM_DATA_LOG);
		
		return itemXML;
	}

	/**
	 * Walks every location hierarchy of the item and fills two buffers with Location entries, each
	 * naming the hierarchy and the category's primary key. One buffer holds available locations
	 * and the other holds locations having data. Returns null when no available location was
	 * found.
	 */
	private StringBuilder getItemLocationXML(Item item) 
	{
		Collection<Hierarchy> locHier = item.getLocationHierarchies();
		StringBuilder sAvailableLocationsXML  = new StringBuilder();
		StringBuilder sLocationsHavingDataXML = new StringBuilder();
		StringBuilder itemLocationXML = null;
		
		for(Hierarchy hierarchy : locHier)
		{
			// Both the available and the having-data queries are scoped to the hierarchy's root
			// category.
			PIMCollection<Category> availableLocations = item.getAvailableLocations(hierarchy.getRootCategory());
			for(Category category : availableLocations)
			{
				sAvailableLocationsXML.append(XML_START_LOCATION);
				sAvailableLocationsXML.append(XML_START_HIERARCHY);
				sAvailableLocationsXML.append(StringUtils.escapeValueWithCData(hierarchy.getName()));
				sAvailableLocationsXML.append(XML_END_HIERARCHY);
				sAvailableLocationsXML.append(XML_START_PRIMARY_KEY);
				sAvailableLocationsXML.append(StringUtils.escapeValueWithCData(category.getPrimaryKey()));
				sAvailableLocationsXML.append(XML_END_PRIMARY_KEY);
				sAvailableLocationsXML.append(XML_END_LOCATION);
			}
			
			PIMCollection<Category> locationsHavingData = item.getLocationsHavingData(hierarchy.getRootCategory());
			for(Category category : locationsHavingData)
			{
				sLocationsHavingDataXML.append(XML_START_LOCATION);
				sLocationsHavingDataXML.append(XML_START_HIERARCHY);
				sLocationsHavingDataXML.append(StringUtils.escapeValueWithCData(hierarchy.getName()));
				sLocationsHavingDataXML.append(XML_END_HIERARCHY);
				sLocationsHavingDataXML.append(XML_START_PRIMARY_KEY);
				sLocationsHavingDataXML.append(StringUtils.escapeValueWithCData(category.getPrimaryKey()));
				sLocationsHavingDataXML.append(XML_END_PRIMARY_KEY);
				sLocationsHavingDataXML.append(XML_END_LOCATION);
			}						
		}
		
		// Each entry is made of tags, so the buffer is non-empty exactly when at least one
		// location was appended. For example, two available categories and none having data give
		// LocationData with an AvailableLocations list of two entries and no LocationHavingData
		// element. The LocationHavingData block is written only inside this branch, so it appears
		// only when available locations exist.
		if (sAvailableLocationsXML.toString().trim().length() > 0)
		{
			itemLocationXML = new StringBuilder();
			itemLocationXML.append(XML_START_LOCATION_DATA);
			itemLocationXML.append(XML_START_AVAILABLE_LOCATION);
			itemLocationXML.append(sAvailableLocationsXML);
			itemLocationXML.append(XML_END_AVAILABLE_LOCATION);
			
			if (sLocationsHavingDataXML.toString().trim().length() > 0)
			{
				itemLocationXML.append(XML_START_LOCATIONS_HAVING_DATA);
				itemLocationXML.append(sLocationsHavingDataXML);
				itemLocationXML.append(XML_END_LOCATIONS_HAVING_DATA);
			}
			
			itemLocationXML.append(XML_END_LOCATION_DATA);
		}	
		
		return itemLocationXML;
	}
	
	/**
	 * Matches the four-argument form except that the old key goes into the entity detail. The item
	 * itself is still fetched by the new key, entityPK.
	 */
	public StringBuilder getDataLogXML(String containerName, String entityPK,
			String oldEntityPK, Collection<String> attributePaths, Collection<String> hierarchyNames) {
		StringBuilder itemXML = new StringBuilder();
		itemXML.append(XML_START_ITEM_DATA_LOG);
		
		itemXML.append(getEntityDetailXML(containerName, entityPK, oldEntityPK));			
		
		Item item = PIMContextFactory.getCurrentContext().getCatalogManager().getCatalog(containerName).getItemByPrimaryKey(entityPK);
		itemXML.append(AttributeXMLGenerator.generateAttributesXML(item, attributePaths));
		
		StringBuilder itemCategoryMappingsXML = getItemCategoryMappingsXML(item, hierarchyNames); 
		if (itemCategoryMappingsXML != null)
		{
			itemXML.append(itemCategoryMappingsXML);
		}
		
		StringBuilder itemLocationXML = getItemLocationXML(item); 
		if (itemLocationXML != null)
		{
			itemXML.append(itemLocationXML);
		}
		
		itemXML.append(XML_END_ITEM_DATA_LOG);
		
		return itemXML;
	}
	
	/**
	 * Returns null when the item has no categories. If categories exist but the filter skips them
	 * all, an empty CategoryMappingList element is still returned. For example, categories in
	 * hierarchies "A" and "B" with filter ["A"] produce one Category entry.
	 */
	private StringBuilder getItemCategoryMappingsXML(Item item, Collection<String> hierarchyNames) {
		Collection<Category> categories = item.getCategories();
		
		if (null != categories && ! categories.isEmpty())
		{
			StringBuilder itemCategoryMappingsXML = new StringBuilder();
			
			itemCategoryMappingsXML.append(XML_START_CATEGORY_MAPPING_LIST);	
			for (Category category : categories)
			{
				String hierarchyName = category.getHierarchy().getName();
				// A non-empty hierarchy filter restricts the mappings to the listed hierarchies
				if (null != hierarchyNames && !hierarchyNames.isEmpty()
						&& !hierarchyNames.contains(hierarchyName))
				{
					continue;
				}
				
				itemCategoryMappingsXML.append(XML_START_CATEGORY);
				itemCategoryMappingsXML.append(XML_START_HIERARCHY);
				itemCategoryMappingsXML.append(StringUtils.escapeValueWithCData(hierarchyName));
				itemCategoryMappingsXML.append(XML_END_HIERARCHY);
				itemCategoryMappingsXML.append(XML_START_PRIMARY_KEY);
				itemCategoryMappingsXML.append(StringUtils.escapeValueWithCData(category.getPrimaryKey()));
				itemCategoryMappingsXML.append(XML_END_PRIMARY_KEY);
				itemCategoryMappingsXML.append(XML_END_CATEGORY);
			}
			itemCategoryMappingsXML.append(XML_END_CATEGORY_MAPPING_LIST);
						
			return itemCategoryMappingsXML;
		}
		
		return null;
	}
}
