/*
 * Bundles the arguments of a category preview callback: three writers, a collection of categories
 * rather than a single one, and a view name.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;

public interface CategoryPreviewFunctionArguments extends FunctionArguments {
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public PrintWriter getOutput();

    public PrintWriter getErrors();

    public PrintWriter getWarnings();

    public PIMCollection <Category> getCategories();

    /**
     * Gives the view name as a plain string.
     */
    public String getViewName();
}
