package com.ibm.pim.extensionpoints;

/////////////////////////////////////////////////////////////////
// EntryPreviewFunction.java: the function implemented by
//      the custom scripts on an entry preview.
/////////////////////////////////////////////////////////////////
public interface EntryPreviewFunction
{
    /**
     * Preview overloads take a collection of entries, not a single one.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    //
    // 4 methods for each type of rule may be invoked.
    // each different parms set must be implemented in a class.
    //
    public void entryPreview(
        ItemPreviewFunctionArguments args);

    /**
     * Preview of collaboration items within a step and view.
     */
    public void entryPreview(
        CollaborationItemPreviewFunctionArguments args);

    /**
     * Preview of categories.
     */
    public void entryPreview(
        CategoryPreviewFunctionArguments args);

    /**
     * Preview of collaboration categories.
     */
    public void entryPreview(
        CollaborationCategoryPreviewFunctionArguments args);
}
