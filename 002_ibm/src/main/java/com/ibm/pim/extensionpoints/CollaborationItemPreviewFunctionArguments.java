/*
 * Bundles the inputs of an item preview action: a collection of collaboration items, a view name,
 * a collaboration step, and writers for output, errors and warnings. EntryPreviewFunction accepts
 * it through one of its entryPreview overloads, alongside the item, category and collaboration
 * category variants.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collection.PIMCollection;

import java.io.PrintWriter;

/////////////////////////////////////////////////
// CollaborationItemPreviewFunctionArguments.java:
//      arguments for an item preview action.
/////////////////////////////////////////////////
public interface CollaborationItemPreviewFunctionArguments
    extends FunctionArguments
{
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    public PrintWriter getOutput();
    public PrintWriter getErrors();
    public PrintWriter getWarnings();

    /**
     * get the items to preview for.
     */
    public PIMCollection<CollaborationItem> getCollaborationItems();
    /**
     * The view name is a plain string, and this interface does not tie it to any view object.
     */
    public String getViewName();
    public CollaborationStep getCollaborationStep();
}
