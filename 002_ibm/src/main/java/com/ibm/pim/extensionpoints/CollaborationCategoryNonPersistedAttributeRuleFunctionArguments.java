/*
 * Bundles the arguments of a collaboration category non-persisted-attribute rule callback: three
 * writers, the collaboration category, one attribute instance and a collaboration step.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationStep;

import java.io.PrintWriter;

public interface CollaborationCategoryNonPersistedAttributeRuleFunctionArguments extends FunctionArguments {
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public PrintWriter getOutput();

    public PrintWriter getErrors();

    public PrintWriter getWarnings();

    public CollaborationCategory getCollaborationCategory();

    public AttributeInstance getAttributeInstance();

    /**
     * The same getter in the sibling collaboration bundles is documented to return null when the
     * materialized collaboration category is created just-in-time.
     */
    public CollaborationStep getCollaborationStep();
}
