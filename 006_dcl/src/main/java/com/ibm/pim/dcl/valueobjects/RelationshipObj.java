package com.ibm.pim.dcl.valueobjects;

/**
 * This value object class is to hold Relationship information:
 * the related catalog and the related item primary key.
 *  
 * 
 *
 */

public class RelationshipObj
{

	private String relatedCatalog;
	private String relatedItemPk;
	
	public RelationshipObj()
	{
		super();
	}

	/**
	 * Either argument may be null. Neither is checked.
	 */
	public RelationshipObj(String relatedCatalog, String relatedItemPk)
	{
		super();
		this.relatedCatalog = relatedCatalog;
		this.relatedItemPk = relatedItemPk;
	}

	public String getRelatedCatalog()
	{
		return relatedCatalog;
	}

	public void setRelatedCatalog(String relatedCatalog)
	{
		this.relatedCatalog = relatedCatalog;
	}

	public String getRelatedItemPk()
	{
		return relatedItemPk;
	}

	public void setRelatedItemPk(String relatedItemPk)
	{
		this.relatedItemPk = relatedItemPk;
	}
	
}
