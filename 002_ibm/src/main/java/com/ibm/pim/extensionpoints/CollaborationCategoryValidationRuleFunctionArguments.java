package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationCategory;

import java.io.PrintWriter;

////////////////////////////////////
// arguments for a validation rule on a collaboration category.
////////////////////////////////////
public interface CollaborationCategoryValidationRuleFunctionArguments
    extends FunctionArguments
{
    /**
     * Unlike the run value rule, this interface has no step and no way to add errors; it hands out
     * only the category and the attribute.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * The writers for output, errors and warnings, one stream for each.
     */
    public PrintWriter getOutput();
    public PrintWriter getErrors();
    public PrintWriter getWarnings();

    //
    // logging and processing.
    //
    /**
     * get the category being processed.
     */
    public CollaborationCategory getCollaborationCategory();

    /**
     * get the attribute instance and its parms.
     */
    public AttributeInstance getAttributeInstance();
}
