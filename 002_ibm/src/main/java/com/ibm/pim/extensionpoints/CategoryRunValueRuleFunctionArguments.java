/*
 * Bundles the arguments of a category run-value rule callback: three writers, the category, one
 * attribute instance and a validation-error collection.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;

public interface CategoryRunValueRuleFunctionArguments extends FunctionArguments {
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    public PrintWriter getOutput();

    public PrintWriter getErrors();

    public PrintWriter getWarnings();

    public Category getCategory();

    public ValidationErrors getValidationErrors();
    
    /**
     * Identifies the attribute the rule runs on; errors added through addValidationError name no
     * attribute of their own.
     */
    public AttributeInstance getAttributeInstance();
    
    /**
     * Has no attribute parameter, so an error carries only a type and message; the
     * pre/post-processing bundle's version takes the attribute as well.
     */
    public void addValidationError(ValidationError.Type type, String msg);
}
