package com.ibm.pim.ui.leftpane;

/**
 * <code>LeftPaneDataObjectFactory</code> provides the data objects shown as nodes
 * in the left hand pane tree.
 */
public interface LeftPaneDataObjectFactory {
    /**
     * The factory hands out an array, so callers get no growth or removal methods and must be
     * ready for whatever length comes back. A caller that changes elements may be touching the
     * factory's own array.
     */
    public static final String copyright =
           "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
           " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
           " GSA ADP Schedule Contract with IBM Corp.";


    /**
     * Get the data objects that should be added to the lefthand tree pane.
     * 
     * @return the data objects to display
     * @see LeftPaneDataObject
     */             
    public LeftPaneDataObject[] getDataObjects();


}  // End interface LeftPaneDataObjectFactory
