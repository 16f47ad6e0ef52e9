/*
 * Records which parent category associations were removed and which were added, as lists of
 * CategoryObj, and renders them as a ParentCategoryAssociationChanges XML fragment. toXML writes
 * the wrapper only when at least one list has entries and puts the deleted section before the
 * added one. Each section is filled from the entries' own toXML via
 * getModifiedParentCategoryAssociationXML. With both lists null or empty, toXML returns the empty
 * string.
 */
package com.ibm.pim.dcl.valueobjects;

import java.util.List;

public class ChangedParentCategoryAssociationsObj {
	private List<CategoryObj> deletedParentCategoryAssociations;

	private List<CategoryObj> addedParentCategoryAssociations;

	private static final String XML_START_PARENT_CATEGORY_ASSOCIATION_CHANGES = "<ParentCategoryAssociationChanges>";

	private static final String XML_END_PARENT_CATEGORY_ASSOCIATION_CHANGES = "</ParentCategoryAssociationChanges>";

	private static final String XML_START_DELETED_PARENT_CATEGORY_ASSOCIATIONS = "<DeletedParentCategoryAssociations>";

	private static final String XML_END_DELETED_PARENT_CATEGORY_ASSOCIATIONS = "</DeletedParentCategoryAssociations>";

	private static final String XML_START_ADDED_PARENT_CATEGORY_ASSOCIATIONS = "<AddedParentCategoryAssociations>";

	private static final String XML_END_ADDED_PARENT_CATEGORY_ASSOCIATIONS = "</AddedParentCategoryAssociations>";

	/**
	 * The only constructor takes the deleted list first and the added list second. Both are stored
	 * by reference and may be null.
	 */
	public ChangedParentCategoryAssociationsObj(
			List<CategoryObj> deletedParentCategoryAssociations,
			List<CategoryObj> addedParentCategoryAssociations) {
		this.deletedParentCategoryAssociations = deletedParentCategoryAssociations;
		this.addedParentCategoryAssociations = addedParentCategoryAssociations;
	}

	public List<CategoryObj> getAddedParentCategoryAssociations() {
		return addedParentCategoryAssociations;
	}

	public void setAddedParentCategoryAssociations(
			List<CategoryObj> addedParentCategoryAssociations) {
		this.addedParentCategoryAssociations = addedParentCategoryAssociations;
	}


	public List<CategoryObj> getDeletedParentCategoryAssociations() {
		return deletedParentCategoryAssociations;
	}

	public void setDeletedParentCategoryAssociations(
			List<CategoryObj> deletedParentCategoryAssociations) {
		this.deletedParentCategoryAssociations = deletedParentCategoryAssociations;
	}


	public String toXML()
	{
		StringBuffer xml = new StringBuffer();
		
		// Null is checked before size(), so a null list counts as no change and adds no section.
		boolean hasRemovedParents = (deletedParentCategoryAssociations != null)&&(deletedParentCategoryAssociations.size()>0);
		boolean hasAddParents = (addedParentCategoryAssociations != null)&&(addedParentCategoryAssociations.size()>0);
		if (hasRemovedParents || hasAddParents)
		{
			xml.append(XML_START_PARENT_CATEGORY_ASSOCIATION_CHANGES); 
			// For example, one deleted and one added association give a wrapper holding
			// DeletedParentCategoryAssociations and then AddedParentCategoryAssociations, each
			// with one category fragment.
			if (hasRemovedParents)
			{
				xml.append(XML_START_DELETED_PARENT_CATEGORY_ASSOCIATIONS); 
				xml.append(getModifiedParentCategoryAssociationXML(deletedParentCategoryAssociations));				
				xml.append(XML_END_DELETED_PARENT_CATEGORY_ASSOCIATIONS); 
			}
			if(hasAddParents)
			{
				xml.append(XML_START_ADDED_PARENT_CATEGORY_ASSOCIATIONS); 
				xml.append(getModifiedParentCategoryAssociationXML(addedParentCategoryAssociations));				
				xml.append(XML_END_ADDED_PARENT_CATEGORY_ASSOCIATIONS); 
			}
			xml.append(XML_END_PARENT_CATEGORY_ASSOCIATION_CHANGES); 
		}
		
		return xml.toString();
	}
	
	/**
	 * Rechecks for null and empty itself, so it returns an empty string for them rather than
	 * throwing. Otherwise it joins each category's XML in list order.
	 */
	private String getModifiedParentCategoryAssociationXML(List<CategoryObj> associations)
	{
		StringBuffer xml = new StringBuffer();
		if((associations!=null)&&(associations.size()>0))
		{
			for(CategoryObj category:associations)
			{
				xml.append(category.toXML());
			}
		}
		return xml.toString();
	}
	
	
}
