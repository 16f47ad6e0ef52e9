/*
 * Bundles a business object with the SOAP body element name and namespace and a SOAPProperty, so
 * they travel together through SOAPInterface's string conversions. Each constructor sets only some
 * of them; the rest keep their initial values: empty strings, a null bo, and the property from
 * SOAPPropertyUtils.createSOAPProperty().
 */
package com.ibm.adapters.datahandlers.soap;

import CxCommon.BusinessObjectInterface;

public class SOAPBOWrapper
{
  /**
   * No constructor sets boName; it stays empty until setBOName is called.
   */
  private String boName = "";

  private String bodyName = "";
  private String bodyNS = "";
  private BusinessObjectInterface bo;

  /**
   * Evaluated for every instance before the constructor body runs, so the constructors that take a
   * soapProp replace this value.
   */
  private SOAPProperty soapProp = SOAPPropertyUtils.createSOAPProperty();

  public SOAPBOWrapper(String bodyName, String bodyNS, BusinessObjectInterface bo)
  {
    super();
    this.bodyName = bodyName;
    this.bodyNS = bodyNS;
    this.bo = bo;
  }

  public SOAPBOWrapper(String bodyName, String bodyNS)
  {
    super();
    this.bodyName = bodyName;
    this.bodyNS = bodyNS;
  }

  public SOAPBOWrapper(SOAPProperty soapProp)
  {
    super();
    this.soapProp = soapProp;
  }

  
  public SOAPBOWrapper(String bodyName, String bodyNS, BusinessObjectInterface bo, SOAPProperty soapProp)
  {
    super();
    this.bodyName = bodyName;
    this.bodyNS = bodyNS;
    this.bo = bo;
    this.soapProp = soapProp;
  }

  public String getBodyName()
  {
    return bodyName;
  }

  public String getBodyNS()
  {
    return bodyNS;
  }

  public BusinessObjectInterface getBO()
  {
    return bo;
  }

  public String getBOName()
  {
    return boName;
  }

  public SOAPProperty getSOAPProperty()
  {
    return soapProp;
  }

  public void setBOName(String boName)
  {
    this.boName = boName;
  }
  
  public void setBodyName(String bodyName)
  {
    this.bodyName = bodyName;
  }

  public void setBodyNS(String bodyNS)
  {
    this.bodyNS = bodyNS;
  }

  public void setBO(BusinessObjectInterface bo)
  {
    this.bo = bo;
  }

  public void setSOAPProperty(SOAPProperty soapProp)
  {
    this.soapProp = soapProp;
  }
}
