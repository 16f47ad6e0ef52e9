/*
 * Bundles the arguments of a collaboration category entry-build callback: three writers and one
 * collaboration category.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.collaboration.CollaborationCategory;

import java.io.PrintWriter;

public interface CollaborationCategoryEntryBuildFunctionArguments
    extends FunctionArguments {
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public PrintWriter getOutput();

    public PrintWriter getErrors();

    public PrintWriter getWarnings();

    /**
     * Unlike its sibling collaboration bundles, this one offers no collaboration step getter.
     */
    public CollaborationCategory
        getCollaborationCategory();

}
