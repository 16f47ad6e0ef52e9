package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationStep;

import java.io.PrintWriter;

/**
 * Context for a default-value rule on a collaboration-area category; the step may be null when the
 * category is built just in time.
 */
public interface CollaborationCategoryDefaultValueRuleFunctionArguments extends FunctionArguments {
    /**
     * Licence text constant.
     */
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public PrintWriter getOutput();

    public PrintWriter getErrors();

    public PrintWriter getWarnings();

    public CollaborationCategory getCollaborationCategory();

    public AttributeInstance getAttributeInstance();

    /** The Step into which the user is checking out the materialized collaboration
     * category, or <code>null</code> if the materialized collaboration category is created
     * just-in-time, i.e. the collaboration category itself doesn't have any AttributeInstances.
     *@return CollaborationStep into which the user is checking out the materialized
     * collaboration category, or <code>null</code> if the materialized collaboration category is created
     * just-in-time, i.e. the collaboration category itself doesn't have any AttributeInstances.
     */
    public CollaborationStep getCollaborationStep();

}
