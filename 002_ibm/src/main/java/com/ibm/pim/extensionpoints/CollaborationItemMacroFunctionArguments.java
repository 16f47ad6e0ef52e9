/*
 * Carries what an item macro action receives: the collaboration item, the collaboration step, and
 * three writers for output, errors and warnings. EntryMacroFunction takes it through one of its
 * entryMacro overloads.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;

import java.io.PrintWriter;

/////////////////////////////////////////////////
// CollaborationItemMacroFunctionArguments.java:
//      arguments for an item macro action.
/////////////////////////////////////////////////
public interface CollaborationItemMacroFunctionArguments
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
     * get the item to run the macro for.
     */
    public CollaborationItem getCollaborationItem();
    /**
     * Unlike the item entry build arguments, this interface also exposes a collaboration step next
     * to the item.
     */
    public CollaborationStep getCollaborationStep();
}
