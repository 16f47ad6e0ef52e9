package com.ibm.pim.dcl.valueobjects;

import com.ibm.pim.dcl.utils.StringUtils;

/**
 * This value object class is to hold lookup table entry related information and methods to output values in xml format
 * 
 *
 */

public class LookupEntryObj
{
	private String lkpTableName;
	private String lkpKey;
	private String oldLkpKey;
	
    //XML Tags
    private static final String EMPTY = "";
    
    private static final String XML_END_LOOKUP_ENTRY = "</LookupEntry>";
    /**
     * Although these constants are named LKP_KEY, they write a PrimaryKey element. This is the
     * same tag name that ItemObj uses.
     */
    private static final String XML_END_LKP_KEY = "</PrimaryKey>";
	private static final String XML_START_LKP_KEY = "<PrimaryKey>";
    private static final String XML_END_LKP_TABLE = "</LkpTable>";
	private static final String XML_START_LKP_TABLE = "<LkpTable>";
	private static final String XML_START_LOOKUP_ENTRY = "<LookupEntry>";
	private static final String XML_END_OLD_PRIMARY_KEY = "</OldPrimaryKey>";
	private static final String XML_START_OLD_PRIMARY_KEY = "<OldPrimaryKey>";
	
    public LookupEntryObj()
	{
		super();
	}

	/**
	 * oldLkpKey is set to null, so toXML() leaves out the OldPrimaryKey element for entries whose
	 * key has not changed.
	 */
	public LookupEntryObj(String lkpTableName, String lkpKey)
	{
	    this(lkpTableName, lkpKey, null);
	}

    public LookupEntryObj(String lkpTableName, String lkpKey, String oldLkpKey)
    {
        super();
        
        this.lkpTableName = lkpTableName;
        this.lkpKey = lkpKey;
        this.oldLkpKey = oldLkpKey;
    }
	
	public String getLkpKey()
	{
		return lkpKey;
	}
	
	public void setLkpKey(String lkpKey)
	{
		this.lkpKey = lkpKey;
	}
	
	public String getLkpTableName()
	{
		return lkpTableName;
	}
	
	public void setLkpTableName(String lkpTableName)
	{
		this.lkpTableName = lkpTableName;
	}
	
	/**
     * This method is used to transform LookupEntryObj to xml format. <BR>
     * 
     * sample xml:-
     * <LookupEntry>
     * <LkpTable>SRC</LkpTable>
     * <PrimaryKey>987654321</PrimaryKey>
     * </LookupEntry>
     * an OldPrimaryKey element is added when the key has changed.
     *
     * 
     * @return String the xml formated string
     */
    public String toXML()
    {
    	// LkpTable and PrimaryKey are always written. OldPrimaryKey is appended only when the key
    	// has changed.
    	String lkpEntryObjXML = XML_START_LOOKUP_ENTRY
			 + XML_START_LKP_TABLE
			 + StringUtils.escapeValueWithCData(getLkpTableName())
			 + XML_END_LKP_TABLE
			 + XML_START_LKP_KEY
			 + StringUtils.escapeValueWithCData(getLkpKey())
			 + XML_END_LKP_KEY;
		 
		 //in case of primary key is changed new tag is to be added to representation
		 if (!(EMPTY.equals(StringUtils.checkString(oldLkpKey, EMPTY))) &&
				 !(oldLkpKey.equals(lkpKey)))
		 {
		     lkpEntryObjXML += 
				 XML_START_OLD_PRIMARY_KEY
				 + StringUtils.escapeValueWithCData(oldLkpKey)
				 + XML_END_OLD_PRIMARY_KEY;
		 }
		 lkpEntryObjXML += XML_END_LOOKUP_ENTRY;
		 return lkpEntryObjXML;
    }
	
}
