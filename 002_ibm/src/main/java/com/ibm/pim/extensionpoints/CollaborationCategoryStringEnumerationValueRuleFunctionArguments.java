package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationStep;

import java.io.PrintWriter;

////////////////////////////////////
// arguments for a string enumeration value rule on a collaboration category.
////////////////////////////////////
public interface CollaborationCategoryStringEnumerationValueRuleFunctionArguments
    extends FunctionArguments
{
    /**
     * Like its item twin, this interface adds a control object that decides whether the
     * enumeration is rebuilt for each occurrence.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * Output, error and warning writers, split so that each kind of message lands in its own
     * stream.
     */
    public PrintWriter getOutput();
    public PrintWriter getErrors();
    public PrintWriter getWarnings();

    //
    // logging and processing.
    //
    /**
     * get the category being processed.
     */
    public CollaborationCategory getCollaborationCategory();

    /**
     * get the attribute instance and its parms.
     */
    public AttributeInstance getAttributeInstance();

    /**
     * The step in which the category is being edited, for rules that depend on it.
     */
    public CollaborationStep getCollaborationStep();

    /**
     * re-run per occurrence, or once?
     */
    public CollaborationCategoryReRunPerOccurrenceControl getReRunPerOccurrenceControl();
    /**
     * getReRunPerOccurrence returns a boxed Boolean so that null can mean the choice has not been
     * made yet, which a plain boolean could not express.
     */
    public interface CollaborationCategoryReRunPerOccurrenceControl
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
