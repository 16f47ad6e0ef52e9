package com.ibm.pim.attribute;

import com.ibm.pim.hierarchy.category.Category;

/**
 * This is the interface for location attribute which is inheriting another location value.
 * Continue Inheriting Value, InheritedValue<code> and </code>LocationAttributeInstance 
 * can point to other nodes (locations). For other types of nodes in a location dimension, 
 * a null is returned. An inherited value, is not a direct inheritance instance, where a value changing higher in the 
 * chain affects all low-level nodes. It is rather a temporary "get the current value" where current active values are selected 
 * on the parent side.
 *
 *
 */

public interface InheritedValue {
  // Copyright notice
  static final String copyright =
      "Licensed Material - Property of Example Vendor , " + "5725-E59. " + "Copyright Example Vendor Inc. 2000, 2011 - "
          + "All Rights Reserved. "
          + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
          + "by GSA ADP Schedule Contract with Example Vendor Inc.";

  /**
   * Returns the location this inherited value points to.
   *
   * @return The location instance this inherited value points to
   */
  public Category getLocation();

  /**
   * Returns the inherited value.
   *
   * @return value of the inherited value
   */
  public Object getValue();
}
