package com.ibm.pim.services.clients;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Vector;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.i18n.Messages;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.soap.SOAPConstants;
import org.xml.sax.SAXException;

/**
 * Sends a raw XML payload to a SOAP endpoint with Axis and returns the response body as text.
 */
public class SoapClient {

	/**
	 * Sample run: sends a full envelope (bodyInStream false) with no SOAP action, so
	 * setSOAPActionURI is skipped.
	 */
	public static void main(String[] args) {
		SoapClient client = new SoapClient();
		String endpointUrl = System.getProperty("soapclient.endpoint", "http://203.0.113.10:9081/ProductWS_HTTPRouter/services/ProductPort");
		String requestXmlStr = 
				"<?xml version='1.0' encoding='UTF-8'?> "
				+ "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'> "
				+ "<soapenv:Header> "
				+ "  <wsse:Security xmlns:wsse='http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd' soapenv:mustUnderstand='1'> "
				+ "     <wsse:UsernameToken> "
				+ "        <wsse:Username>sampleuser</wsse:Username> "
				+ "        <wsse:Password>PASSWORD_PLACEHOLDER</wsse:Password> "
				+ "     </wsse:UsernameToken> "
				+ "  </wsse:Security> "
				+ "</soapenv:Header> "
				+ "<soapenv:Body> "
				+ "  <port:AddFinancialProduct xmlns:soapenc='http://schemas.xmlsoap.org/soap/encoding/' xmlns:common='http://www.ibm.com/xmlns/prod/websphere/wcc/common/schema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xs='http://www.w3.org/2001/XMLSchema' xmlns:product='http://www.ibm.com/xmlns/prod/websphere/mdm/product/schema' xmlns:partybiz='http://www.ibm.com/xmlns/prod/websphere/wcc/partybiz/schema' xmlns:common-intf='http://www.ibm.com/xmlns/prod/websphere/wcc/common/intf/schema' xmlns:port='http://www.ibm.com/xmlns/prod/websphere/mdm/product/port'> "
				+ "     <control> "
				+ "        <requestId>12346</requestId> "
				+ "        <requesterName>sampleuser</requesterName> "
				+ "        <requesterLanguage>100</requesterLanguage> "
				+ "     </control> "
				+ "     <request> "
				+ "        <productTypeId>4</productTypeId> "
				+ "        <name>Sample Product Test</name> "
				+ "        <shortDescription>SPT</shortDescription> "
				+ "        <description>Sample Product Test</description> "
				+ "        <productStructureType code='1'></productStructureType> "
				+ "     </request> "
				+ "  </port:AddFinancialProduct> "
				+ "</soapenv:Body> "
				+ "</soapenv:Envelope> ";
		boolean bodyInStream = false;
		String soapActionURI = "";
		String responseMsg = client.invokeService(endpointUrl, requestXmlStr, bodyInStream, soapActionURI);
		System.out.println("response message: \n" + responseMsg);
	}
	
   /**
    * Invoke a web service passing in an XML payload
    * @param url  web service address
    * @param soapRequest  an XML payload as the web service request
    * @param bodyInStream true if the payload is a single SOAP Body element to be wrapped in a new envelope,
    * false if the payload is a complete SOAP envelope
    * <xmp>
<SOAP-ENV:Envelope xmlns:SOAP-ENV = "http://schemas.xmlsoap.org/soap/envelope/">

       <SOAP-ENV:Header>
          <!-- ... zero or more header elements ... -->
       </SOAP-ENV:Header>

       <SOAP-ENV:Body>
           <!-- ... zero or more body elements ... -->
       </SOAP-ENV:Body>

  </SOAP-ENV:Envelope>
   </xmp>
    * @param soapActionURI  SOAP action to set on the call; ignored if null or empty
    * @return the concatenated response body elements, null if there is no response,
    * or an error description if the call failed
    */
   public String invokeService(String url, String soapRequest, boolean bodyInStream, String soapActionURI){

      // Declared outside the try so the later blocks can use it; they only run if the first block
      // returned no error, so call is set by then.
      Call call = null;

      try {
         Service service = new Service();

         call = (Call) service.createCall();

         call.setTargetEndpointAddress(new URL(url));
         if(!(soapActionURI==null || soapActionURI.isEmpty())){
             call.setSOAPActionURI(soapActionURI);
         }
      }
      catch (ServiceException se){
         // Errors come back as strings, not exceptions, so callers cannot tell a failure from a
         // real response by type alone; each message starts with a newline.
         return "\nUnable to create Call object due to : " + se.getClass();
      }
      catch (MalformedURLException mue){
         return "\nBad web service URL due to : " + mue.getClass();
      }

         try {
             // The payload is encoded as UTF-8, so an encoding declared inside the XML
             // should be UTF-8 as well.
             InputStream fis = new ByteArrayInputStream(soapRequest.getBytes(Charset.forName("UTF-8")));
             SOAPEnvelope requestEnvelope;
             if(bodyInStream) {
            	 // The new envelope takes the SOAP version and schema version from the call's own
            	 // message context, so the wrapper matches what the call will send.
            	 SOAPConstants soapConsts = call.getMessageContext().getSOAPConstants();
            	 requestEnvelope = new SOAPEnvelope(soapConsts, call.getMessageContext().getSchemaVersion());
            	 // In this branch the whole payload is parsed as one body element; an XML
            	 // declaration or several sibling elements in soapRequest would not fit this
            	 // shape.
            	 SOAPBodyElement elmt = new SOAPBodyElement(fis);
            	 requestEnvelope.addBodyElement(elmt);
             } else {
            	 requestEnvelope = new SOAPEnvelope(fis);
             }
             // The second argument tells Axis whether the first is body-in-stream content; passing
             // bodyInStream keeps it consistent with how requestEnvelope was built above.
             Message requestMessage = new Message(requestEnvelope, bodyInStream);
             call.setRequestMessage(requestMessage);

             call.invoke();
         }
         catch (SAXException e){
        	e.printStackTrace();
            return "\nUnable to create SOAP Body element due to exception: " + e.getClass();
         }
         catch (AxisFault af){
        	af.printStackTrace();
            return "\nUnable to invoke a service call due to exception: " + af.getClass();
         }

         try {
             Message responseMessage = call.getMessageContext().getResponseMessage();
         	if (responseMessage == null) {
        	  // With the "call.FaultOnNoResponse" property set, a missing response becomes an
        	  // AxisFault, which the catch below turns into an error string instead of null.
        	  if (call.getMessageContext().isPropertyTrue("call.FaultOnNoResponse", false))
        	    	 throw new AxisFault(Messages.getMessage("nullResponse00"));
            return null;
            } else {
	            SOAPEnvelope responseEnvelope = responseMessage.getSOAPEnvelope();
	            Vector v = responseEnvelope.getBodyElements();
	    		StringBuffer buff = new StringBuffer();
	    		// Only body elements are joined, in order and with no separator; response headers
	    		// are dropped. An empty body gives an empty string, not null.
	    		for(int i=0; i<v.size(); i++) {
	    			buff.append(((SOAPBodyElement) v.get(i)).toString());
	    		}
	            return buff.toString();
         	}
         }
         catch (AxisFault e){
            e.printStackTrace();
        	return "\nUnable to invoke a service Call due to exception: " + e.getClass();
         }
   }
}
