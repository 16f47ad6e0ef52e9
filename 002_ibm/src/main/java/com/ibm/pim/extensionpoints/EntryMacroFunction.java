package com.ibm.pim.extensionpoints;

/////////////////////////////////////////////////////////////////
// EntryMacroFunction.java: the function implemented by
//      the custom scripts on an entry macro.
/////////////////////////////////////////////////////////////////
public interface EntryMacroFunction
{
    /**
     * One macro method for each entity kind; an implementation must supply all four.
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
    public void entryMacro(
        ItemMacroFunctionArguments args);

    /**
     * Macro on a category.
     */
    public void entryMacro(
        CategoryMacroFunctionArguments args);

    /**
     * Macro on a collaboration item, with its step.
     */
    public void entryMacro(
        CollaborationItemMacroFunctionArguments args);

    /**
     * Macro on a collaboration category.
     */
    public void entryMacro(
        CollaborationCategoryMacroFunctionArguments args);
}
