package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;

import java.io.PrintWriter;

////////////////////////////////////
// arguments for a string enumeration value rule on a collaboration item.
////////////////////////////////////
public interface CollaborationItemStringEnumerationValueRuleFunctionArguments
    extends FunctionArguments
{
    /**
     * The control object lets the rule choose whether the enumeration is computed once or once for
     * each occurrence of the attribute.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * Output, error and warning writers for the enumeration rule.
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
     * The step in which the item's enumeration rule runs.
     */
    public CollaborationStep getCollaborationStep();

    /**
     * re-run per occurrence, or once?
     */
    public CollaborationItemReRunPerOccurrenceControl getReRunPerOccurrenceControl();
    /**
     * A null from getReRunPerOccurrence means setReRunPerOccurrence has not been called yet.
     */
    public interface CollaborationItemReRunPerOccurrenceControl
    {
        /**
         * set re-run-per occurrence.
         */
        public void setReRunPerOccurrence(boolean reRunPerOccurrence);

        /**
         * return true if rerun each time. null if not set yet.
         */
        public Boolean getReRunPerOccurrence();
    }
}
