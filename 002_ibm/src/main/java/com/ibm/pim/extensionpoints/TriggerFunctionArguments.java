/*
 * Carries the inputs for a trigger: the HttpServletRequest and HttpServletResponse of the call,
 * plus a PrintWriter for output.
 */
package com.ibm.pim.extensionpoints;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface TriggerFunctionArguments extends FunctionArguments
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * The response is exposed directly, so a trigger can set headers or status through the Servlet
    * API as well as writing text.
    */
   public HttpServletResponse getResponse();
   public HttpServletRequest getRequest();
   public PrintWriter getOutput();
}
