/*
 * Bundles what a category preview action receives: a collection of collaboration categories to
 * preview, a view name and a collaboration step, together with three writers for output, errors
 * and warnings. Custom key/value parameters come from the inherited FunctionArguments contract.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collection.PIMCollection;

import java.io.PrintWriter;

/////////////////////////////////////////////////
// CollaborationCategoryPreviewFunctionArguments.java:
//      arguments for a category preview action.
/////////////////////////////////////////////////
public interface CollaborationCategoryPreviewFunctionArguments
    extends FunctionArguments
{
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * Output, error and warning text each go to a separate writer.
     */
    public PrintWriter getOutput();
    public PrintWriter getErrors();
    public PrintWriter getWarnings();

    /**
     * get the categories to preview for.
     */
    public PIMCollection<CollaborationCategory> getCollaborationCategories();
    public String getViewName();
    public CollaborationStep getCollaborationStep();
}
