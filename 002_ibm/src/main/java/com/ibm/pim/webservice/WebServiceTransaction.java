package com.ibm.pim.webservice;

import com.ibm.pim.docstore.Document;

import java.util.Date;

/**
 * A WebServiceTransaction represents an instance of an incoming websrvice request
 * and its resultant outgoing response.
 *
 */
public interface WebServiceTransaction {
    //Custom Header
    String copyright =
        "Licensed Material - Property of IBM , 5725-E59. "
        + "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Retrieve the Document containing the XML representation of the request document
     * received by the web services server.
     *
     * @return A Document instance containing the web service request represented as
     * an XML document, or <tt>null</tt> if the request information is no longer available.
     */
    Document getRequestDocument();

    /**
     * Retrieve the Document containing the XML representation of the response document
     * created by the web services server.
     *
     * @return A Document instance containing the web service response represented as
     * an XML document, or <tt>null</tt> if the response information is no longer available.
     */
    Document getResponseDocument();


    /**
     * Retrieve the local arrival time for the webservice request.
     *
     * @return A Date instance representing the local arrival time of the request.
     */
    Date getArrivalTime();
}
