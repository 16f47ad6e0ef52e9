/*
 * Reads the SOAP configuration meta-object's attributes into typed fields that the data handler
 * reads back. setConfigMO is the entry point: it copies the required BodyName, BodyNS and BOVerb
 * values, then reads the optional TypeInfo, TypeCheck, Style and Use through getBooleanValue and
 * getStringValue, and finally trims the string fields. Optional values that are missing or not in
 * their allowed list leave the current fields unchanged, which at first are no type info,
 * typeCheck none, style rpc and use literal. toString renders every field as an aligned multi-line
 * trace.
 */
package com.ibm.adapters.datahandlers.soap;

import AppSide_Connector.JavaConnectorUtil;

import CxCommon.BusinessObjectInterface;
import CxCommon.Exceptions.CxObjectNoSuchAttributeException;

import com.ibm.adapters.datahandlers.soap.exceptions.InvalidMOException;

public class SOAPConfigMO
{
  
  /**
  * This class provides a way by which the SOAP config MO can be
  * bound to the appropriate properties. Thsi class will then 
  * provide these properties to the data handler.
  */
   
  public static final String PROP_BODYNAME = "BodyName";
  public static final String PROP_BODYNS = "BodyNS";
  private static final String PROP_BOVERB = "BOVerb";
  private static final String PROP_BONAME = "BO Name";
  private static final String PROP_TYPEINFO = "TypeInfo";
  private static final String PROP_TYPECHECK = "TypeCheck";
  private static final String PROP_STYLE = "Style";
  private static final String PROP_USE = "Use";
  public static final String TYPECHECK_NONE = "none";
  public static final String TYPECHECK_STRICT = "strict";
  /**
   * Allowed values for an optional property; getStringValue matches ignoring case and returns the
   * array's own entry, so values read by setConfigMO are stored in this lowercase spelling.
   */
  private static final String[] TYPECHECKARRAY = {TYPECHECK_NONE, TYPECHECK_STRICT};
  public static final String STYLE_RPC = "rpc";
  public static final String STYLE_DOCUMENT = "document";
  public static final String STYLE_DOC = "doc";
  /**
   * Both "document" and "doc" are accepted and kept as different values; nothing here maps one to
   * the other.
   */
  private static final String[] STYLEARRAY = {STYLE_RPC, STYLE_DOCUMENT, STYLE_DOC};
  public static final String USE_LITERAL = "literal";
  public static final String USE_ENCODED = "encoded";
  private static final String[] USEARRAY = {USE_LITERAL, USE_ENCODED};

  private String moName = "";
  private String bodyName = "";
  private String bodyNS = "";
  private String boName = "";
  private String boVerb = "";
  private boolean typeInfo = false;
  private String typeCheck = TYPECHECK_NONE;
  private String style = STYLE_RPC;
  private String use = USE_LITERAL;
  
  /**
   * Default constructor.
   * 
   */
  public SOAPConfigMO ( )
  {
  }

  public SOAPConfigMO ( String bodyName, String bodyNS )
  {
    this.bodyName = bodyName;
    this.bodyNS = bodyNS;
  }

  public void setBOName(String boName)
  {
    this.boName = boName;
  }

  public String getBOName()
  {
    return boName;
  }

  public String getBodyName()
  {
    return bodyName;
  }

  public String getBodyNS()
  {
    return bodyNS;
  }
  
  public String getStyle()
  {
    return style;
  }

  public String getUse()      
  {
    return use;
  }
  
  public String getBOVerb(){
  	return boVerb;
  }
  
  public void setBOVerb(String boVerb){
  	this.boVerb = boVerb;
  }

  public void setTypeInfo(boolean typeInfo)
  {
    this.typeInfo = typeInfo;
  }

  public boolean getTypeInfo(){
  	return typeInfo;
  }

  public void setTypeCheck(String typeCheck)
  {
    this.typeCheck = typeCheck;

  }

  public String getTypeCheck(){
  	return typeCheck;
  }
  
  public String toString ( )
  {
    // Each label's length plus its getSpaces argument totals 11, e.g. "BO Name" 7 + 4 and "Use" 3
    // + 8, so the "=" signs line up; null fields print as empty.
    return " Meta-Object = " + moName + SOAPUtils.getNewline() + " " + PROP_BONAME 
           + SOAPTracing.getSpaces( 4 ) + " = " + ( boName == null ? "" : boName ) + SOAPUtils.getNewline() + " " 
           + PROP_BODYNAME + SOAPTracing.getSpaces( 3 ) + " = " + ( bodyName == null ? "" 
           : bodyName ) + SOAPUtils.getNewline() + " " + PROP_BODYNS + SOAPTracing.getSpaces( 5 ) + " = " +
           ( bodyNS == null ? "" : bodyNS ) + SOAPUtils.getNewline() + " "+ PROP_BOVERB + SOAPTracing.getSpaces( 5 ) + " = " +
           ( boVerb == null ? "" : boVerb ) + SOAPUtils.getNewline() + " "+ PROP_TYPEINFO + SOAPTracing.getSpaces( 3 ) + " = " +
           ( typeInfo ? "true" : "false") + SOAPUtils.getNewline() + " "+ PROP_TYPECHECK + SOAPTracing.getSpaces( 2 ) + " = " +
           ( typeCheck == null ? "" : typeCheck) + SOAPUtils.getNewline() + " "+ PROP_STYLE + SOAPTracing.getSpaces( 6 ) + " = " +
           ( style == null ? "" : style) + SOAPUtils.getNewline() + " "+ PROP_USE + SOAPTracing.getSpaces( 8 ) + " = " +
           ( use == null ? "" : use);
  }
  
  /**
   * Turns null into empty and strips surrounding whitespace for bodyName, bodyNS, boName and
   * boVerb only; typeInfo, typeCheck, style and use are not touched.
   */
  public void trim()
  {      
    if (bodyName == null)
    {
      bodyName = "";
    }
    else
    {
      bodyName = bodyName.trim();
    }
    
    if (bodyNS == null)
    {
      bodyNS = "";
    }
    else
    {
      bodyNS = bodyNS.trim();
    }
    
    if (boName == null)
    {
      boName = "";
    }
    else
    {
      boName = boName.trim();
    }

    if (boVerb == null)
    {
      boVerb = "";
    }
    else
    {
      boVerb = boVerb.trim();
    }
  }  
  
  public void setConfigMO(BusinessObjectInterface configBO, String inputBOName) throws InvalidMOException
  {
    String optionalString = null;
    
    moName = configBO.getName();    
    boName = inputBOName;
    
    try
    {
      // Each attribute is fetched twice, once for the null test and once for the value; a null
      // value becomes empty, while a missing attribute is reported as InvalidMOException.
      bodyName = (String)configBO.getAttrValue(PROP_BODYNAME) != null ? (String)configBO.getAttrValue(PROP_BODYNAME) : "";
      bodyNS = (String)configBO.getAttrValue(PROP_BODYNS) != null ? (String)configBO.getAttrValue(PROP_BODYNS) : "";
      boVerb = (String)configBO.getAttrValue(PROP_BOVERB) != null ? (String)configBO.getAttrValue(PROP_BOVERB) : "";
    }
    catch (CxObjectNoSuchAttributeException exc)
    {
      throw new InvalidMOException("A required SOAP ConfigMO property (BodyName, BodyNS, BOVerb) does not exist.");
    }
    catch (NullPointerException exc)
    {
      throw new InvalidMOException("Failed to set the configMO. Reason: Either the configBO or BOName is null");
    }

    // Optional properties
    boolean flag = getBooleanValue(configBO, PROP_TYPEINFO);
    typeInfo = flag;

    // A null result means the value was absent or not in the allowed list, so the current setting
    // is kept.
    if ((optionalString = getStringValue(configBO, PROP_TYPECHECK, TYPECHECKARRAY)) != null)
    {
      typeCheck = optionalString;
    }

    if ((optionalString = getStringValue(configBO, PROP_STYLE, STYLEARRAY)) != null)
    {
      style = optionalString;
    }

    if ((optionalString = getStringValue(configBO, PROP_USE, USEARRAY)) != null)
    {
      use = optionalString;
    }

    // Trim whitespaces from each of them.
    this.trim();
  }

  /**
   * Returns true only for "true" in any case after trimming; a missing attribute (traced at level
   * 5), a null value or any other text gives false.
   */
  private boolean getBooleanValue(BusinessObjectInterface configBO, String prop)
  {
    String value = "";
          
    try
    {
      value = (String)configBO.getAttrValue(prop);
    }
    catch (CxObjectNoSuchAttributeException exc)
    {
      JavaConnectorUtil.traceWrite(5, "Property: " 
              + prop + " does not exist in this SOAPConfigMO. This optional property will be ignored.");
    }
    // Mapping a null value to empty keeps the trim below from throwing.
    if (value == null)
    {
      value = "";
    }
    value = value.trim();

    if (value.compareToIgnoreCase("true") == 0)
    {
      return true;
    } 
    else
    {
      return false;
    }
  }

  /**
   * Compares the trimmed value with each allowed entry ignoring case and returns the first match
   * from valueArray, e.g. " RPC " with STYLEARRAY yields "rpc".
   */
  private String getStringValue(BusinessObjectInterface configBO, String prop, String[] valueArray)
  {
    String value = "";

    try
    {
      value = (String)configBO.getAttrValue(prop);
    }
    catch (CxObjectNoSuchAttributeException exc)
    {
      JavaConnectorUtil.traceWrite(5, "Property: " 
              + prop + " does not exist in this SOAPConfigMO. This optional property will be ignored.");
    }
    if (value == null)
    {
      value = "";
    }

    for (int i = 0; i < valueArray.length; i++)
    {
      if (value.trim().compareToIgnoreCase(valueArray[i]) == 0)
      {
        return valueArray[i];
      }
    }
    // No match, including an empty or missing value, returns null so that setConfigMO keeps its
    // current setting.
    return null;
  }
}
