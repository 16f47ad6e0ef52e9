/*
 * Collects changed attributes in three lists (deleted, added and modified) and renders them as one
 * AttributeChanges element. Each non-empty list gets its own section, always in the order deleted,
 * modified, added. A null list and an empty list are treated alike and skipped. When all three are
 * skipped, toXML returns an empty string rather than an empty wrapper element. Each section body
 * joins the toXML output of its elements in list order.
 */
package com.ibm.pim.dcl.valueobjects;

import java.util.Iterator;
import java.util.List;

/**
 * This class contains List of all the modified attributes, each element of
 * the list ({@link ChangedAttributeObj}) holds one modified attribute and its details.
 */
public class ChangedAttributesObj {
	
	private static final String EMPTY_STRING = "";
	private final static String XML_END_DELETED_ATTRIBUTES = "</DeletedAttributes>";
	private final static String XML_START_DELETED_ATTRIBUTES = "<DeletedAttributes>";
	private final static String XML_END_MODIFIED_ATTRIBUTES = "</ModifiedAttributes>";
	private final static String XML_START_MODIFIED_ATTRIBUTES = "<ModifiedAttributes>";
	private final static String XML_END_ADDED_ATTRIBUTES = "</AddedAttributes>";
	private final static String XML_START_ADDED_ATTRIBUTES = "<AddedAttributes>";
	private final static String XML_END_ATTRIBUTE_CHANGES = "</AttributeChanges>";
	private final static String XML_START_ATTRIBUTE_CHANGES = "<AttributeChanges>";
	/**
	 * Each list may be null; toXML treats null the same as empty.
	 */
	private List<ChangedAttributeObj> deletedAttributesObj;
	private List<ChangedAttributeObj> addedAttributesObj;
	private List<ChangedAttributeObj> modifiedAttributesObj;

	/**
	 * Leaves all lists null, so toXML returns "" until a setter supplies a non-empty list.
	 */
	public ChangedAttributesObj() {}
	
	/**
	 * Constructor
	 * @param deletedAttributesObj
	 * @param addedAttributesObj
	 * @param modifiedAttributesObj
	 */
	public ChangedAttributesObj(List<ChangedAttributeObj> deletedAttributesObj,
							    List<ChangedAttributeObj> addedAttributesObj,
							    List<ChangedAttributeObj> modifiedAttributesObj){
		// Stores the caller's list references, so later changes to those lists show up in toXML.
		this.deletedAttributesObj = deletedAttributesObj;
		this.addedAttributesObj = addedAttributesObj;
		this.modifiedAttributesObj = modifiedAttributesObj;
	}
	
	/**
	 * Returns the raw List type; the XML helpers cast each element back to ChangedAttributeObj.
	 */
	public List getAddedAttributesObj() {
		return addedAttributesObj;
	}

	public void setAddedAttributesObj(List<ChangedAttributeObj> addedAttributesObj) {
		this.addedAttributesObj = addedAttributesObj;
	}

	public List getDeletedAttributesObj() {
		return deletedAttributesObj;
	}

	public void setDeletedAttributesObj(List<ChangedAttributeObj> deletedAttributesObj) {
		this.deletedAttributesObj = deletedAttributesObj;
	}

	public List getModifiedAttributesObj() {
		return modifiedAttributesObj;
	}

	public void setModifiedAttributesObj(List<ChangedAttributeObj> modifiedAttributesObj) {
		this.modifiedAttributesObj = modifiedAttributesObj;
	}	
	
	/**
	 *  returns the xml containing the xml representation of this object
	 * @return
	 */
    public String toXML()
    {
    	boolean isAttrsAdded = false;
    	boolean isAttrsModified = false;
    	boolean isAttrsDeleted = false;
    	List addedAttrsObj = getAddedAttributesObj();
    	List modifiedAttrsObj = getModifiedAttributesObj();
    	List deletedAttrsObj = getDeletedAttributesObj();
    	// A list counts only when it is non-null and holds at least one element.
    	isAttrsAdded = (addedAttrsObj != null && addedAttrsObj.size() > 0)? true : false;
    	isAttrsModified = (modifiedAttrsObj != null  && modifiedAttrsObj.size() > 0)? true : false;
    	isAttrsDeleted = (deletedAttrsObj != null && deletedAttrsObj.size() > 0)? true : false;		
		// Starting from the empty string is what lets toXML return "" when nothing changed.
		String sChangedAttrsXML = EMPTY_STRING;
    	
    	if(isAttrsAdded || isAttrsDeleted || isAttrsModified){
    		sChangedAttrsXML += XML_START_ATTRIBUTE_CHANGES;
    		
    		// Deleted comes first no matter how the lists were supplied; one deleted and two added
    		// entries give
    		// <AttributeChanges><DeletedAttributes>d</DeletedAttributes><AddedAttributes>a1a2</AddedAttributes></AttributeChanges>.
    		if(isAttrsDeleted)
    			sChangedAttrsXML += getDeletedAttrsXML(deletedAttrsObj);    		
    		
    		if(isAttrsModified)
    			sChangedAttrsXML += getModifiedAttrsXML(modifiedAttrsObj);
    		
    		if(isAttrsAdded)
    			sChangedAttrsXML += getAddedAttrsXML(addedAttrsObj);
    			
    		sChangedAttrsXML += XML_END_ATTRIBUTE_CHANGES;
    	}		
    	return sChangedAttrsXML;
   }

	private String getAddedAttrsXML(List addedAttrsObj){
		StringBuffer addedAttributesSection = new StringBuffer();
		//Entity containing all added atributes under this category
		addedAttributesSection.append(XML_START_ADDED_ATTRIBUTES);
		//each added attr's details
		addedAttributesSection.append(getAddedAttributesXMLPart(addedAttrsObj));
		addedAttributesSection.append(XML_END_ADDED_ATTRIBUTES);
		return addedAttributesSection.toString();
	}
	
	/**
	 * Any element that is not a ChangedAttributeObj throws ClassCastException at the cast; a null
	 * element throws NullPointerException at toXML.
	 */
	private String getAddedAttributesXMLPart(List addedAttrsObj){
		StringBuffer attributesXMLPart = new StringBuffer();
		ChangedAttributeObj changedAttr;
		Iterator iter = addedAttrsObj.iterator();
	    while (iter.hasNext()) {
	    	changedAttr = (ChangedAttributeObj)iter.next();
	    	attributesXMLPart.append(changedAttr.toXML());
	    }
	    return attributesXMLPart.toString();
	}
	
	private String getDeletedAttributesXMLPart(List deletedAttrsObj){
		StringBuffer attributesXMLPart = new StringBuffer();
		ChangedAttributeObj changedAttr;
		Iterator iter = deletedAttrsObj.iterator();
    	while (iter.hasNext()) {
    		changedAttr = (ChangedAttributeObj)iter.next();
    		attributesXMLPart.append(changedAttr.toXML());
    	}
		return attributesXMLPart.toString();
	}
	
	/**
	 * Receives the modified list from getModifiedAttrsXML; the loop is the same as for the added
	 * and deleted lists.
	 */
	private String getModifiedAttributesXMLPart(List deletedAttrsObj){
		StringBuffer attributesXMLPart = new StringBuffer();
		ChangedAttributeObj changedAttr;
		Iterator iter = deletedAttrsObj.iterator();
    	while (iter.hasNext()) {
    		changedAttr = (ChangedAttributeObj)iter.next();
    		attributesXMLPart.append(changedAttr.toXML());
    	}
		return attributesXMLPart.toString();
	}	
    
	/**
	 * Only called when the list is non-empty, so the ModifiedAttributes section is never written
	 * empty; getDeletedAttrsXML follows the same rule.
	 */
	private String getModifiedAttrsXML(List modifiedAttrsObj){
    	return 	XML_START_MODIFIED_ATTRIBUTES +
     			getModifiedAttributesXMLPart(modifiedAttrsObj) +
				XML_END_MODIFIED_ATTRIBUTES;
	}
    
	private String getDeletedAttrsXML(List deletedAttrsObj){
    	return  XML_START_DELETED_ATTRIBUTES + 
				getDeletedAttributesXMLPart(deletedAttrsObj) +
				XML_END_DELETED_ATTRIBUTES;
 	}
}
