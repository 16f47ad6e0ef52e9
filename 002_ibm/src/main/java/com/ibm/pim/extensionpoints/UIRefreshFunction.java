/*
 * Declares a single-method UI refresh extension point that receives a PIMWriter through
 * UIRefreshFunctionArguments.
 */
package com.ibm.pim.extensionpoints;

public interface UIRefreshFunction
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public void uiRefresh(UIRefreshFunctionArguments args);
}
