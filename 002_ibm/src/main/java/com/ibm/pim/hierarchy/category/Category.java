package com.ibm.pim.hierarchy.category;

import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.Organization;
import com.ibm.pim.spec.SecondarySpec;

import java.util.Collection;

/**
 * The Category object represents a node within a category hierarchy.
 */
public interface Category extends BaseCategory, AttributeOwner, PIMObject {

  /**
   * Values that getSaveResult reports after a save. UNKNOWN is the fallback when the change cannot
   * be classified as an add, delete or modify, so callers should handle it and not assume that one
   * of the other three is always returned.
   */
  public enum SaveResult { ADDED, DELETED, MODIFIED, UNKNOWN }

  /**
   * This notice constant is inherited by every Category implementation, as with the hierarchy
   * interfaces.
   */
  public static final String copyright = "Licensed Material - "
      + "Property of Acme Works , 5725-E59. "
      + "Copyright Acme Works 2000, 2011 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication "
      + "or disclosure restricted by GSA ADP Schedule Contract with Acme Works.";

  /**
   * Type tag for categories, the counterpart of Hierarchy.OBJECT_TYPE. The same word is used as an
   * object-type qualifier value in the HistoryManager example, so renaming it can break string
   * comparisons elsewhere.
   */
  public static final String OBJECT_TYPE = "CATEGORY";


  /**
   * <p>
   * Adds a child category to this category.
   * </p>
   * @see #getChildren()
   * @param childCategory the category to add
   */
  void addChild(Category childCategory);

  /**
   * <p>
   * Adds the given item secondary spec to the list of secondary specs
   * assigned to this category. This secondary spec is stored for later
   * use when new items are added as children to this category. To
   * make this change permanent, you must call save() afterwards. The
   *        new items can be associated with any of the catalogs to which this
   * category is assigned.
   * </p>
   *
   * @param iss
   *            item secondary spec to assign to this new category
   * @param includeChildren
   *            if true, then the item secondary spec will
   *            be applied to the children of the current category
   * @param overwriteChildren
   *            if true, then the item secondary spec on child categories is
   *            replaced by this spec
   * @see #save()
   */
  void addItemSecondarySpec(SecondarySpec iss, boolean includeChildren, boolean overwriteChildren);

  /**
   * <p>
   * Adds the given item secondary spec to the list of secondary specs
   * assigned to this category. This secondary spec is stored for later
   * use when new items are added as children to this category. To
   * make this change permanent, you must call save() afterwards.
   * </p>
   *
   * @param iss The iss to add
   * @param catalogs The catalogs for which the iss is to apply
   * @param includeChildren
   *            if true, then the item secondary spec will
   *            be applied to the children of the current category
   * @param overwriteChildren
   *            if true, then the item secondary spec on child categories is
   *            replaced by this spec
   * @see #save()
   */
  void addItemSecondarySpec(SecondarySpec iss, Collection<Catalog> catalogs,
                            boolean includeChildren, boolean overwriteChildren);


  /**
   * <p>
   * Adds the given standalone secondary spec to the list of secondary specs assigned to
   * this category.
   * You must call save for this change to take effect. This secondary spec must
   * be a stand alone.
   * </p>
   * @param stand_alone_spec
   *            spec to assign to this new category
   * @see #save()
   */
  void addSecondarySpec(SecondarySpec stand_alone_spec);

  /**
   * <p>
   * Removes this category from the database as well as specs and other items mapped to this
   * category. Use with <strong>CARE</strong>.
   * </p>
   *
   * @see #save()
   */
  void delete();

  /**
   * Returns the checked out category in the collaboration area passed in
   * @param collaborationArea the collaboration area to look in
   * @return the checked out category in the given collaboration area
   */
  CollaborationObject getCheckedOutCategory(CategoryCollaborationArea collaborationArea);

  /**
   * <p>
   * Obtains all direct subcategories of this category.
   * </p>
   * @return the child categories of this parent category
   * @see Category
   * @see #addChild(Category)
   * @see #removeChild(Category)
   */
  Collection<Category> getChildren();

  /**
   * <p>
   * Obtains all direct subcategories of this category. This method accepts a
   * catalog as a parameter to restrict the categories being returned only to
   * those which belong to the catalog passed as parameter. The caller can also
   * choose to traverse the tree beyond the first level of children.
   *
   * @param catalog
   *            the catalog to restrict the categories to
   * @param recursive
   *            should the search drill down beyond the first level right away.
   * @param includeInactive
   *            should inactive or deleted items be included in the iterator.
   * @return a collection of <em>Category</em> objects
   */
  Collection<Category> getChildren(Catalog catalog, boolean recursive, boolean includeInactive);

  /**
   * <p>
   * Obtains the collaboration areas associated with this category.
   * </p>
   * @return Collection of <em>CollaborationArea</em>
   * @see CollaborationArea
   */
  Collection<CollaborationArea> getCollaborationAreas();

  /**
   * <p>
   * Obtains all categories that are descendants of this category.
   * </p>
   * @return a collection of <em>Category</em> objects
   */
  PIMCollection<Category> getDescendents();

  /**
   * <p>
   * Obtains full paths of this category. The separator used is the PIMUI separator that is
   * defined for the user.
   * </p>
   * @param includeTopNode whether to include root category in the full path
   * @return the strings representing the full paths to this category
   */
  Collection<String> getFullPaths(boolean includeTopNode);

  /**
   * <p>
   * Obtains full paths of this category.
   * </p>
   * @param separator the separator used to delineate path parts
   * @param includeTopNode whether to include root category in the full path
   * @return the strings representing the full paths to this category
   */
  Collection<String> getFullPaths(String separator, boolean includeTopNode);

  /**
   * Obtains the full display paths of this category.
   * @return collection of display paths, each split into its parts
   */
  Collection<String[]> getFullDisplayPaths();

  /**
   * Obtains the full display paths of this category.
   * @param tokenStart the starting delimitter used to delineate path parts
   * @param tokenEnd the ending delimitter used to delineate path parts
   * @param pathDelimiter Delimiter for the parts of the display path
   * @return collection of display paths, each split into its parts
   */
  Collection<String[]> getFullDisplayPaths(String tokenStart, String tokenEnd, String pathDelimiter);

  /**
   * <p>
   * <strong>
   * Obtains list of items directly associated with this category in the given catalog.
   * Processes all children of this category and collects the items that are associated with
   * the category using
   * the given Catalog's default category-assignment attributes.
   * </strong></p>
   * @param catalog the catalog of the category assignments
   * @return an iterator over the <em>Item</em> objects
   */
  PIMCollection<Item> getItems(Catalog catalog);

  /**
   * <p>
   * Obtains list of items associated with this category in the given catalog.
   * Processes all children of this category and collects the items that are associated with
   * the category using
   * the given Catalog's default category-assignment attributes.
   * </p>
   * @param catalog the catalog of the category assignments
   * @param includeChildren include the items from category's children
   * @return an iterator over the <em>Item</em> objects
   */
  PIMCollection<Item> getItems(Catalog catalog, boolean includeChildren);

  /**
   * <p>
   * Obtains all secondary specs for items assigned to this category.
   * @return a list of SecondarySpec objects
   * @see #addItemSecondarySpec(SecondarySpec, Collection, boolean, boolean)
   */
  Collection<SecondarySpec> getItemSecondarySpecs();

  /**
   * <p>
   * Obtains the secondary specs assigned to this category.
   * </p>
   * @param catalog item secondary specs associated with the input catalog will be returned
   * @return a collection of SecondarySpec objects
   * @see #addItemSecondarySpec(SecondarySpec, Collection, boolean, boolean)
   */
  Collection<SecondarySpec> getItemSecondarySpecs(Catalog catalog);

  /**
   * Returns a collection of secondary spec ids that have been assigned to
   * any of this category's descendants explicitly or implicitly. These spec
   * ids can be safely used to retrieve secondary spec objects using the
   * service client.
   *
   * @return the secondary spec ids assigned to this category's descendants
   */
  Collection<Integer> getSecondarySpecIdsForChildren();

  /**
   * <p>
   * Obtains the levels of the category. The first array element represents the main level,
   * and the second contains the sub-level, and so forth.
   * </p>
   * @return array containing level values
   */
  int[] getLevels();

  /**
   * @return The parent of this category, which could be the root of the hierarchy.
   */
  Category getParent();

  /**
   * <p>
   * Obtains a list of 0 or 1 parent category objects,
   * with the parent of that parent, and so forth, up to the root.
   * </p>
   * @return the parents of this category, up to the topmost root
   * @see #getParent()
   */
  Collection<Category> getParents();

  /**
   * <p>
   * Obtains the alternative secondary spec assigned to this category. A stand alone secondary
   * specification is one for which you have to explicitly associate to a category. Note that
   * the secondary specs associated with a hierarchy root category are standalone specs that
   * are assigned to all categories in the hierarchy.
   * </p>
   * @return a collection of SecondarySpec objects
   * @see #addItemSecondarySpec(SecondarySpec, Collection, boolean, boolean)
   */
  Collection<SecondarySpec> getSecondarySpecs();

  /**
   * Returns the save result indicating what change was persisted to the database as part of save.
   *
   * @return A SaveResult that can be one of ADDED, DELETED, MODIFIED, or UNKNOWN
   * @throws PIMInternalException if an unidentified internal error occurs
   */
  SaveResult getSaveResult() throws PIMInternalException;

  /**
   * <p>
   * Determines if this category has any children.
   * </p>
   * @return boolean indicating whether this category has children
   */
  boolean hasChildren();

  /**
   * <p>
   * Indicates whether this category is presently checked out of some collaboration area.
   * @return indicates whether this category is checked out of some collaboration area
   * @see #getCollaborationAreas()
   * @see CategoryCollaborationArea
   * @see CollaborationObject
   * @see #getCheckedOutCategory(CategoryCollaborationArea)
   */
  boolean isCheckedOut();

  /**
   * Performs validation on the category and returns the gathered
   * validation errors.
   *
   * @return A ValidationErrors object containing any errors that
   *    are identified during validation
   */
  ValidationErrors validate();

  /**
   * <p>
   * Removes a child category on this category. To have your changes become permanent,
   * you must call save() afterwards. In addition, this method only removes the
   * category itself and not any associations with any catalogs.
   * </p>
   * <p>
   * To delete a category, use delete().
   * </p>
   * @param childCategory the child category to remove
   * @see #addChild(Category)
   * @see #getChildren()
   * @see #save()
   * @see #delete()
   */
  void removeChild(Category childCategory);

  /**
   * <p>
   * Removes the given secondary spec from the list of secondary specs
   * assigned to this category. The secondary spec is removed from
   * the list and the category must be persisted. This will remove
   * the uniqueness constraint for items associated with this category
   * in the catalogs in which this category is assigned.
   * </p>
   *
   * @param iss the secondary spec to remove from this category
   * @see #addItemSecondarySpec(SecondarySpec, Collection, boolean, boolean)
   * @see #save()
   */
  void removeItemSecondarySpec(SecondarySpec iss);

  /**
   * <p>
   * Removes the given alternative secondary spec from the list of secondary specs
   * assigned to this category. The secondary spec is removed from
   * the list and the category must be persisted.
   * </p>
   *
   * @param stand_alone_spec
   *            alternative secondary spec to remove from this category
   * @see #addSecondarySpec(SecondarySpec)
   * @see #save()
   */
  void removeSecondarySpec(SecondarySpec stand_alone_spec);

  /**
   * <p>
   * Gets the collection of <strong>organizations</strong> that are mapped to this category.
   * </p>
   * @return the collection of <em>organizations</em> mapped to this category
   * @see #mapToOrganization(Organization)
   */
  Collection<Organization> getOrganizationsMappedTo();

  /**
   * Map this category to an organization.
   * */
  void mapToOrganization(Organization org);

  /**
   * Returns the category's display name; no null or empty behaviour is stated here, so callers
   * should not assume either case.
   */
  String getDisplayName();

  /**
   * Returns the hierarchy that owns this category. Every category in it shares that hierarchy's
   * primary spec.
   */
  Hierarchy getHierarchy();

  /**
   * True for the category at the top of its hierarchy, which is the one Hierarchy.getRootCategory
   * returns. Secondary specs attached to the root apply to every category in the hierarchy.
   */
  boolean isRoot();

  /**
   * Returns the category's primary key, the value that Hierarchy.getCategoryByPrimaryKey and the
   * primary-key form of createCategory accept.
   */
  String getPrimaryKey();

  /**
   * <p>
   * Renders this category into a JSONObject including values for primitive type attributes,
   * definitions for list-type attributes, and optionally associated items.
   * </p>
   * @param includeItems if true, the json will also include associated items
   * @return a OrderedJSONObject instance representing the category with associated attributes and items
   */
  OrderedJSONObject toJSON(boolean includeItems);

  /**
   * Adds current status for this entry, and PIMUI-formatted availability for this hierarchy.
   * All values are retrieved from the database, so instantiate a new object before calling.
   * @param json the JSONObject to add to
   */
  void addStatusAndAvailability(OrderedJSONObject json);
}
