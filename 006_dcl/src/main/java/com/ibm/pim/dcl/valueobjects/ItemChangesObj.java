/*
 * Pairs an item with its attribute, category and location changes and renders them together as one
 * ItemDataChangeLog element. The item is always serialized, so it must be set before toXML runs.
 * The no-argument constructor leaves it null, and toXML would then throw NullPointerException.
 * Each change object is optional and adds nothing when null.
 */
package com.ibm.pim.dcl.valueobjects;

/**
 * This class holds item specific attributes and its changes in attributes, categories and locations.   
 * 
 *
 */

public class ItemChangesObj
{
    private ItemObj item;
    private ChangedAttributesObj changedAttributesObj;
    private ChangedCategoriesObj changedCategoriesObj;
    private ChangedLocationsObj changedLocationsObj;
    
  //item related messages
    private static final String EMPTY = "";
    private static final String XML_END_ITEM_DATA_CHANGE_LOG = "</ItemDataChangeLog>";
    private static final String XML_START_ITEM_DATA_CHANGE_LOG = "<ItemDataChangeLog>";

    public ItemChangesObj()
	{
		super();
	}

	public ItemChangesObj(ItemObj item, ChangedAttributesObj changedAttributesObj, ChangedCategoriesObj changedCategoriesObj, ChangedLocationsObj changedLocationsObj)
	{
		super();
		this.item = item;
		this.changedAttributesObj = changedAttributesObj;
		this.changedCategoriesObj = changedCategoriesObj;
		this.changedLocationsObj = changedLocationsObj;
	}

	public ChangedAttributesObj getChangedAttributesObj()
	{
		return changedAttributesObj;
	}

	public void setChangedAttributesObj(ChangedAttributesObj changedAttributesObj)
	{
		this.changedAttributesObj = changedAttributesObj;
	}

	public ChangedCategoriesObj getChangedCategoriesObj()
	{
		return changedCategoriesObj;
	}

	public void setChangedCategoriesObj(ChangedCategoriesObj changedCategoriesObj)
	{
		this.changedCategoriesObj = changedCategoriesObj;
	}

	public ChangedLocationsObj getChangedLocationsObj()
	{
		return changedLocationsObj;
	}

	public void setChangedLocationsObj(ChangedLocationsObj changedLocationsObj)
	{
		this.changedLocationsObj = changedLocationsObj;
	}
	
	public String toXML()
	{
		String sChangedLocationsXML = EMPTY;
		String sChangedAttrsXML = EMPTY;
		String sChangedCatsXML = EMPTY;

		// Reads through the getters rather than the fields, so any overriding getter decides what
		// is written.
		ChangedLocationsObj changedLocationsObj = getChangedLocationsObj();
		ChangedAttributesObj changedAttrsObj = getChangedAttributesObj();
		ChangedCategoriesObj changedCatsObj = getChangedCategoriesObj();
		ItemObj itemObj = getItem();
		String sItemXML = itemObj.toXML();
		if(changedLocationsObj != null)
		{
			sChangedLocationsXML = changedLocationsObj.toXML();
		}
		if(changedAttrsObj != null)
		{
			sChangedAttrsXML = changedAttrsObj.toXML();
		}
		if(changedCatsObj != null)
		{
			sChangedCatsXML = changedCatsObj.toXML();
		}
		
		// Output order is item, attributes, categories, locations, which differs from the order
		// the parts are computed in; for example, with only categories set, the result is the Item
		// element followed directly by the categories XML.
		return XML_START_ITEM_DATA_CHANGE_LOG + sItemXML + sChangedAttrsXML + sChangedCatsXML+ sChangedLocationsXML + XML_END_ITEM_DATA_CHANGE_LOG;
	}
	
	public ItemObj getItem()
	{
		return item;
	}

	public void setItem(ItemObj item)
	{
		this.item = item;
	}
}
