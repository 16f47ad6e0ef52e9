package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;

import java.io.PrintWriter;

////////////////////////////////////
// arguments for a value rule run on a collaboration item.
////////////////////////////////////
public interface CollaborationItemRunValueRuleFunctionArguments
    extends FunctionArguments
{
    /**
     * Errors added through addValidationError apply to the current attribute instance, so no
     * attribute argument is needed.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * The three writers: output, errors and warnings.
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
     * get the errors for the value being processed here.
     */
    public ValidationErrors getValidationErrors();

    /**
     * get the attribute instance and its parms.
     */
    public AttributeInstance getAttributeInstance();

    /**
     * The step in which the item's value rule runs.
     */
    public CollaborationStep getCollaborationStep();

    /**
     * add a validation error for this invocation.
     */
    public void addValidationError(
        ValidationError.Type severity,
        String message);
}
