/*
 * Declares the two-way conversion between a SOAP message string and a SOAPBOWrapper.
 */
package com.ibm.adapters.datahandlers.soap;

public interface SOAPInterface
{
  public abstract SOAPBOWrapper getSOAPBOWrapperFromString( String inputString, SOAPProperty prop ) throws Exception;
  
  public abstract String getStringFromSOAPBOWrapper( SOAPBOWrapper soapBOWrapper ) throws Exception;
}
