package com.ibm.pim.webservice;

import com.ibm.pim.common.Manager;
import com.ibm.pim.docstore.Document;

import java.util.Collection;

/**
 * The <tt>WebServiceManager</tt> provides an interface for obtaining or creating web service
 * definitions.
 *
 */
public interface WebServiceManager extends Manager
{
    // Custom Header
    String copyright =
    "Licensed Material - Property of IBM , 5725-E59. "
    + "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Get the web service with the name provided as a parameter.  This allows the web
     * service definitions to be recalled by their web service name.
     *
     * @return The WebService instance named by the passed in name, or <tt>null</tt> if no WebService
     * instance exist with the given name or if the name passed in is <tt>null</tt>.
     */
    WebService getWebService(String WebServiceName);

    /**
     * Create a new WebService instance, referred to as the WebService name.  Note that the
     * WebService name is the name used by the PIM web services engine to access the
     * methods implemented by the web service.  This call creates a new web service with
     * the given web service name, wsdl document and web service style. The web service URL is automatically
     * set from an internal URL pattern.
     *
     * @param webServiceName The name of the web service being created.  Note that the new web service
     *          will not be created in persistence until the save() call is called on it.
     *
     * @param webServiceURL The URL of the web service being created.  If this value is null,
     *          then a URL value will be automatically generated using a predefined format.
     *
     * @param wsdlDocument The WSDL document definition of this web service.  This document must be non-null
     *          and must be a valid WSDL document.
     *
     * @param webServiceStyle The style of the messages used within the web service.
     *          Note that only RPC_ENCODED and DOCUMENT_LITERAL are valid values for WebService style.
     *
     * @param wsddDocument The WSDD document that defines the deployment strategy of this web service.
     *          All implementations of the WSDD must contain details of a custom RPC class used in the
     *          SOAP exceptions handling.
     *
     * @return The object to hold data and state for the new web service.
     *
     * @see {@link com.ibm.pim.webservice.WebService#MessageStyle MessageStyle}
     * @see {@link com.ibm.pim.webservice.WebService#setWebServiceStyle setWebServiceStyle}
     */
    WebService createWebService(String webServiceName, String webServiceURL,
                                                           Document wsdlDocument,
                                                           WebService.MessageStyle webServiceStyle,
                                                           Document wsddDocument);

    /**
     *
     * Create a new WebService instance.  This operation allows customized settings for incoming
     * requests and outgoing responses for tracking.
     *
     * @param webServiceName The name of the web service being created.  Note that the new web service
     *          will not be created in persistence until the save() call is called on it.
     *
     * @param webServiceURL The URL of the web service being created.  If this value is null,
     *          then a URL value will be automatically generated using a predefined format.
     *
     * @param wsdlDocument The WSDL document definition of this web service.  This document must be non-null
     *          and must be a valid WSDL document.
     *
     * @param webServiceStyle The style of the messages used within the web service.
     *          Note that only RPC_ENCODED and DOCUMENT_LITERAL are valid values for WebService style.
     *
     * @param wsddDocument The WSDD document that defines the deployment strategy of this web service.
     *
     * @param storeRequests A flag which controls whether or not to log requests sent to this web service
     *          so they can be viewed at a later time.
     *
     * @param storeResponses A flag which controls whether or not to log responses sent by this web service
     *          so they can be viewed at a later time.
     *
     * @param deployWebService A flag which indicates to this web service that it should be available for use at
     *          after setting up a deployment point for the service.
     *
     * @param authenticationRequired A flag which controls whether requests must be authenticated.  When
     *          a request is authenticated, it is executed by the server using the performed by security
     *          credentials included in the header of the request.
     *
     * @param skipRequestValidation A flag which controls whether requests should automatically be validated
     *          against the WSDL document.  Set the flag to true to skip validation.
     *
     * @param skipResponseValidation A flag which controls whether responses should automatically be validated
     *          against the WSDL document.  Set the flag to true to skip validation.
     *
     * @return The object to hold data and state for the new web service.
     *
     */
    WebService createWebService(String webServiceName, String webServiceURL, Document wsdlDocument,
            WebService.MessageStyle webServiceStyle, Document wsddDocument, boolean storeRequests,
            boolean storeResponses, boolean deployWebService, boolean authenticationRequired,
            boolean skipRequestValidation, boolean skipResponseValidation);

    /**
     * Create a new WebService instance implemented in Java.  Note that the WebService is not considered
     * to be saved until the save() operation is called on it.  The Wsdl document defines the message
     * descriptions of the web service and maps them to the class passed in with implementationClassname.  Each
     * method must have a corresponding implementation method defined as: <br>
     * <br>
     *
     * <b>public WebServiceMethodResponse webServiceMethodname(WebServiceMethodRequest request)</b>
     * <br>
     * <br>
     *
     * <b>Pre-conditions: </b>The WSDD document must not be null when saving the WebService instance.  The WSDD
     *         must be able to support the communication of SOAP exceptions by including custom RPC class details
     *         in the deployment.<br>
     * <br>
     *
     * @param webServiceName The name of the web service request being created.
     *
     * @param webServiceURL The URL of the web service being created.  If this value is null,
     *          then a URL value will be automatically generated using a predefined format.
     *
     * @param wsdlDocument The WSDL document definition of this web service.  This document must be non-null
     *          and must be a valid WSDL document.
     *
     * @param webServiceStyle The style of the messages used within the web service.
     *          Note that only RPC_ENCODED and DOCUMENT_LITERAL are valid values for WebService style.
     *
     * @param wsddDocument The WSDD document that defines the deployment strategy of this web service.  Note that
     *          the WSDD document is required, but can be null at instantiation time, but will be required before
     *          saving the WebSerivce instance.
     *
     * @param implementationClassname The custom class to be implemented to define the behaviour of
     *          the web service.
     *
     * @return The object to hold data and state for the new web service.
     *
     */
    WebService createWebServiceUsingJava(String WebServiceName, String WebServiceURL,
                                         Document wsdlDocument, Document wsddDocument,
                                         WebService.MessageStyle webServiceStyle,
                                         String implementationClassname);

    /**
     * Create a new WebService instance implemented in java.  This operation allows the user to set the
     * logging and authentication requirements of the web service.
     *
     * @param webServiceName The name of the web service being created.  Note that the new web service
     *          will not be created in persistence until the save() call is called on it.
     *
     * @param webServiceURL The URL of the web service being created.  If this value is null,
     *          then a URL value will be automatically generated using a predefined format.
     *
     * @param wsdlDocument The WSDL document definition of this web service.  This document must be non-null
     *          and must be a valid WSDL document.
     *
     * @param webServiceStyle The style of the messages used within the web service.
     *          Note that only RPC_ENCODED and DOCUMENT_LITERAL are valid values for WebService style.
     *
     * @param wsddDocument The WSDD document that defines the deployment strategy of this web service.
     *         Note that
     *          the WSDD document is required, but can be null at instantiation time, but will be required before
     *          saving the WebSerivce instance.
     *
     * @param storeRequests A flag which controls whether or not to log requests sent to this web service
     *          so they can be viewed at a later time.
     *
     * @param storeResponses A flag which controls whether or not to log responses sent by this web service
     *          so they can be viewed at a later time.
     *
     * @param deployWebService A flag which indicates to this web service that it should be available for use at
     *          after setting up a deployment point for the service.
     *
     * @param authenticationRequired A flag which controls whether requests must be authenticated.  When
     *          a request is authenticated, it is executed by the server using the performed by security
     *         credentials included in the header of the request.
     *
     * @param skipRequestValidation A flag which controls whether requests should automatically be validated
     *          against the WSDL document.  Set the flag to true to skip validation.
     *
     * @param skipResponseValidation A flag which controls whether responses should automatically be validated
     *          against the WSDL document.  Set the flag to true to skip validation.
     *
     * @param implementationClassname The custom class to be implemented to define the behaviour of
     *          the web service.
     *
     * @return The object to hold data and state for the new web service.
     *
     */
    WebService createWebServiceUsingJava(String webServiceName, String webServiceURL,
            Document wsdlDocument, Document wsddDocument, WebService.MessageStyle webServiceStyle,
            String implementationClassname, boolean storeRequests, boolean storeResponses,
            boolean deployWebService, boolean authenticationRequired, boolean skipRequestValidation,
            boolean skipResponseValidation);

    /**
     * Returns a list of web services defined for this server.
     *
     * @return A Collection of all webservice instances defined on the server.  This collection will
     * be <tt>null</tt> if no web services are defined.
     */
    Collection<WebService> getWebServices();

}
