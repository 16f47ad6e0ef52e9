package com.ibm.pim.dcl.valueobjects;

import com.ibm.pim.dcl.utils.StringUtils;

/**
 * This value object class is to hold item related information and methods to output values in xml format
 * 
 *
 */

public class ItemObj
{
    private String catalogName;
    private String primaryKey;
    /**
     * <p> oldPrimaryKey is used in item primary key change scenario
     *     it will be only populated in case of primary key change.</p>
     */
    private String oldPrimaryKey;
    
    //XML Tags
    private static final String EMPTY= "";
    private static final String XML_END_ITEM = "</Item>";
    private static final String XML_END_PRIMARY_KEY = "</PrimaryKey>";
    private static final String XML_START_PRIMARY_KEY = "<PrimaryKey>";
    private static final String XML_END_OLD_PRIMARY_KEY = "</OldPrimaryKey>";
    private static final String XML_START_OLD_PRIMARY_KEY = "<OldPrimaryKey>";
    private static final String XML_END_CATALOG = "</Catalog>";
    private static final String XML_START_CATALOG = "<Catalog>";
    private static final String XML_START_ITEM = "<Item>";
    
	public ItemObj()
	{
		super();
	}

	/**
	 * oldPrimaryKey may be null or empty. In either case toXML() leaves out the OldPrimaryKey
	 * element.
	 */
	public ItemObj(String catalogName, String primaryKey, String oldPrimaryKey)
	{
		super();
		
		this.catalogName = catalogName;
		this.primaryKey = primaryKey;
		this.oldPrimaryKey = oldPrimaryKey;
	}
	
    /**
     * This constructor is used in case of item primary key is not changed.<BR>
     * Therefore oldPrimaryKey is set to null.
     * 
     * @param catalogName String The Item catalog name.
     * @param primaryKey String The Item primary key
     */
	public ItemObj(String catalogName, String primaryKey)
	{
	    this(catalogName, primaryKey, null);
	}

	public String getCatalogName()
	{
		return catalogName;
	}

	public void setCatalogName(String catalogName)
	{
		this.catalogName = catalogName;
	}

	public String getPrimaryKey()
	{
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey)
	{
		this.primaryKey = primaryKey;
	}
	
	/**
     * This method is used to transform ItemObj to xml format. <BR>
     * 
     * sample xml:-
     * <Item>
     * <Catalog>SRC</Catalog>
     * <PrimaryKey>987654321</PrimaryKey>
     * </Item>
     * an OldPrimaryKey element is added when the primary key has changed.
     *
     * 
     * @return String the xml formated string
     */
	public String toXML()
	{
		 // Catalog and PrimaryKey are always written, even when null. What the output holds then
		 // depends on escapeValueWithCData.
		 String itemObjXML = XML_START_ITEM
			 + XML_START_CATALOG
			 + StringUtils.escapeValueWithCData(getCatalogName())
			 + XML_END_CATALOG
			 + XML_START_PRIMARY_KEY
			 + StringUtils.escapeValueWithCData(getPrimaryKey())
			 + XML_END_PRIMARY_KEY;
		 
		 //in case of primary key is changed new tag is to be added to representation
		 if (!(EMPTY.equals(StringUtils.checkString(oldPrimaryKey, EMPTY))) &&
				 !(oldPrimaryKey.equals(primaryKey)))
		 {
			 itemObjXML += 
				 XML_START_OLD_PRIMARY_KEY
				 + StringUtils.escapeValueWithCData(oldPrimaryKey)
				 + XML_END_OLD_PRIMARY_KEY;
		 }
		 // The closing Item tag must come last, after the optional OldPrimaryKey element.
		 itemObjXML += XML_END_ITEM;
		 return itemObjXML;
	}
}
