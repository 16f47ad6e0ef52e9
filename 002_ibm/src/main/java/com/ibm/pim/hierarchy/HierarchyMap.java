package com.ibm.pim.hierarchy;

import com.ibm.pim.hierarchy.category.Category;

import java.util.Collection;

/**
 * The HierarchyMap interface represents the object that maps categories
 * between two Hierarchies.
 */

public interface HierarchyMap {

  /**
   * This notice constant is shared by every HierarchyMap implementation, as with the other
   * interfaces in this package.
   */
  public static final String copyright = "Licensed Material - "
      + "Property of Acme Works , 5725-E59. "
      + "Copyright Acme Works 2000, 2011 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication "
      + "or disclosure restricted by GSA ADP Schedule Contract with Acme Works.";

  /**
   * <p>
   * Adds a mapping between a source category and a new destination category.
   * You can add multiple destination categories to one source category.
   * You must call save() to make the category mapping permanent.
   * </p>
   * @see #save()
   * @param oldCategory - category to be mapped from
   * @param newCategory - category to be mapped to
   */
  void addMapping(Category oldCategory, Category newCategory);
  /**
   * <p>
   * Gets an unordered collection of the source categories from the old Hierarchy.
   * </p>
   * @return a collection of source categories
   */
  Collection<Category> getSourceCategories();
  /**
   * <p>
   * Gets an unordered collection of the destination categories from
   * the new Hierarchy for the given source Category.
   * </p>
   * @param oldCategory source category
   * @return a collection of destination categories
   */
  Collection<Category> getDestinationCategories(Category oldCategory);
  /**
   * <p>
   * Gets the Hierarchy from which categories are mapped.
   * </p>
   * @return the old Hierarchy
   */
  Hierarchy getSourceHierarchy();
  /**
   * <p>
   * Gets the Hierarchy to which categories are mapped to.
   * </p>
   * @return the new Hierarchy
   */
  Hierarchy getDestinationHierarchy();
  /**
   * <p>
   * Removes a mapping of a given source category to its destination.
   * You must call save() to make the category mapping permanent.
   * </p>
   * @param oldCategory source category
   * @param newCategory destination category
   * @see #save()
   */
  void removeMapping(Category oldCategory, Category newCategory);
  /**
   * <p>
   * Removes all the category mappings between the source and destination Hierarchies.
   * You must call save() to make the category mapping permanent.
   * </p>
   * @see #save()
   */
  void removeAllMappings();
  /**
   * <p>
   * Persists the category mappings to the database.
   * </p>
   */
  void save();

}
