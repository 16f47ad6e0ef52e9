/*
 * Gives an item entry build action the collaboration item to build an entry for, plus separate
 * writers for output, errors and warnings. It is one of the argument types that EntryBuildFunction
 * accepts through its overloaded entryBuild methods.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.collaboration.CollaborationItem;

import java.io.PrintWriter;

/////////////////////////////////////////////////
// CollaborationItemEntryBuildFunctionArguments.java:
//      arguments for an item entry build action.
/////////////////////////////////////////////////
public interface CollaborationItemEntryBuildFunctionArguments
    extends FunctionArguments
{
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * Messages written here are kept apart from the error and warning writers below.
     */
    public PrintWriter getOutput();
    public PrintWriter getErrors();
    public PrintWriter getWarnings();

    /**
     * get the item to build an entry for.
     */
    public CollaborationItem getCollaborationItem();
}
