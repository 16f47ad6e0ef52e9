package com.ibm.pim.dcl.valueobjects;

import com.ibm.pim.dcl.utils.StringUtils;

/**
 * Store category details
 */
public class CategoryObj {
	
	private static final String EMPTY_STRING = "";
	private final static String XML_END_CATEGORY = "</Category>";
	private final static String XML_END_PRIMARY_KEY = "</PrimaryKey>";
	private final static String XML_START_PRIMARY_KEY = "<PrimaryKey>";
	private final static String XML_END_HIERARCHY = "</Hierarchy>";
	private final static String XML_START_HIERARCHY = "<Hierarchy>";
	private final static String XML_START_CATEGORY = "<Category>";
	private final static String XML_END_OLD_PRIMARY_KEY = "</OldPrimaryKey>";
	private final static String XML_START_OLD_PRIMARY_KEY = "<OldPrimaryKey>";
	
	private String hierarchy;
	private String primaryKey;
	/** Stores the previous primaryKey of the category, if it was changed. */
	private String oldPrimaryKey;
	
	/**
	 * Constructor of the CategoryObj 
	 * @param hierarchy hierarchy name 
	 * @param primaryKey key of category
	 */
	public CategoryObj(String hierarchy, String primaryKey){
		// No old key is recorded, so toXML never writes an OldPrimaryKey element for this object.
		this(hierarchy, primaryKey, null);
	}
	
	/**
	 * Constructor of the CategoryObj 
	 * @param hierarchy hierarchy name 
	 * @param primaryKey key of category
	 * @param oldPrimaryKey old key of category
	 */
	public CategoryObj(String hierarchy, String primaryKey, String oldPrimaryKey){
		this.hierarchy = hierarchy;
		this.primaryKey = primaryKey;
		this.oldPrimaryKey = oldPrimaryKey;
	}
	
	public String getHierarchy() {
		return hierarchy;
	}
	public void setHierarchy(String hierarchy) {
		this.hierarchy = hierarchy;
	}
	public String getPrimaryKey() {
		return primaryKey;
	}
	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}
	
	/**
	 * returns XML
	 * @return xml containing the xml representation of this object
	 */
	public String toXML(){
		// A null hierarchy or key is written as the text "null" between the tags, because the
		// CDATA helper returns null.
		String categoryObjXML = XML_START_CATEGORY + 
								XML_START_HIERARCHY +
								StringUtils.escapeValueWithCData(getHierarchy()) +
								XML_END_HIERARCHY +
								XML_START_PRIMARY_KEY +
								StringUtils.escapeValueWithCData(getPrimaryKey()) +
								XML_END_PRIMARY_KEY;
		// add the old primary key only when it is set and differs from the current one
		if(!EMPTY_STRING.equals(StringUtils.checkString(oldPrimaryKey,EMPTY_STRING)) && !oldPrimaryKey.equals(primaryKey)){
			// The OldPrimaryKey element comes after PrimaryKey and just before the closing
			// Category tag.
			categoryObjXML = categoryObjXML + 
				XML_START_OLD_PRIMARY_KEY +
				StringUtils.escapeValueWithCData(oldPrimaryKey) + 
				XML_END_OLD_PRIMARY_KEY+
				XML_END_CATEGORY;
		}else{
			categoryObjXML = categoryObjXML + XML_END_CATEGORY;
		}

		return categoryObjXML;
	}
}
