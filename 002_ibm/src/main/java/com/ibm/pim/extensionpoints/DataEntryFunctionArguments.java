/*
 * Hands a custom data entry screen the entry it is for, as a category, item, collaboration
 * category or collaboration item, together with a collaboration step. Unlike the other argument
 * types, it declares no output, error or warning writers.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.hierarchy.category.Category;

public interface DataEntryFunctionArguments
    extends FunctionArguments
{
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    //
    // the entry the data entry screen is for.
    //
    public Category getCategory();
    /**
     * Nothing in this interface marks which of the four entry accessors applies to a given call.
     */
    public Item getItem();
    public CollaborationCategory getCollaborationCategory();
    public CollaborationItem getCollaborationItem();

    public CollaborationStep getCollaborationStep();
}
