package com.ibm.pim.webservice;

import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.docstore.Document;

import java.util.Date;

/**
 * The WebService interface represents an instance of a web service defined for
 * an organization.
 * Use the WSDL editor to provide the WSDL and WSDD which describe the
 * operations supported by a web service definition.
 * Use this interface to define and administer web service definitions.
 *
 *
 */
public interface WebService {
  //Custom Header
  String copyright =
      "Licensed Material - Property of IBM , 5725-E59. "
      + "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Enumeration representing the message style of the web service and the use
   * of the messages created for the web service.  This value can
   * RPC_ENCODED or DOCUMENT_LITERAL, the default is RPC_ENCODED.
   */
  public static enum MessageStyle {
        //@fb:off
        RPC_ENCODED,
        /**
         * The comma after the last constant is legal Java and lets a new style be appended without
         * touching this line. RPC_ENCODED and DOCUMENT_LITERAL are the only values
         * createWebService accepts, and RPC_ENCODED is the default when no style is set. valueOf()
         * matches these names exactly and is case-sensitive, so renaming a constant breaks every
         * caller that looks a style up by name.
         */
        DOCUMENT_LITERAL,
        //@fb:on
  }

  /**
   * Get the name of this WebService instance.
   * <br>
   * <br>
   * <b>Pre-conditions: </b>None
   * <br>
   * <br>
   * <b>Post-conditions: </b> None.
   * @return The name of this web service, or <tt>null</tt> if the name is unset, or <tt>null</tt> if
   * the WebService was deleted.
   */
  String getName();

  /**
   * Set the name of this WebService instance.  Note that the setting becomes
   * effective immediately.
   * <br>
   * <br>
   * <b>Pre-conditions: </b>Name must not be <tt>null</tt>, must not be of 0 length and must be at
   * most 30 characters in length.
   * <br>
   * <br>
   * <b>Post-conditions: </b> None.
   * @see #setWsdlDocument
   */
  void setName(String newWebServiceName);

  /**
   * Get the name of the implementation class of this web service, so the web
   * services engine can instantiate an istance of the class to be used as the destination
   * to which to send SOAP messages. This applies only to Java implemented web services.
   * <br>
   *
   * @return The implementation class name of this web service, or <tt>null</tt> to signal that the
   * the web service has not yet been implemented.
   */
  String getImplementationClassName();

  /**
   * Set the name of implementation class of this web service, so the services engine
   * can instantiate an istance of the class to be used as the destination to which to send
   * SOAP messages. This applies only to Java implemented web services. This call only
   * affects the argument passed via the Java_Implementation context object; the argument for
   * Java_Implementation passed via the Script_Implementation context object has a different,
   * and a much richer, meaning; namely, it is the compound identifier of the alternate script
   * that provides the implementation.
   * <br>
   * <br>
   * <b>Pre-conditions: </b>None.
   * <br>
   * <br>
   * <b>Post-conditions:</b> None.
   *
   * @see #setWsdlDocument
   */
  void setImplementationClassName(String newClassName);

  /**
   * Get the description of this WebService instance.
   * <br>
   * <br>
   * <b>Pre-conditions: </b>None
   * <br>
   * <br>
   * <b>Post-conditions: <br></b> None.
   * @return The description of this web service, or <tt>null</tt> if the description is unset, or <tt>null</tt> if
   * the WebService was deleted.
   */
  String getDescription();

  /**
   * Set the description of this WebService instance.  Note that the setting becomes
   * effective immediately.
   * <br>
   * <br>
   * <b>Pre-conditions: </b>Description must not be <tt>null</tt>, must not be of 0 length and must be at
   * most 64 characters in length.
   * <br>
   * <br>
   * <b>Post-conditions:</b> None.
   *
   * @see #setWsdlDocument
   */
  void setDescription(String newDescription);

  /**
   * Get The URL of the web service (this is the URL that consumers would invoke to communicate
   * with this web service).
   * <br>
   * <br>
   * <b>Pre-conditions: </b>None
   * <br>
   * <br>
   * <b>Post-conditions: </b>None.
   *
   * @return The URL associated with this web service or <tt>null</tt> if this web service has not
   * been deployed yet or it has been un-deployed.
   */
  String getURL();

   /**
   * Get The URL of the web services' WSDL document (this is the URL that consumers would
   * go to to view the WSDL document pertinent to this web service).  This URL returned
   * will always be an externally visible URL that can be used from outside the server.
   * Note that the format of this URL is pre-defined by the webservices engine
   * and cannot be customized.
   * <br>
   * <br>
   * <b>Pre-conditions: </b>None
   * <br>
   * <br>
   * <b>Post-conditions: </b>None.
   *
   * @return The URL associated with this web service or <tt>null</tt> if this web service has not
   * been deployed yet or it has been un-deployed.
   */
  String getWsdlURL();

  /**
   * Get the WSDL document defining the interface of the web service.
   */
  Document getWsdlDocument();

  /**
   * Set the WSDL document defining the interface of the web service
   * <p><b>Note: </b>The WSDL document should not be using the <tt>&lt;import&gt;</tt> element to
   * import other WSDL or WSDD documents into the main WSDL document.  Instead, the referenced
   * WSDL and/or WSDD documents should be added as attached documents of the web service. This
   * ensures the references will be resolved appropriately since the communications with other
   * Web Services will be generated using the name of this web service, as defined
   * by the <tt>&lt;wb:WebService&gt;</tt> tags in this WSDL document.
   * <p><b>Note: </b>See {@link com.ibm.pim.docstore.Document Document} for more information concerning
   * the creation of Document objects.
   * @param       newWsdlDocument
   *                          The document which defines the new WSDL.
   */
  void setWsdlDocument(Document newWsdlDocument);

  /**
   * Get WSDD document defining the deployment information of the web service.
   */
  Document getWsddDocument();


  /**
   * Set the WSDD document defining the deployment information of the web service.
   * <p><b>Note: </b>See {@link com.ibm.pim.docstore.Document Document} for more information concerning
   * the creation of Document objects.
   */
  void setWsddDocument(Document newWsddDocument);

  /**
   * Returns the style of this web service definition.  See MessageStyle for more information
   * on the web service style.
   */
  MessageStyle getStyle();

  /**
   * Set the message style for this web service definition
   */
  void setStyle(MessageStyle newMessageStyle);

  /**
   * Returns the implementation script associated with this web service.
   * This applies only to Script_Implementation of web services; it returns the
   * entire script implementation.
   */
  Document getImplementationScript();

  /**
   * Set the implementation class or the implementation script for the web service.
   */
  void setImplementationScript(Document implementationScript);

  /**
   * Returns a flag indicating whether or not SOAP request messages sent to this web service
   * should be stored in the PIM transaction list so they can be viewed.  Note that enabling
   * storage of these messages is useful for development and debugging, but it should be
   * disabled in production environments to reduce overhead.
   */
  boolean isRequestStored();

  /**
   * Set a flag which controls whether or not request messages sent to this web service
   * should be stored in the PIM transaction list.  If true, the request messages will
   * be stored;  if flase, they will not.
   * <br>
   * <br>
   * <b>Note: </b>
   * <p>The default for this setting is false.
   */
  void setStoreRequest(boolean newStoreRequest);

  /**
   * Returns a flag indicating whether or not SOAP response messages sent from this web service
   * should be stored in the PIM transaction list so they can be viewed.  Note that enabling
   * storage of these messages is useful for development and debugging, but it should be
   * disabled in production to reduce processing overhead.
   */
  boolean isResponseStored();

  /**
   * Set a flag which controls whether or not response messages sent by this web service
   * should be stored in the PIM transaction list.  If true, the response messages will
   * be stored;  if flase, they will not.
   * <br>
   * <br>
   * <b>Note: </b>
   * <p>The default for this setting is false.
   */
  void setStoreResponse(boolean newStoreResponse);

  /**
   * Returns a flag indicating if this web service is currently in deployed state, meaning that
   * it is currently available for use by PIM clients.
   */
  boolean isDeployed();

  /**
   * Set a flag which indicates if this web service is currently in deployed state, meaning that
   * it is currently available for use by PIM clients.  Set this flag to false to disable
   * use of this web service.
   */
  void setDeployed(boolean newDeployed);

  /**
   * Returns a flag indicating if this web service requires authentication for
   * use of this web service.
   */
  boolean isAuthenticationRequired();

  /**
   * Set a flag which indicates if this web service requires authentication for
   * use of this web service.  Set this flag to true to require authentication before
   * allowing use of this web service.
   */
  void setAuthenticationRequired(boolean newAuthenticationRequired);

  /**
   * Returns a flag indicating if this web service requires request validation against
   * its WSDL description.
   */
  boolean isSkipRequestValidation();

  /**
   * Set a flag which indicates if this web service require request validation against
   * its WSDL description.  Set this value to false to require validation.
   */
  void setSkipRequestValidation(boolean newSkipRequestValidation);

  /**
   * Returns a flag indicating if this web service requires response validation against
   * its WSDL description.
   */
  boolean isSkipResponseValidation();

  /**
   * Set a flag which indicates if this web service require response validation against
   * its WSDL description.  Set this value to false to require validation.
   */
  void setSkipResponseValidation(boolean newSkipResponseValidation);

  /**
   * Save this web service to persistence.
   * <br>
   * <br>
   * <br>
   * <b>Pre-conditions: </b>
   * <ul>
   *   <li>WebService name must be set to a non-null non-zero length string after trimming
   *       leading and trailing spaces.
   *   <li>Deployed must be set to true or false.
   *   <li>AuthenticationRequired must be set to true or false.
   *   <li>WsddDocument must be set if no implementation class or implementation script is set.
   *   <li>WsddDocument must have the document type set to Document.UTILITY_DOCUMENT.
   *   <li>ImplementationClassname must be set if AuthenticationRequired is true.
   *   <li>ImplementationClassname must be set if no WSDD document is set.
   *   <li>WsdlDocument must be set to a valid reference to a document object and must have the
   *       document type set to Document.WSDL_DOCUMENT.
   *   <li>If any attached documents are present, this operation must be called only by SYSTEM users.
   *   Set the "SYSTEM" user as the current credentials while building a new WebService definition
   *   in order to avoid any problems caused by document saving issues.
   * </ul>
   * <br>
   * <br>
   * <b>Post-conditions: </b>None.
   */
  void save();

  /**
   * Remove the web service from persistence.  The persistent information will only be removed
   * from persistence when the web service has already been saved to persistence.
   * <br>
   * <br>
   * <b>Pre-conditions: </b>
   * <br>
   * <br>
   * <b>Post-conditions: </b>None.
   */
  void delete();

  /**
   * Fetch web service transaction information. Transactions are collected when storage
   * of request or response messages are be stored by the web service.  The list
   * of transactions will only contain transactions which fall between the given start
   * and end times and will be ordered from least recent to most recent, with the least
   * recent being the first member of the list.
   */
  PIMCollection<WebServiceTransaction> getTransactions(Date startTime, Date endTime);

  /**
   * Returns true if this webservice is implemented in java, and false if implemented in
   * a script.
   */
  boolean isJavaBased();

}
