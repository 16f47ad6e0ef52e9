package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;

import java.io.PrintWriter;

////////////////////////////////////
// arguments for a value rule run on a collaboration category.
////////////////////////////////////
public interface CollaborationCategoryRunValueRuleFunctionArguments
    extends FunctionArguments
{
    /**
     * This interface shares its shape with the item version, swapping only the entity type it
     * hands out.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * The three writers are the same streams every extension point gets, for output, errors and
     * warnings.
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
     * get the errors for the value being processed here.
     */
    public ValidationErrors getValidationErrors();

    /**
     * get the attribute instance and its parms.
     */
    public AttributeInstance getAttributeInstance();

    /**
     * The step is provided so the rule can act differently depending on where in the collaboration
     * the category sits.
     */
    public CollaborationStep getCollaborationStep();

    /**
     * add a validation error for this invocation.
     */
    public void addValidationError(
        ValidationError.Type severity,
        String message);
}
