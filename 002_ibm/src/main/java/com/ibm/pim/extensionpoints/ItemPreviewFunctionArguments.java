/*
 * Carries the inputs for an item preview callback: the output, error and warning writers, a
 * collection of Items rather than a single one, and the name of the view in use.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;

import java.io.PrintWriter;

public interface ItemPreviewFunctionArguments extends FunctionArguments
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public PrintWriter getOutput();
   public PrintWriter getErrors();
   public PrintWriter getWarnings();

   /**
    * A typed PIMCollection of Item, so one call can cover several items at once.
    */
   public PIMCollection<Item> getItems();
   public String getViewName();
}
