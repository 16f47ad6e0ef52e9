/*
 * Builds one CategoryDataChangeLog XML fragment for a single category by wrapping the output of
 * its parts' own toXML methods. The category part is always written first. The attribute changes,
 * parent category associations and spec associations follow in that order, and each is skipped
 * when its field is null.
 */
package com.ibm.pim.dcl.valueobjects;

/**
 * Store category change details
 */
public class CategoryChangesObj {
	/**
	 * Must be non-null by the time toXML runs, because toXML calls category.toXML() without a null
	 * check.
	 */
	private CategoryObj category;
	private ChangedAttributesObj attributes;
	private ChangedParentCategoryAssociationsObj parentCategoryAssociations;
	private ChangedSpecAssociationsObj specAssociations;
	
//	Xml start and end tags
	private final static String XML_START_CATEGORY_DATA_CHANGE_LOG = "<CategoryDataChangeLog>";
	private final static String XML_END_CATEGORY_DATA_CHANGE_LOG = "</CategoryDataChangeLog>";
	
	public CategoryChangesObj(CategoryObj category, 
							  ChangedAttributesObj attributes, 
			                  ChangedParentCategoryAssociationsObj parentCategoryAssociations,
			                  ChangedSpecAssociationsObj specAssociations){
		this.category = category;
		this.attributes = attributes;
		this.parentCategoryAssociations = parentCategoryAssociations;
		this.specAssociations = specAssociations;
	}
	
	public ChangedAttributesObj getAttributes() {
		return attributes;
	}
	public void setAttributes(ChangedAttributesObj attributes) {
		this.attributes = attributes;
	}

	public CategoryObj getCategory() {
		return category;
	}
	public void setCategory(CategoryObj category) {
		this.category = category;
	}


	public ChangedParentCategoryAssociationsObj getParentCategoryAssociations() {
		return parentCategoryAssociations;
	}
	public void setParentCategoryAssociations(ChangedParentCategoryAssociationsObj parentCategoryAssociations) {
		this.parentCategoryAssociations = parentCategoryAssociations;
	}
	public ChangedSpecAssociationsObj getSpecAssociations() {
		return specAssociations;
	}
	public void setSpecAssociations(ChangedSpecAssociationsObj specAssociations) {
		this.specAssociations = specAssociations;
	}

	/**
	 * returns XML
	 * @return the string containing xml representation of this object
	 */
	public String toXML(){
		// The tag order built here is fixed: wrapper open, category, attributes, parent
		// associations, spec associations, wrapper close.
		StringBuffer xml = new StringBuffer();
		xml.append(XML_START_CATEGORY_DATA_CHANGE_LOG);
		
		xml.append(category.toXML());
		
		// Even a non-null attributes object can add nothing, since ChangedAttributesObj.toXML
		// returns an empty string when all three of its lists are null or empty.
		if(attributes != null)
			xml.append(attributes.toXML());
		
		if(parentCategoryAssociations != null)
			xml.append(parentCategoryAssociations.toXML());
		
		if(specAssociations != null)
			xml.append(specAssociations.toXML());
		
		xml.append(XML_END_CATEGORY_DATA_CHANGE_LOG);
		return xml.toString();
	}
}
