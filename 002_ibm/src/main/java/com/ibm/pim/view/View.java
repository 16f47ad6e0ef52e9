package com.ibm.pim.view;

/**
 * The View interface is the top level interface representing StudioX Views.
 *
 * Use the Studio UI to determine which items, categories or attributes that
 * individual users or groups can view and/or edit.  Configure a catalog view
 * to display only objects with a specific attribute value.
 *
 *
 */
public interface View
{
    /**
     * Nested enums are implicitly static, so the modifier changes nothing; callers refer to this
     * type as View.Type, the return type of getType().
     */
    public static enum Type
    {
        /**
         * Returned by getType() when the view is used with a hierarchy rather than a catalog.
         */
        HIERARCHY_VIEW,
        /**
         * Covers catalog views whether the catalog is static or dynamic; there is no separate
         * constant for either kind, so code that switches on View.Type cannot tell them apart.
         */
        CATALOG_VIEW
    }

    // Custom Header
    String copyright =
    "Licensed Material - Property of IBM , 5725-E59. "
    + "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Get the View type based on whether the view
     * is being used with a catalog (could be static or dynamic) or with a
     * hierarchy.
     */
    Type getType();

    /**
     * Get the name assigned to this view.
     */
    String getName();

    /**
     * Get the screen view associated with the given screen type.
     * 
     * Use the Studio UI to define searches by specifying a list of attributes.
     * Searches can include attributes from any attribute type, including text
     * and number fields, lookup boxes, check boxes, radio buttons, and drop-down
     * lists. Alternatively, searches can target a particular set of items or
     * categories by attribute value, such as all published items in the same
     * catalog as the current object, or all items with a UPC code.
     * <br>
     * <br>
     * 
     * @see Hierarchy
     * @see WorkflowStep
     * @see ScreenType
     */
    ScreenView getScreenView(ScreenType screenType);


    /**
     * Delete the view. 
     */
    void delete();

    /**
     * Save the view. This will add new objects to category trees in a DCV
     * and will remove existing objects from category trees in the same DCV.
     */
    void save();

}
