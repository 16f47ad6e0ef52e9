package com.ibm.pim.view;

import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.Collection;
import java.util.List;

/**
 * Define a view by specifying the attributes and attribute collections that comprise
 * the view. The user will not be able to see or edit attributes that do
 * not appear in the view.
 * You can limit which categories a user can see. For example, a manager
 * reviewing items during legal step using a small interface on a palmtop
 * will not need to see items that do not require legal review. You can provide
 * different views of the same items to different users accessing the same
 * categories. For example, a catalog designer should see product content
 * while an editor is responsible for the finished catalog.
 * <br>
 * <br>
 * Use the Studio UI to construct Screen Views to control which attributes and
 * attribute collections are viewable by a member of a particular access control
 * group on a screen of a particular screen type. You must have used the UI
 * to create a Screen View for a particular screen type and added that screen
 * type to the corresponding workflow step before you can access the Screen
 * View from the workflow step. A single screen view can span multiple workflow
 * steps.
 * 
 * @see Workflow
 * @see WorkflowStep
 *
 * 
 */
public interface ScreenView {
    //Custom Header
    String copyright =
    "Licensed Material - Property of IBM , 5725-E59. "
    + "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Get the view that this screen view belongs to.
     */
    View getView();

    /**
     * Get the attribute collections that are viewable on the screen view.
     * 
     * @return a Collection of AttributeCollection objects.
     * 
     */
    Collection<AttributeCollection> getViewableAttributeCollections();

    /**
     * Set the attribute collections that are viewable on the screen view.
     * 
     * @param newAttributeCollections
     *        A collection of AttributeCollection objects that the user will
     *        be allowed to view.
     */
    void setViewableAttributeCollections(Collection<AttributeCollection> newAttributeCollections);

    /**
     * Get the attribute collections that are accessible for editing on the
     * screen.
     * 
     * @return a Collection of AttributeCollection objects.
     */
    Collection<AttributeCollection> getEditableAttributeCollections();

    /**
     * Set the attribute collections that are accessible for editing on the
     * screen.
     * 
     * @param newAttributeCollections
     *        A Collection of AttributeCollection objects that the user will be
     *        allowed edit.
     * 
     */
    void setEditableAttributeCollections(Collection<AttributeCollection> newAttributeCollections);

    /**
     * Get the attributes found in the view.
     * 
     * @return a Collection of AttributeDefinition objects.
     * 
     * @see com.ibm.pim.attribute.AttributeDefinition
     */
    Collection<AttributeDefinition> getAttributes();

    /**
     * Get the attributes that are accessible for viewing on the screen.
     * 
     * @return a Collection of AttributeDefinition objects.
     */
    Collection<AttributeDefinition> getViewableAttributes();

    /**
     * Get the attributes that are accessible for editing on the screen.
     * 
     * @return a Collection of AttributeDefinition objects.
     */
    Collection<AttributeDefinition> getEditableAttributes();

    /**
     * Get the attribute collections found in the view.
     * 
     * @return a Collection of AttributeCollection objects.
     * 
     * @see com.ibm.pim.attribute.AttributeCollection
     */
    Collection<AttributeCollection> getAttributeCollections();

    /**
     * Get the filter with the specified name.
     * @return the ScreenViewFilter instance which has the given name.
     * <br>
     * <br>
     * <b>Note:</b> You cannot retrieve a ScreenViewFilter instance
     * for the "Default" filter of a ScreenView.
     * You must use ScreenView methods, such as
     * getAttributes(), to get a list of properties and attribute collections 
     * for the "Default" filter.
     */
    ScreenViewFilter getFilter(String name);
    /**
     * Returns a list of all the named filters defined for this screen view.
     * (All the filters returned will have a non-<tt>null</tt>
     * <tt>name</tt> attribute.)
     * <br>
     * <br>
     * <b>Note:</b>This method does not return the "Default" filter
     * of a ScreenView.
     * */
    List<ScreenViewFilter> getFilters();

    /**
     * Add a new filter to this screen view. (Note that an
     * implicit "default" filter is maintained for every screen view. This default filter is a
     * superset of the content viewable in all screen views. This method only
     * adds non-default filters. While no two ScreenViewFilters can have the
     * same name, attribute visibility can be identical from filter to filter.)
     * <p>An optional index can be specified so the filters appear in a specific
     * order; for example, in a UI.
     * @param newFilterIndex
     *        The zero-based index for where the filter will be placed.
     * @param newFilterName
     *        The name of the new filter.
     * @return null if the new filter name was already used
     * in the current screen view. 
     * */
    ScreenViewFilter addFilter(String newFilterName, int newFilterIndex);

    /**
     * Add a new filter to this screen view. The filter
     * will be added at the end of the order. For example, in a UI. In order to
     * specify a different position, use ScreenView.addFilter(name, index)
     * @param newFilterName
     *        The name of the new filter.
     * @return null if the new filter name was already used
     * in the current screen view.
     * @see ScreenView.addFilter(name, index)
     * */
    ScreenViewFilter addFilter(String newFilterName);

    /**
     * Set the list of filters for this screen view. 
     * @param newFilters
     * A Collection of ScreenViewFilters which
     * will be used for this screen view.
     * */
    void setFilters(Collection<ScreenViewFilter> newFilters);

    /**
     * Get the screen type.
     * 
     * @see com.ibm.pim.view.Screen
     * @see com.ibm.pim.workflow.WorkflowStep
     */
    ScreenType getScreenType();

    /**
     * Get the workflow step.
     */
    WorkflowStep getWorkflowStep();
}
