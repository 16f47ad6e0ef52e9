/*
 * Loads a name-handler subclass by class name through reflection and stores the given DataHandler
 * in a static field shared by all instances. Subclasses supply getBOName, which picks a
 * business-object name from a SOAP Envelope and a SOAPProperty.
 */
package com.ibm.adapters.datahandlers.soap;

import AppSide_Connector.JavaConnectorUtil;

import com.crossworlds.DataHandlers.DataHandler;
import com.ibm.adapters.datahandlers.soap.exceptions.SOAPDataHandlerException;
import com.ibm.adapters.datahandlers.soap.exceptions.SOAPNameHandlerException;

import org.apache.soap.Envelope;

public abstract class SOAPNameHandler
{
  protected static DataHandler dh = null; 
  
  public static SOAPNameHandler createSOAPNameHandler( String className, DataHandler hDH ) throws SOAPDataHandlerException
  {
    //Calling the tracing API
    JavaConnectorUtil.traceWrite
    (5, "Entering method createSOAPNameHandler()");
    
    
    // dh is static and set before loading, so each call replaces it for every existing handler,
    // even when loading then fails.
    dh = hDH;
    SOAPNameHandler snh = null;
    
    try
    {
      snh = (SOAPNameHandler)(Class.forName( className ).newInstance());
    }
    catch( NullPointerException e)
    {
    	throw new SOAPDataHandlerException("MimeType: xml_soap was not found as a valid Data Handler MimeType. Please check the DataHandlerConfigMO for this attribute.");
    }
    catch( Exception e )
    {
      throw new SOAPDataHandlerException( "Could not load name handler: " + className );
    }
    
   
    // Calling the tracing API
    
    JavaConnectorUtil.traceWrite
    (5, "Exiting method createSOAPNameHandler()");
   
    return snh;
  }
  
  public abstract String getBOName( Envelope envelope, SOAPProperty prop ) throws SOAPNameHandlerException;
}
