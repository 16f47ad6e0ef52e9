/*
 * Carries the output for a UI refresh callback as a PIMWriter.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.system.PIMWriter;

/**
 * Unlike the other argument interfaces here, it does not extend FunctionArguments, so getOutput is
 * its only method.
 */
public interface UIRefreshFunctionArguments
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public PIMWriter getOutput();
}
