/*
 * Pairs the old and new version of a relationship and renders them as one Relation XML element
 * holding OldRelation and NewRelation, each with RelatedCatalog and RelatedItemPK children. Unlike
 * the other change objects here, toXML always returns a full element, even when both relationships
 * are null.
 */
package com.ibm.pim.dcl.valueobjects;

import com.ibm.pim.dcl.utils.StringUtils;

public class ChangedRelationshipObj
{
	private RelationshipObj oldRelationshipObj;
	private RelationshipObj newRelationshipObj;
	private static final String XML_END_RELATION = "</Relation>";
	private static final String XML_END_NEW_RELATION = "</NewRelation>";
	private static final String XML_START_NEW_RELATION = "<NewRelation>";
	private static final String XML_END_OLD_RELATION = "</OldRelation>";
	private static final String XML_END_RELATED_ITEM_PK = "</RelatedItemPK>";
	private static final String XML_START_RELATED_ITEM_PK = "<RelatedItemPK>";
	private static final String XML_END_RELATED_CATALOG = "</RelatedCatalog>";
	private static final String XML_START_RELATED_CATALOG = "<RelatedCatalog>";
	private static final String XML_START_OLD_RELATION = "<OldRelation>";
	private static final String XML_START_RELATION = "<Relation>";

	/**
	 * Leaves both relationships null, so toXML then yields a Relation whose old and new parts
	 * contain only empty child elements.
	 */
	public ChangedRelationshipObj() {
		super();
	}
	/**
	 * @param oldRelationshipObj
	 * @param newRelationshipObj
	 */
	public ChangedRelationshipObj(RelationshipObj oldRelationshipObj,
			RelationshipObj newRelationshipObj) {
		super();
		this.oldRelationshipObj = oldRelationshipObj;
		this.newRelationshipObj = newRelationshipObj;
	}
	/**
	 * @return Returns the newRelationshipObj.
	 */
	public RelationshipObj getNewRelationshipObj() {
		return newRelationshipObj;
	}
	/**
	 * @param newRelationshipObj The newRelationshipObj to set.
	 */
	public void setNewRelationshipObj(RelationshipObj newRelationshipObj) {
		this.newRelationshipObj = newRelationshipObj;
	}

	/**
	 * @return Returns the oldRelationshipObj.
	 */
	public RelationshipObj getOldRelationshipObj() {
		return oldRelationshipObj;
	}
	/**
	 * @param oldRelationshipObj The oldRelationshipObj to set.
	 */
	public void setOldRelationshipObj(RelationshipObj oldRelationshipObj) {
		this.oldRelationshipObj = oldRelationshipObj;
	}
	
	public String toXML()
	{
		// A null old relationship still yields OldRelation with empty RelatedCatalog and
		// RelatedItemPK elements. Otherwise the values of getRelatedCatalog and getRelatedItemPk
		// each pass through StringUtils.escapeValueWithCData before being embedded.
		String oldRelationshipXML = (getOldRelationshipObj()!=null)?XML_START_OLD_RELATION+XML_START_RELATED_CATALOG+StringUtils.escapeValueWithCData(getOldRelationshipObj().getRelatedCatalog())+XML_END_RELATED_CATALOG+XML_START_RELATED_ITEM_PK+StringUtils.escapeValueWithCData(getOldRelationshipObj().getRelatedItemPk())+XML_END_RELATED_ITEM_PK+XML_END_OLD_RELATION:XML_START_OLD_RELATION+XML_START_RELATED_CATALOG+XML_END_RELATED_CATALOG+XML_START_RELATED_ITEM_PK+XML_END_RELATED_ITEM_PK+XML_END_OLD_RELATION;
		// Built the same way as the old side. For example, a null old and a set new relationship
		// give an empty OldRelation followed by a NewRelation holding the new values.
		String newRelationshipXML=(getNewRelationshipObj()!=null)?XML_START_NEW_RELATION+XML_START_RELATED_CATALOG+StringUtils.escapeValueWithCData(getNewRelationshipObj().getRelatedCatalog())+XML_END_RELATED_CATALOG+XML_START_RELATED_ITEM_PK+StringUtils.escapeValueWithCData(getNewRelationshipObj().getRelatedItemPk())+XML_END_RELATED_ITEM_PK+XML_END_NEW_RELATION:XML_START_NEW_RELATION+XML_START_RELATED_CATALOG+XML_END_RELATED_CATALOG+XML_START_RELATED_ITEM_PK+XML_END_RELATED_ITEM_PK+XML_END_NEW_RELATION;
		// Old always comes before new inside the Relation element.
		return XML_START_RELATION+oldRelationshipXML+newRelationshipXML+XML_END_RELATION;
	}
}
