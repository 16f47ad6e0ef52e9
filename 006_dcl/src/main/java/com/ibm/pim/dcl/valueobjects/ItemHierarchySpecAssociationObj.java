package com.ibm.pim.dcl.valueobjects;

import com.ibm.pim.dcl.utils.StringUtils;

import java.util.List;

/**
 * This class is to hold Spec associations to the Item. 
 * It carries item category information specified as fields of applyToItemsIn object and spec
 * that is associated with this category of Item.   
 * 
 *
 */

public class ItemHierarchySpecAssociationObj
{
	
	private String specName;
	private ApplyToItemsInObj applyToItemsIn;
	
	//item hierarchy spec association lists
    private static final String XML_START_ITEM_HIERARCHY_SPEC_ASSOCIATION = "<ItemHierarchySpecAssociation>";
    private static final String XML_END_ITEM_HIERARCHY_SPEC_ASSOCIATION = "</ItemHierarchySpecAssociation>";
    private static final String XML_START_ITEM_HIERARCHY_SPEC = "<ItemHierarchySpec>";
    private static final String XML_END_ITEM_HIERARCHY_SPEC = "</ItemHierarchySpec>";
	
	/**
	 * The category names are wrapped in a new ApplyToItemsInObj, so that part of toXML() always
	 * has an object to serialize.
	 */
	public ItemHierarchySpecAssociationObj(String specName, List<String> ctgNames)
	{
		super();
		
		this.specName = specName;
		this.applyToItemsIn = new ApplyToItemsInObj(ctgNames);
	}
	
	/**
	 * An ApplyToItemsInObj is still created with no category names, so toXML() never meets a null
	 * applyToItemsIn from this constructor.
	 */
	public ItemHierarchySpecAssociationObj(String specName)
	{
		super();
		
		this.specName = specName;
		this.applyToItemsIn = new ApplyToItemsInObj();
	}

	public ApplyToItemsInObj getApplyToItemsIn()
	{
		return applyToItemsIn;
	}

	public void setApplyToItemsIn(ApplyToItemsInObj applyToItemsIn)
	{
		this.applyToItemsIn = applyToItemsIn;
	}

	public String getSpecName()
	{
		return specName;
	}

	public void setSpecName(String specName)
	{
		this.specName = specName;
	}
	
	/**
	 * The category information is written before the spec name, and both sit inside one
	 * ItemHierarchySpecAssociation element.
	 */
	public String toXML()
	{
		 StringBuffer xml = new StringBuffer();
		 xml.append(XML_START_ITEM_HIERARCHY_SPEC_ASSOCIATION);
		 // applyToItemsIn can be made null through its setter. In that case this call throws.
		 xml.append(applyToItemsIn.toXML());
		 xml.append(XML_START_ITEM_HIERARCHY_SPEC);
		 xml.append(StringUtils.escapeValueWithCData(specName));
		 xml.append(XML_END_ITEM_HIERARCHY_SPEC);
		 xml.append(XML_END_ITEM_HIERARCHY_SPEC_ASSOCIATION);
		 return xml.toString();
	}
}
