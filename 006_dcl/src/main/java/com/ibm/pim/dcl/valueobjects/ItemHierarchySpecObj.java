package com.ibm.pim.dcl.valueobjects;

import java.util.List;

/**
 * This value object class is to hold a spec name together with item category information,
 * which is kept in the applyToItemsIn object.   
 *
 */

public class ItemHierarchySpecObj
{
	/**
	 * This class holds the same data as ItemHierarchySpecAssociationObj but produces no XML of its
	 * own.
	 */
	private String specName;
	private ApplyToItemsInObj applyToItemsIn;
	
	public ItemHierarchySpecObj(String specName, List<String>ctgNames)
	{
		super();

		this.specName = specName;
		this.applyToItemsIn = new ApplyToItemsInObj(ctgNames);
	}

	/**
	 * This constructor leaves applyToItemsIn null until setApplyToItemsIn is called.
	 */
	public ItemHierarchySpecObj()
	{
		super();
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
	 * This method always returns null, not an empty string. Callers must check the result before
	 * appending or concatenating it.
	 */
	public String toXML()
	{
		return null;
	}
	
}
