/*
 * Bundles the arguments of a category entry-build callback: writers for output, errors and
 * warnings, plus one category.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;

public interface CategoryEntryBuildFunctionArguments extends FunctionArguments {
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public PrintWriter getOutput();

    public PrintWriter getErrors();

    public PrintWriter getWarnings();

    /**
     * Unlike the rule bundles in this package, no attribute instance comes with the category.
     */
    public Category getCategory();

}
