/*
 * Supplies a custom tool with the HTTP servlet request and response, plus writers for output,
 * errors and warnings, so the tool can read request data and answer the caller directly.
 */
package com.ibm.pim.extensionpoints;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/////////////////////////////////////////////////////////////////
// CustomToolsFunctionArguments.java: the arguments
//     for custom tools processing
////////////////////////////////////
public interface CustomToolsFunctionArguments
    extends FunctionArguments
{
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    public PrintWriter getOutput();
    public PrintWriter getErrors();
    public PrintWriter getWarnings();

    /**
     * get servlet parameters.
     */
    public HttpServletResponse getResponse();
    /**
     * The request is paired with the response above, and both types come from the javax.servlet
     * API.
     */
    public HttpServletRequest getRequest();
}
