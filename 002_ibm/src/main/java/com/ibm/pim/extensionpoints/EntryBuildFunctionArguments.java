package com.ibm.pim.extensionpoints;

import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;

////////////////////////////////////////////////////////////
// base class for all entry build extension points.
//     - basic objects common to all.
////////////////////////////////////////////////////////////
public interface EntryBuildFunctionArguments
    extends FunctionArguments
{
    /**
     * Generic entry build arguments carry both a category and an item, and are not tied to one
     * entity kind.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * Writers for output, errors and warnings.
     */
    public PrintWriter getOutput();
    public PrintWriter getErrors();
    public PrintWriter getWarnings();

    /**
     * get the category this is running in.
     */
    public Category getCategory();

    /**
     * get the item this is running in.
     */
    public Item getItem();
}
