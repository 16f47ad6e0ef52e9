package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;

import java.io.PrintWriter;

////////////////////////////////////////////////////////////////////////////////
// CollaborationItemPrePostProcessingFunctionArguments.java:
//      arguments for the pre/post processing action.
////////////////////////////////////////////////////////////////////////////////
public interface CollaborationItemPrePostProcessingFunctionArguments
    extends FunctionArguments
{
    /**
     * The exit value decides how the record leaves the step; errors are added per attribute,
     * unlike the value rule overloads, which take no attribute.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * Writers for output, errors and warnings during processing.
     */
    public PrintWriter getOutput();
    public PrintWriter getErrors();
    public PrintWriter getWarnings();

    /**
     * get the record to run the code for.
     */
    public CollaborationItem getCollaborationItem();

    /**
     * access to error reporting for this item.
     */
    public ValidationErrors getValidationErrors();

    /**
     * get the step this is running in.
     */
    public CollaborationStep getCollaborationStep();

    /**
     * add a validation error for this item.
     */
    public void addValidationError(
        AttributeInstance attribute,
        ValidationError.Type severity,
        String message);

    /**
     * return the String representation of the exit code to use for this
     * record.
     */
    public String getExitValueForItem();
}
