package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;

import java.io.PrintWriter;

/**
 * Context for pre- or post-processing a collaboration-area category. Errors are tied to an
 * attribute, and the step may be null for just-in-time categories.
 */
public interface CollaborationCategoryPrePostProcessingFunctionArguments extends FunctionArguments {
    /**
     * Licence text constant.
     */
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public PrintWriter getOutput();

    public PrintWriter getErrors();

    public PrintWriter getWarnings();

    public CollaborationCategory getCollaborationCategory();

    public ValidationErrors getValidationErrors();

    /**
     * Records an error for the given attribute; the errors collect in getValidationErrors.
     */
    public void addValidationError(AttributeInstance attribute, ValidationError.Type type, String msg);

    /** The Step into which the user is checking out the materialized collaboration
     * category, or <code>null</code> if the materialized collaboration category is created
     * just-in-time, i.e. the collaboration category itself doesn't have any AttributeInstances.
     *@return CollaborationStep into which the user is checking out the materialized
     * collaboration category, or <code>null</code> if the materialized collaboration category is created
     * just-in-time, i.e. the collaboration category itself doesn't have any AttributeInstances.
     */
    public CollaborationStep getCollaborationStep();

}
