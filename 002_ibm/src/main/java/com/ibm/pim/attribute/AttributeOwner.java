package com.ibm.pim.attribute;

import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.spec.Spec;

import java.util.Collection;
import java.util.List;

/**
 * This is the interface for attribute owner. An attribute owner must have a set
 * of attributes. Entities of type catalog, item,and category are attribute
 * owners.
 *
 */

public interface AttributeOwner {
  // Copyright notice
  static final String copyright =
      "Licensed Material - Property of Example Vendor , " + "5725-E59. " + "Copyright Example Vendor Inc. 2000, 2011 - "
          + "All Rights Reserved. "
          + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
          + "by GSA ADP Schedule Contract with Example Vendor Inc.";

  /**
   * Specs for an attribute owner not just which specs are referenced by its
   * attributes directly, but all of the specs referenced recursively by its
   * relationship attributes.
   *
   * @return the specs
   * @ibm-api
   */
  public Collection<Spec> getSpecs();

  /**
   * Gets an attribute by the attribute path. The path conforms to the format:
   * <br>
   * SpecName/grouping_name1/grouping_name2/value_name <br>
   * The following shows an example of how to get and set the simple attribute
   * value for "height" using the following spec: <br>
   * Root (string) (1-1) <br>
   * &nbsp;&nbsp;dimension (grouping) (1-1)<br>
   * &nbsp;&nbsp;&nbsp;&nbsp;mm (string) (2-1)<br>
   * &nbsp;&nbsp;&nbsp;&nbsp;height (number) (1-2) <br>
   * <br>
   *
   * <pre>
   * AttributeOwner owner = ...; // One of Item, Catalog or Category
   *
   * AttributeInstance height = owner.getAttributeInstance("Root/dimension/height");
   * Object heightValue = height.getValue();
   *
   * // Set the value of height through its AttributeInstance
   * height.setValue(5);
   * </pre>
   * <p>
   * Repeating attributes are accessed in a different way than non-repeating
   * attributes.To access repeating attributes, the attribute path including an
   * occurrence index is used. This attribute path uses the following format:<br>
   * attribute path + attribute occurrence + # + index<br>
   * e.g. <code>
   *  Root/dimension/mm#0 - &nbsp;first mm
   *  Root/dimension/mm#1 - &nbsp;second mm
   *  Root/dimension/mm#2 - &nbsp;etc
   *  </code>
   * <br>
   * <br>
   * The following shows an example of how to get and set values of a repeating
   * attribute named 'mm' in the grouping named 'dimension' in "Root".<br>
   * <br>
   *
   * <pre>
   * AttributeOwner owner = ...; // One of Item, Catalog or Category
   *
   * // Get mm's AttributeInstance of its second occurrence
   * AttributeInstance mm1 = owner.getAttributeInstance("Root/dimension/mm#1");
   * // Get the value for the second occurrence (which is index = 1)
   * Object mmValue1 = mm1.getValue();
   *
   * // Set the value of mm[1]'s AttributeInstance
   * mm1.setValue("mmVal1_Updated");
   * </pre>
   *
   * @param path
   *          The attribute path.
   * @return An attribute instance object or null if the attribute does not exist
   *         with the given path
   * @throws IllegalArgumentException
   *           if the path is not a valid attribute path for this AttributeOwner.
   *
   * @ibm-api
   */
  public AttributeInstance getAttributeInstance(String path);

  /**
   * Returns the attribute instance of group given root node indexes and
   * attribute node indexes.
   *
   * @param elementIndexes
   *          The indexes for nodes
   * @param occurrenceIndexes
   *          The indexes for occurrences of each node
   * @param includeInherited
   *          If true, includes inherited spec root + attributes
   * @param create
   *          If true, creates the attribute or occurrences if they do not exist.
   * @return The attribute instance
   * @throws IllegalArgumentException
   *           if the root index and attribute indexes are not a valid attribute
   *           root/att_path
   *
   * @ibm-internal-api
   */
  public AttributeInstance getAttributeInstance(
      int[] elementIndexes, int[] occurrenceIndexes,
      boolean includeInherited, boolean create);

  /**
   * Returns all of the root nodes of an attribute owner. Root nodes are either the
   * spec root (not a SubSpec root) or the root(s) of inherited specs.
   *
   * @return the root nodes
   */
  public List<AttributeInstance> getRootAttributeInstances();

  /**
   * Returns the root attribute instance for the AttributeInstance's inherited
   * spec.
   *
   * @param inheritedSpec
   *          The child spec
   * @return The root attribute instance for the inheritedSpec
   */
  public AttributeInstance getRootAttributeInstance(Spec inheritedSpec);

  /**
   * checks to see if this extended item can be compared to the given extended
   * item. This check is performed at the '/spec/' level. If two extended items
   * can be compared accessing attribute value for an attribute will return
   * consistent results regardless of which extended item it's accessed from.
   *
   * @param extendedItem
   *          the item to test
   * @return true property sets are equal
   */
  public boolean isComparable(AttributeOwner extendedItem);

  /**
   * Calculates the difference between itemToCompare and this extended Item.
   *
   * @param itemToCompare
   *          The extended item to compare this extended item with
   * @return The difference between this and itemToCompare
   */
  public AttributeChanges getAttributeChangesComparedTo(AttributeOwner itemToCompare);

  /**
   * Obtains an AttributeChanges object that has information regarding the
   * differences between this and what this object last interacted with directly
   * through the backend.
   *
   * @return An AttributeChanges object
   */
  public AttributeChanges getAttributeChangesSinceLastSave();

  /**
   * get the attribute value given a attribute path (see getAttributeInstance)
   * from the attribute owner (could be category, catalog or item).
   *
   * @return Object value of the attribute given by the path
   * @param path
   *          The attribute path to the attribute.
   * @throws IllegalArgumentException
   *           if the path is not a valid attribute path for this AttributeOwner
   */
  public Object getAttributeValue(String path);

  /**
   * sets the attribute value of the attribute owner based on the given path. This
   * can be looked at as just shorthand for calling
   * getAttributeInstance(path).setValue(value) <br>
   * <br>
   * Here's some code example:
   *
   * <pre>
   *   item.setAttributeValue("Root/Characteristics/Weight",weight);
   *   // equals to
   *   item.getAttributeInstance("Root/Characteristics/Weight").setValue(weight);
   * </pre>
   *
   * <p>
   * <br>
   * The above example shows how to set a new value for the 'Weight' attribute
   * under the 'Characteristics' group under the Root spec
   *
   * @param path
   *          The attribute path to the attribute.
   * @param value
   *          The value to set to
   * @return The results of the setting value action
   * @throws IllegalArgumentException
   *           if the path is not a valid attribute path for this AttributeOwner
   */
  public AttributeInstance.SetValueResult setAttributeValue(String path, Object value);

  /**
   * Return the original attribute owner.
   *
   * @return The original attribute owner
   *
   * @ibm-internal-api
   */
  public AttributeOwner getOriginalAttributeOwner();

  /**
   * Clones this attribute owner instance. This method gives the caller control of
   * whether data also needs to be cloned.
   *
   * <p>
   * All new attribute owners cloned from this instance will have a source set with
   * the id of this current instance. This method creates a cloned attribute
   * owner. In order to put this into permanent storage the caller needs to call
   * the cloned attribute owner instance save method.
   * </p>
   *
   * @param createData
   *          True if data should be cloned as well.
   *
   * @return A clone version of this attribute owner instance, null if an error
   *         occurs during cloning.
   *
   * @throws PIMAuthorizationException
   *           when the user has no right to the objectGroup associated with the
   *           new spec.
   *
   */
  public AttributeOwner cloneAttributeOwner(boolean createData) throws PIMAuthorizationException;

}
