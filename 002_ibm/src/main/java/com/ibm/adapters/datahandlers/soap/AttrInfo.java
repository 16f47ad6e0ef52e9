/*
 * Holds how one business-object attribute maps to XML: its attribute name, element name, type
 * name, cwType flag and asiHash table. The constructor and setAttrInfo both go through the
 * single-field setters, so all five values can be overwritten in place.
 */
package com.ibm.adapters.datahandlers.soap;

import java.util.Hashtable;

public class AttrInfo
{
  private String boAttrName;
  private String elemName;
  private String typeName;
  private boolean cwType;
  /**
   * Only the reference is stored, so later changes to the caller's table show through getAsiHash.
   */
  private Hashtable asiHash;

  public AttrInfo(String wbiName, String xmlName, String wbiType, boolean bCwType, Hashtable asiHash)
  {
    this.setBoAttrName(wbiName);
    this.setElemName(xmlName);
    this.setTypeName(wbiType);
    this.setCwType(bCwType);
    this.setAsiHash(asiHash);
  }
  
  /**
   * Replaces all five values in one call, as the constructor does; callers reuse this to swap in
   * an overridden element name without building a new object.
   */
  public void setAttrInfo(String wbiName, String xmlName, String wbiType, boolean bCwType, Hashtable asiHash)
  {
    this.setBoAttrName(wbiName);
    this.setElemName(xmlName);
    this.setTypeName(wbiType);
    this.setCwType(bCwType);
    this.setAsiHash(asiHash);
  }

  public void setBoAttrName(String wbiName)
  {
    this.boAttrName = wbiName;
  }

  public void setElemName(String xmlName)
  {
    this.elemName = xmlName;
  }

  public void setTypeName(String wbiType)
  {
    this.typeName = wbiType;
  }

  public void setCwType(boolean bCwType)
  {
    this.cwType = bCwType;
  }
  
  public void setAsiHash(Hashtable asiHash)
  {
    this.asiHash = asiHash;
  }

  public String getBoAttrName()
  {
    return boAttrName;
  }

  public String getElemName()
  {
    return elemName;
  }

  public String getTypeName()
  {
    return typeName;
  }

  public boolean getCwType()
  {
    return cwType;
  }
  
  public Hashtable getAsiHash()
  {
    return asiHash;
  }
}
