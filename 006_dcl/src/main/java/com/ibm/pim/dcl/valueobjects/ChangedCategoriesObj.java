/*
 * Holds two lists of category mapping changes, removed mappings and added mappings, each entry a
 * ChangedCategoryObj, and turns them into one XML fragment. toXML checks each list for null or
 * empty and writes a CategoryMappingChanges wrapper only when at least one list has entries.
 * Inside it, the removed section comes before the added one, and each section is filled by
 * getCategoriesXMLPart from the entries' own toXML output. When both lists are null or empty the
 * result is the empty string.
 */
package com.ibm.pim.dcl.valueobjects;

import java.util.Iterator;
import java.util.List;

public class ChangedCategoriesObj 
{
	/**
	 * Either list may be null, and toXML treats null exactly like an empty list.
	 */
	private List<ChangedCategoryObj> addedCategoryMappings;
	private List<ChangedCategoryObj> deletedCategoryMappings;
	private static final String XML_END_CATEGORY_MAPPING_CHANGES = "</CategoryMappingChanges>";
	private static final String XML_END_ADDED_CATEGORY_MAPPINGS = "</AddedCategoryMappings>";
	private static final String XML_START_ADDED_CATEGORY_MAPPINGS = "<AddedCategoryMappings>";
	/**
	 * Removed mappings are written under the RemovedCategoryMappings element, although these
	 * constants are named for deleted mappings.
	 */
	private static final String XML_END_DELETED_CATEGORY_MAPPINGS = "</RemovedCategoryMappings>";
	private static final String XML_START_DELETED_CATEGORY_MAPPINGS = "<RemovedCategoryMappings>";
	private static final String XML_START_CATEGORY_MAPPING_CHANGES = "<CategoryMappingChanges>";
		
	/**
	 * @param addedCategories
	 * @param deletedCategories
	 */
	public ChangedCategoriesObj(List<ChangedCategoryObj> addedCategories,
			List<ChangedCategoryObj> deletedCategories)
	{
		super();
		// Lists are kept by reference, not copied, so later changes the caller makes to them show
		// up in toXML.
		this.addedCategoryMappings = addedCategories;
		this.deletedCategoryMappings = deletedCategories;
	}

	/**
	 * Leaves both lists null, so toXML returns an empty string until a setter supplies entries.
	 */
	public ChangedCategoriesObj() 
	{
		super();
	}

	/**
	 * @return Returns the addedCategories.
	 */
	public List<ChangedCategoryObj> getAddedCategoryMappings() 
	{
		return addedCategoryMappings;
	}
	/**
	 * @param addedCategories The addedCategories to set.
	 */
	public void setAddedCategoryMappings(
			List<ChangedCategoryObj> addedCategories) 
	{
		this.addedCategoryMappings = addedCategories;
	}
	/**
	 * @return Returns the deletedCategories.
	 */
	public List<ChangedCategoryObj> getDeletedCategoryMappings() 
	{
		return deletedCategoryMappings;
	}
	/**
	 * @param deletedCategories The deletedCategories to set.
	 */
	public void setDeletedCategoryMappings(
			List<ChangedCategoryObj> deletedCategories) 
	{
		this.deletedCategoryMappings = deletedCategories;
	}
	
	public String toXML()
	{
		StringBuffer sChangedCategoryMapXML = new StringBuffer();

		List<ChangedCategoryObj> addedCategoryMaps = getAddedCategoryMappings();
		List<ChangedCategoryObj> deletedCategoryMaps = getDeletedCategoryMappings();

		// Both tests check for null before calling size(), and requiring size() > 0 keeps empty
		// section elements out of the output. For example, one removed mapping and an empty added
		// list yield only the RemovedCategoryMappings section inside the wrapper.
		boolean isCategoryMappingAdded = (addedCategoryMaps != null && addedCategoryMaps.size() > 0);
		boolean isCategoryMappingDeleted = (deletedCategoryMaps!= null && deletedCategoryMaps.size() > 0);
		
		
		if(isCategoryMappingDeleted ||
				isCategoryMappingAdded)
		{
			sChangedCategoryMapXML.append(XML_START_CATEGORY_MAPPING_CHANGES);
			
			if(isCategoryMappingDeleted)
			{
				sChangedCategoryMapXML.append(XML_START_DELETED_CATEGORY_MAPPINGS);
				sChangedCategoryMapXML.append(getCategoriesXMLPart(deletedCategoryMaps));
				sChangedCategoryMapXML.append(XML_END_DELETED_CATEGORY_MAPPINGS);
			}

			if(isCategoryMappingAdded)
			{
				sChangedCategoryMapXML.append(XML_START_ADDED_CATEGORY_MAPPINGS);
				sChangedCategoryMapXML.append(getCategoriesXMLPart(addedCategoryMaps));
				sChangedCategoryMapXML.append(XML_END_ADDED_CATEGORY_MAPPINGS);
			}
			sChangedCategoryMapXML.append(XML_END_CATEGORY_MAPPING_CHANGES);
		}
		return sChangedCategoryMapXML.toString();
	}
	
	/**
	 * Serves both sections despite its parameter name. Callers pass only lists already checked for
	 * null, since iterator() on null would throw NullPointerException. Entries are joined in list
	 * order with no separators.
	 */
	private String getCategoriesXMLPart(List<ChangedCategoryObj> addedCategoryMaps)
	{
		StringBuffer categoriesXMLPart = new StringBuffer();
		
		Iterator iter = addedCategoryMaps.iterator();
		while(iter.hasNext())
		{
			ChangedCategoryObj catObj = (ChangedCategoryObj)iter.next();
			categoriesXMLPart.append(catObj.toXML());
		}
		return categoriesXMLPart.toString();
	}
}
