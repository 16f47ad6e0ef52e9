package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.catalog.item.Item;

import java.io.PrintWriter;

////////////////////////////////////
// arguments for a default value rule on an item.
////////////////////////////////////
public interface ItemDefaultValueRuleFunctionArguments
    extends FunctionArguments
{
    /**
     * This is the plain item counterpart of the collaboration default value rule; it has no step.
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

    //
    // logging and processing.
    //
    /**
     * get the item being processed.
     */
    public Item getItem();

    /**
     * get the attribute instance and its parms.
     */
    public AttributeInstance getAttributeInstance();
}
