/*
 * Bundles what a catalog preview callback reads: three PrintWriter channels and a catalog together
 * with a collection of items.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;

import java.io.PrintWriter;

public interface CatalogPreviewFunctionArguments extends FunctionArguments {
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Output, errors and warnings go to separate writers, so a callback chooses the channel for
     * each message it writes.
     */
    public PrintWriter getOutput();

    public PrintWriter getErrors();

    public PrintWriter getWarnings();

    public Catalog getCatalog();

    public PIMCollection <Item> getItems();

}
