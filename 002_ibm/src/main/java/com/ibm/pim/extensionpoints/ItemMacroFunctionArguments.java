/*
 * Carries the inputs for an item macro callback: the same three PrintWriter channels for output,
 * errors and warnings, and the Item being acted on.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.catalog.item.Item;

import java.io.PrintWriter;

public interface ItemMacroFunctionArguments extends FunctionArguments
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public PrintWriter getOutput();
   public PrintWriter getErrors();
   public PrintWriter getWarnings();

   /**
    * The only domain object offered here is this single Item. Any other context has to be reached
    * through it.
    */
   public Item getItem();
}
