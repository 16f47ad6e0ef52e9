/*
 * Declares a single-method trigger extension point that gets the servlet request, response and an
 * output writer through TriggerFunctionArguments.
 */
package com.ibm.pim.extensionpoints;

public interface TriggerFunction
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public void trigger(TriggerFunctionArguments args);
}
