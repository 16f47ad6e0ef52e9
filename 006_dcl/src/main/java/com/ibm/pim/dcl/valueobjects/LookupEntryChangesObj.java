/*
 * Pairs a lookup table entry with its attribute changes and writes both inside one
 * LkpEntryDataChangeLog element, entry first. The entry is required: toXML dereferences it without
 * a check, so the no-argument constructor must be followed by setLkpEntry. The attribute changes
 * are optional and add nothing when null.
 */
package com.ibm.pim.dcl.valueobjects;

/**
 * This class holds look up table entry specific changes in attributes.   
 * 
 *
 */

public class LookupEntryChangesObj
{
    private static final String EMPTY = "";
    private static final String XML_END_LKP_ENTRY_DATA_CHANGE_LOG = "</LkpEntryDataChangeLog>";
    private static final String XML_START_LKP_ENTRY_DATA_CHANGE_LOG = "<LkpEntryDataChangeLog>";
    private LookupEntryObj lkpEntry;
    private ChangedAttributesObj changedAttributesObj;

   
	public ChangedAttributesObj getChangedAttributesObj()
	{
		return changedAttributesObj;
	}

	public void setChangedAttributesObj(ChangedAttributesObj changedAttributesObj)
	{
		this.changedAttributesObj = changedAttributesObj;
	}

	public LookupEntryObj getLkpEntry()
	{
		return lkpEntry;
	}

	public void setLkpEntry(LookupEntryObj lkpEntry)
	{
		this.lkpEntry = lkpEntry;
	}

	public LookupEntryChangesObj(LookupEntryObj lkpEntry, ChangedAttributesObj changedAttributesObj)
	{
		super();
		
		this.lkpEntry = lkpEntry;
		this.changedAttributesObj = changedAttributesObj;
	}

	public LookupEntryChangesObj()
	{
		super();
	}
	
	public String toXML()
	{
		String sChangedAttrsXML = "";
		ChangedAttributesObj changedAttrsObj = getChangedAttributesObj();
		LookupEntryObj lkpEntryObj = getLkpEntry();
		String sLkpEntryXML = lkpEntryObj.toXML();
		if(changedAttrsObj != null)
		{
			sChangedAttrsXML = changedAttrsObj.toXML();
		}
		// With attributes null, the result is only the wrapper around the LookupEntry element, for
		// example LkpEntryDataChangeLog containing just LookupEntry with its LkpTable and
		// PrimaryKey children.
		return XML_START_LKP_ENTRY_DATA_CHANGE_LOG + sLkpEntryXML + sChangedAttrsXML + XML_END_LKP_ENTRY_DATA_CHANGE_LOG;
	}
}
