package com.ibm.pim.attribute;

/**
 * This interface controls the definition of a attribute collection view data
 * object. A attribute collection view data object contains an attribute
 * collection and an access level.
 *
 */
public interface AttributeCollectionViewData {

  /**
   * This method will return the attribute collection associated with this
   * AttributeCollectionViewData.
   *
   * @return attributeCollection The attribute collection associated with this
   *         AttributeCollectionViewData
   */
  public AttributeCollection getAttributeCollection();

  /**
   * This method will return the access level of this Attribute Collection
   *
   * @return AccessLevel The access level
   */
  public AccessLevel getAccessLevel();

  /**
   * The access levels that attributes owned by an AttributeCollection can have
   */
  public enum AccessLevel {
    /** View - can only be viewed */
    VIEWABLE,
    /** Editable - can be updated */
    EDITABLE,
    /** Required - must not be null */
    REQUIRED
  }
}
