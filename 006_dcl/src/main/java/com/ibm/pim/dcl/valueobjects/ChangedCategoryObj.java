/*
 * Value object for one changed category mapping that pairs a hierarchy name with a primary key and
 * renders the pair as a Category XML element, which ChangedCategoriesObj concatenates into its
 * removed and added sections.
 */
package com.ibm.pim.dcl.valueobjects;

import com.ibm.pim.dcl.utils.StringUtils;

public class ChangedCategoryObj 
{
	private String hierarchyName;
	private String primaryKey;
	private static final String XML_END_CATEGORY = "</Category>";
	/**
	 * Unlike the Category tags, the primary key and hierarchy tags are protected, so subclasses
	 * and classes in this package can reuse them.
	 */
	protected static final String XML_END_PRIMARY_KEY = "</PrimaryKey>";
	protected static final String XML_START_PRIMARY_KEY = "<PrimaryKey>";
	protected static final String XML_END_HIERARCHY = "</Hierarchy>";
	protected static final String XML_START_HIERARCHY = "<Hierarchy>";
	private static final String XML_START_CATEGORY = "<Category>";

	public ChangedCategoryObj() 
	{
		super();
	}
	/**
	 * @param hierarchyName
	 * @param primaryKey
	 */
	public ChangedCategoryObj(String hierarchyName, String primaryKey)
	{
		super();
		this.hierarchyName = hierarchyName;
		this.primaryKey = primaryKey;
	}
	/**
	 * @return Returns the hierarchyName.
	 */
	public String getHierarchyName() 
	{
		return hierarchyName;
	}
	/**
	 * @param hierarchyName The hierarchyName to set.
	 */
	public void setHierarchyName(String hierarchyName) 
	{
		this.hierarchyName = hierarchyName;
	}
	/**
	 * @return Returns the primaryKey.
	 */
	public String getPrimaryKey() 
	{
		return primaryKey;
	}
	/**
	 * @param primaryKey The primaryKey to set.
	 */
	public void setPrimaryKey(String primaryKey) 
	{
		this.primaryKey = primaryKey;
	}
	
	/**
	 * Always emits both child elements, hierarchy first, with each value passed through
	 * StringUtils.escapeValueWithCData. For example, hierarchy H and key K give a Category element
	 * holding Hierarchy with the escaped H, then PrimaryKey with the escaped K.
	 */
	public String toXML()
	{
		StringBuilder  sCatalogXML= new StringBuilder();
		sCatalogXML.append(XML_START_CATEGORY);
		sCatalogXML.append(XML_START_HIERARCHY);
		sCatalogXML.append(StringUtils.escapeValueWithCData(this.getHierarchyName()));
		sCatalogXML.append(XML_END_HIERARCHY);
		sCatalogXML.append(XML_START_PRIMARY_KEY);
		sCatalogXML.append(StringUtils.escapeValueWithCData(this.getPrimaryKey()));
		sCatalogXML.append(XML_END_PRIMARY_KEY);
		sCatalogXML.append(XML_END_CATEGORY);
		
		return sCatalogXML.toString();
	}
	
}
