package com.ibm.pim.ui.leftpane;

/**
 * <code>LeftPaneDataObject</code> is a node shown in the left pane tree.
 * The <code>LeftPaneDataObjectFactory</code> creates these.
 */		 
public interface LeftPaneDataObject {
    /**
     * Implementations inherit this constant, and a same-named field in an implementing class hides
     * it rather than replacing it. Only getName is declared, so a tree node's label is the whole
     * contract this interface places on it.
     */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
        " GSA ADP Schedule Contract with IBM Corp.";


    /**
     * Get the name of this DataObject, to be used as a display label
     * @return the name used to identify this DataObject
     */
    public String getName();

}  // End interface LeftPaneDataObject
