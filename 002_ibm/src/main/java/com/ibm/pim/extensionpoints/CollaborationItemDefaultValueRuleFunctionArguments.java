package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;

import java.io.PrintWriter;

////////////////////////////////////
// arguments for a default value rule on a collaboration item.
////////////////////////////////////
public interface CollaborationItemDefaultValueRuleFunctionArguments
    extends FunctionArguments
{
    /**
     * The default value rule gets the item, the attribute and the step, and returns the value
     * through DefaultValueRuleFunction.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * Output, error and warning writers for the rule.
     */
    public PrintWriter getOutput();
    public PrintWriter getErrors();
    public PrintWriter getWarnings();

    //
    // logging and processing.
    //
    /**
     * get the item being processed.
     */
    public CollaborationItem getCollaborationItem();

    /**
     * get the attribute instance and its parms.
     */
    public AttributeInstance getAttributeInstance();

    /**
     * The step lets a default differ depending on which step of the collaboration the item is in.
     */
    public CollaborationStep getCollaborationStep();
}
