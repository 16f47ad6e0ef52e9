package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationItem;

import java.io.PrintWriter;

////////////////////////////////////
// arguments for a validation rule on a collaboration item.
////////////////////////////////////
public interface CollaborationItemValidationRuleFunctionArguments
    extends FunctionArguments
{
    /**
     * Validation arguments give only the item and the attribute; there is no step and no way to
     * add errors.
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
    public CollaborationItem getCollaborationItem();

    /**
     * get the attribute instance and its parms.
     */
    public AttributeInstance getAttributeInstance();
}
