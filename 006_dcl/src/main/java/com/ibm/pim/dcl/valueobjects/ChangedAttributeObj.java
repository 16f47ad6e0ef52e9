/*
 * Renders one changed attribute as nested Attribute elements: the enclosing parent attributes are
 * opened from outermost to innermost, then the attribute itself, then its change body, then one
 * closing tag for each element opened. The inner Attribute class holds the header data for each
 * element, and getAttributeXML writes it as XML attributes of the start tag. toXML picks the
 * relationship change or the value change by the attribute's type and link flag, not by which
 * constructor filled the object. parentAttributesDetails and attributeDetails must be set, and the
 * parent list may be empty, before toXML is called.
 */
package com.ibm.pim.dcl.valueobjects;

import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.dcl.utils.StringUtils;

import java.util.List;

/**
 * This class is composed of {@link ChangedValueObj} or {@link ChangedRelationshipObj}
 * based on the type of the {@link Attribute}.
 * It holds all the details that is related to the modified attribute.
 */
public class ChangedAttributeObj {

  /**
   * Xml start and end tags
   */
  private final static String ATTRIBUTE_CLOSE = "\">";
  /**
   * Closes the start tag itself, so getAttributeXML uses it instead of ATTRIBUTE_CLOSE, not after
   * it; for path "a/b" and type "STRING" a link attribute starts as <Attribute path="a/b"
   * type="STRING" link="yes"> with a trailing space.
   */
  private final static String LINK_ATTRIBUTE_PART = "\" link=\"yes\"> ";
  /**
   * Each of these parts begins with a quote that ends the previous attribute value, so each one
   * must follow a value written after an opening quote.
   */
  private final static String LOCALE_ATTRIBUTE_PART = "\" locale=\"";
  private final static String OCCURRENCE_ATTRIBUTE_PART = "\" occurrence=\"";
  private final static String ATTRIBUTE_PART1 = "<Attribute path=\"";
  private final static String TYPE_ATTRIBUTE_PART = "\" type=\"";
  private final static String XML_ATTRIBUTE_END_TAG = "</Attribute>";
  private final static String LOOKUP_TABLE_PART = "\" LookupTable=\"";

  /**
   * This class is used to store the attribute details.
   */
  public class Attribute {
    private String path;

    private String type;

    /**
     * -1 means no occurrence; getAttributeXML leaves the occurrence attribute out only for -1, so
     * 0 or any other value is written.
     */
    private int occurrence = -1;//default value

    private boolean isLinkAttribute;

    private String locale;
    
    private String isLocalized;
    
    private String lkpTableName;
    
    /**
     * This constructor and the constructor taking lkpTableName without occurrence leave occurrence
     * at -1. Every constructor without lkpTableName leaves it null, so no LookupTable attribute is
     * written.
     */
    public Attribute(String path, 
		    		String type, 
		    		boolean isLinkAttribute,
		    		String isLocalized,
		    		String locale) {
    	this.path = path;
    	this.type = type;
    	this.isLinkAttribute = isLinkAttribute;
    	this.isLocalized = isLocalized;
    	this.locale = locale;
    }

    public Attribute(String path, 
		    		String type, 
		    		int occurrence,
		    		boolean isLinkAttribute,
		    		String isLocalized,
		    		String locale) {
    	// Delegates the shared fields, then replaces the -1 default with the given occurrence.
    	this(path, type, isLinkAttribute, isLocalized, locale);
    	this.occurrence = occurrence;
    }
    
    public Attribute(String path, 
    				String type, 
		    		int occurrence,
		    		boolean isLinkAttribute,
		    		String isLocalized,
		    		String locale,
		            String lkpTableName){
    	this(path, type, occurrence, isLinkAttribute, isLocalized, locale);
    	this.lkpTableName = lkpTableName;
    }
    
    public Attribute(String path, 
    				String type, 
		    		boolean isLinkAttribute,
		    		String isLocalized,
		    		String locale,
		    		String lkpTableName) {
    	this(path, type, isLinkAttribute, isLocalized, locale);
    	this.lkpTableName = lkpTableName;
    }
    
    /**
     * Returns the stored String unchanged; nothing here parses it to a boolean.
     */
    public String isLocalized() {
      return isLocalized;
    }

    public void setLocalized(String isLocalized) {
      this.isLocalized = isLocalized;
    }
    
    public int getOccurrence() {
      return occurrence;
    }

    public void setOccurrence(int occurrence) {
      this.occurrence = occurrence;
    }

    public String getPath() {
      return path;
    }

    public void setPath(String path) {
      this.path = path;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public boolean isLinkAttribute() {
      return isLinkAttribute;
    }

    public void setLinkAttribute(boolean isLinkAttribute) {
      this.isLinkAttribute = isLinkAttribute;
    }

    public String getLocale() {
      return locale;
    }
    
    public void setLocale(String locale){
    	this.locale = locale;
    }
    
    public String getLkpTableName() {
      return lkpTableName;
    }
    
    public void setLkpTableName(String lkpTableName){
    	this.lkpTableName = lkpTableName;
    }
 }

  /**
   * Holds the attribute details like path, type, occurrence and isLinkAttribute.
   */
  private Attribute attributeDetails;

  /**
   * Holds the details of the parent attributes enclosing this attribute.
   */
  private List<Attribute> parentAttributesDetails;

  /**
   * Holds the attribute changes if the attribute is neither a relationship nor a link.
   */
  private ChangedValueObj changedValueObj;

  /**
   * Holds the attribute changes if the attribute is of type Relationship or a link.
   */
  private ChangedRelationshipObj changedRelationshipObj;
  
  /**
   * Leaves every field null; attributeDetails and parentAttributesDetails must be set through the
   * setters before toXML, or it throws NullPointerException.
   */
  public ChangedAttributeObj() { }
  
  /**
   * Constructor
   * @param attributeDetails
   * @param parentAttributesDetails
   * @param changedRelationshipObj
   */
  public ChangedAttributeObj(Attribute attributeDetails, 
		  					List<Attribute> parentAttributesDetails,
		  					ChangedRelationshipObj changedRelationshipObj ){
	  // Only the relationship change is set here and changedValueObj stays null; toXML still
	  // writes this only if the type is RELATIONSHIP or the attribute is a link.
	  this.attributeDetails = attributeDetails;
	  this.parentAttributesDetails = parentAttributesDetails;
	  this.changedRelationshipObj = changedRelationshipObj;
  }
  
  public ChangedAttributeObj(Attribute attributeDetails, 
				List<Attribute> parentAttributesDetails,
				ChangedValueObj changedValueObj ){
	// Only the value change is set; for a RELATIONSHIP or link attribute, toXML ignores it and
	// writes no change body.
	this.attributeDetails = attributeDetails;
	this.parentAttributesDetails = parentAttributesDetails;
	this.changedValueObj = changedValueObj;
  }
  
  public ChangedRelationshipObj getChangedRelationshipObj() {
    return changedRelationshipObj;
  }

  public void setChangedRelationshipObj(ChangedRelationshipObj changedRelationshipObj) {
    this.changedRelationshipObj = changedRelationshipObj;
  }
  
  public ChangedValueObj getChangedValueObj() {
	    return changedValueObj;
  }

  public void setChangedValueObj(ChangedValueObj changedValueObj) {
    this.changedValueObj = changedValueObj;
  }

  public String toXML() {
	  StringBuilder attributeXML = new StringBuilder();
	  
	  //open the parent attributes, outermost first, so this attribute ends up nested inside them
	  for(int i = parentAttributesDetails.size(); i > 0; i--){
		  // The list holds the direct parent at index 0, so walking from the end opens the
		  // outermost first; for [parent, grandparent] the output starts <Attribute
		  // grandparent…><Attribute parent…><Attribute self…>.
		  Attribute parentAttribute = parentAttributesDetails.get(i-1);
		  attributeXML.append(getAttributeXML(parentAttribute));
	  }
	  
      attributeXML.append(getAttributeXML(getAttributeDetails()));
    	  
      // The type must equal the enum constant name exactly, case included, and a null type throws
      // NullPointerException here.
      if(attributeDetails.getType().equals(AttributeDefinition.Type.RELATIONSHIP.name()) || getAttributeDetails().isLinkAttribute() ){
    	  // A relationship or link attribute with no relationship object gets an empty body, even
    	  // when a value change is present.
    	  if( getChangedRelationshipObj() != null)
    		  attributeXML.append(getChangedRelationshipObj().toXML());
          
      } else if(getChangedValueObj() != null){
    	  attributeXML.append(getChangedValueObj().toXML());
      }
      
      // Closes this attribute's own element; the loop below closes the parents, matching the
      // number opened above so the nesting stays balanced.
      attributeXML.append(XML_ATTRIBUTE_END_TAG);
      
      
      //append the </Attribute> tag for each of the parent attributes
      for(int i = parentAttributesDetails.size(); i > 0; i--){
    	  attributeXML.append(XML_ATTRIBUTE_END_TAG);
      }
    return attributeXML.toString();
  }
  
  private String getAttributeXML(Attribute attribute){
	  StringBuilder attributeXML = new StringBuilder();
	  // Path and type are appended as given, with no escaping or null check, so a null path is
	  // written as the text "null".
	  attributeXML.append(ATTRIBUTE_PART1).append(attribute.getPath()).append(TYPE_ATTRIBUTE_PART).append(attribute.getType());
      //occurrence
      if(attribute.getOccurrence() != -1)//has occurrence info
    	  attributeXML.append(OCCURRENCE_ATTRIBUTE_PART).append(attribute.getOccurrence());
      //locale
      if(attribute.getLocale() != null)
    	  attributeXML.append(LOCALE_ATTRIBUTE_PART).append(attribute.getLocale());
      //lookup table name
      if(!StringUtils.checkString(attribute.getLkpTableName(),"").equals(""))
    	  attributeXML.append(LOOKUP_TABLE_PART).append(attribute.getLkpTableName());
      //close the start tag
      attributeXML.append(attribute.isLinkAttribute()? LINK_ATTRIBUTE_PART : ATTRIBUTE_CLOSE);
      
	  // Only the start tag is built here; toXML writes the body and the closing tag.
	  return attributeXML.toString();
  }

public Attribute getAttributeDetails() {
	return attributeDetails;
}

public void setAttributeDetails(Attribute attributeDetails) {
	this.attributeDetails = attributeDetails;
}

public List<Attribute> getParentAttributesDetails() {
	return parentAttributesDetails;
}

public void setParentAttributesDetails(List<Attribute> parentAttributesDetails) {
	this.parentAttributesDetails = parentAttributesDetails;
}
}
