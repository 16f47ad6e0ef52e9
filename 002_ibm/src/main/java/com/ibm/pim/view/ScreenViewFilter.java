package com.ibm.pim.view;

import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeDefinition;

import java.util.Collection;
import java.util.List;

/**
 * The ScreenViewFilter allows the definition of specific collections of attributes. 
 * Each ScreenView supports zero ore more ScreenViewFilters. Each ScreenViewFilter instance 
 * supports its own attribute visibility definitions which allow a user to filter out viable 
 * attributes. The UI surfaces this feature as a drop-down list box which 
 * allows the user to select a filter, restricting the presentation of attributes to 
 * only those that are in the designated set.
 * <br>
 * <br>
 * Use the Studio UI to construct screen views and view filters for a particular screen view.
 * A single screen view can span multiple workflow steps.
 *
 *
 * 
 */
public interface ScreenViewFilter {
  //Custom Header
  String copyright =
      "Licensed Material - Property of IBM , 5725-E59. "
      + "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Returns the name associated with this view filter.
   * (Note that the default filter
   * of an screen view, has a <tt>null</tt> name attribute.)
   * */
  String getName();

  /**
   * Get the screen view that this view filter belongs to.
   */
  ScreenView getScreenView();

  /**
   * Get the attributes found in the view filter.
   * 
   * @return a Collection of AttributeDefinition objects.
   * 
   * @see com.ibm.pim.attribute.AttributeDefinition
   */
  Collection<AttributeDefinition> getAttributes();

  /**
   * Get the attribute collections that are viewable by the view filter.
   *
   * @return a Collection of AttributeCollection instances.
   *
   * @see com.ibm.pim.attribute.AttributeCollection
   */
  Collection<AttributeCollection> getAttributeCollections();

  /**
   * Set the attribute collections that are viewable by the view filter.
   *
   * @param  newAttributeCollections
   *   A list of AttributeCollection instances to be made visible
   *   (either directly, or via nested CanContain attribute collections).
   */
  void setAttributeCollections(List<AttributeCollection> newAttributeCollections);

}
