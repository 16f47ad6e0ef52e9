package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;

import java.io.PrintWriter;

////////////////////////////////////
// arguments for a non-persisted attribute rule on a collaboration item.
////////////////////////////////////
public interface CollaborationItemNonPersistedAttributeRuleFunctionArguments
    extends FunctionArguments
{
    /**
     * The rule fills a non-persisted attribute, so what it sets on the instance is not expected to
     * be stored.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * Writers for output, errors and warnings while populating the attribute.
     */
    public PrintWriter getOutput();
    public PrintWriter getErrors();
    public PrintWriter getWarnings();

    //
    // processing.
    //
    /**
     * get the item being processed.
     */
    public CollaborationItem getCollaborationItem();

    /**
     * get the attribute instance we need to populate.
     */
    public AttributeInstance getAttributeInstance();

    /**
     * get the step for which this item data lives.
     */
    public CollaborationStep getCollaborationStep();
}
