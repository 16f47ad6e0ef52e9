/*
 * Builds an Apache Axis dynamic SOAP call from an endpoint URL, a namespace and an operation name,
 * sends the given arguments and returns what the service sends back. When argument names are
 * given, each argument is declared as an input parameter typed from its runtime class. A fault
 * from Axis is rethrown as MDMExportException. The main method sends one named string argument to
 * an endpoint read from a system property.
 */
package com.ibm.pim.mdmexport.distribution.util;

import com.ibm.pim.mdmexport.exception.MDMExportException;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

public class WSClient
{
 public static Object invokeSoap(String uri, String namespace,
                                  String methodName, Object[] args, Object[] argnames) throws Exception
 {
  Service service = new Service();
  Call call =( org.apache.axis.client.Call)service.createCall();
  call.setTargetEndpointAddress(new URL(uri));
  call.setOperationName(new QName(namespace, methodName));

  // Without names, no parameters or return type are declared and args go out by position; with
  // names, argnames needs at least args.length entries and each arg must be non-null, since its
  // class picks the XML type.
  if (argnames != null)
  {
   for (int i = 0; i < args.length; ++i)
   {
    call.addParameter((String)argnames[i],  call.getTypeMapping().getTypeQName(args[i].getClass()),ParameterMode.IN);
   }
   call.setReturnType(Constants.XSD_STRING);
  }
  Object result = null;
  try
  {
   result = call.invoke(args);
  }
  catch (AxisFault af)
  {
	  // Only AxisFault is wrapped here; a bad URL or other failure leaves the method unchanged.
	  throw new MDMExportException(af.getMessage(),af);
  }
 
  return result;  
 }

public static void main(String[] args) throws Exception {

         // Names and values pair up by index, so "wpcExportFile" carries the path.
         Object[] argName = new Object[]{"wpcExportFile"};
         Object[] argValue = new Object[]{"/opt/IBM/WPCProductExport/stest/stest"};

         // the job service endpoint comes from the setting -DWSClient.url
         Object obj=invokeSoap(System.getProperty("WSClient.url", "http://soapserver.example:9080/wisd/copyDeltaLoadDemoApp/copyDeltaLoadService"),
        		 "http://copyDeltaLoadService.copyDeltaLoadDemoApp.isd.ibm.com/soapoverhttp/", 
        		 "callCopyDeltaLoad", 
        		 argValue, argName);
         System.out.println(obj);
	
}


}
