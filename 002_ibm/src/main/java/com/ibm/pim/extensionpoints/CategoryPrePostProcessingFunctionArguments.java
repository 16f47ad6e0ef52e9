/*
 * Bundles the arguments of a category pre- or post-processing callback: three writers, the
 * category, and a validation-error collection the callback can read or add to.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;

public interface CategoryPrePostProcessingFunctionArguments extends FunctionArguments {
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public PrintWriter getOutput();

    public PrintWriter getErrors();

    public PrintWriter getWarnings();

    public Category getCategory();

    /**
     * Holds the errors collected so far for this call.
     */
    public ValidationErrors getValidationErrors();

    /**
     * Takes the attribute the error concerns, its ValidationError.Type and a message, unlike the
     * run-value-rule bundle, whose version has no attribute parameter.
     */
    public void addValidationError(AttributeInstance attribute, ValidationError.Type type, String msg);
}
