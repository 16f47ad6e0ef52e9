/*
 * Bundles the arguments of a category string-enumeration value rule callback: three writers, the
 * category, one attribute instance, and a control object for the rerun-per-occurrence flag.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;

public interface CategoryStringEnumerationValueRuleFunctionArguments extends FunctionArguments {
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Lets the callback set or read that flag; the getter returns a boxed Boolean, so it can hold
     * null as well as true or false.
     */
    public interface CategoryReRunPerOccurrenceControl {
        void setReRunPerOccurrence(boolean rerun);
        Boolean getReRunPerOccurrence();
    }

    public PrintWriter getOutput();

    public PrintWriter getErrors();

    public PrintWriter getWarnings();

    public Category getCategory();
    
    public AttributeInstance getAttributeInstance();
    
    /**
     * Returns the control object through which the flag is set.
     */
    public CategoryReRunPerOccurrenceControl getReRunPerOccurrenceControl();
}
