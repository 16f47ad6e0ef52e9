package com.ibm.pim.extensionpoints;

/////////////////////////////////////////////////////////////////
// EntryBuildFunction.java: the function implemented by
//      the custom scripts on an entry build.
/////////////////////////////////////////////////////////////////
public interface EntryBuildFunction
{
    /**
     * One overload for the generic arguments and one for each of the four entity kinds; the
     * runtime picks one by the argument type.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    //
    // 5 methods for each type of rule may be invoked.
    // each different parms set must be implemented in a class.
    //
    public void entryBuild(
        EntryBuildFunctionArguments args);

    /**
     * Build for a catalog item.
     */
    public void entryBuild(
        ItemEntryBuildFunctionArguments args);

    /**
     * Build for a category.
     */
    public void entryBuild(
        CategoryEntryBuildFunctionArguments args);

    /**
     * Build for a collaboration item.
     */
    public void entryBuild(
        CollaborationItemEntryBuildFunctionArguments args);

    /**
     * Build for a collaboration category.
     */
    public void entryBuild(
        CollaborationCategoryEntryBuildFunctionArguments args);
}
