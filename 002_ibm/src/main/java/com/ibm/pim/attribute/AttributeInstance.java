package com.ibm.pim.attribute;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;

import java.util.List;
import java.util.Set;

/**
 * @ibm-private Represents an attribute in the context of setting and getting
 *              attribute values on an attribute owner.
 *
 */
public interface AttributeInstance {
  // Copyright notice
  static final String copyright =
      "Licensed Material - Property of Example Vendor , " + "5725-E59. " + "Copyright Example Vendor Inc. 2000, 2011 - "
          + "All Rights Reserved. "
          + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
          + "by GSA ADP Schedule Contract with Example Vendor Inc.";

  /** The '/' used to delimit attribute path items */
  public static final String PATH_DELIMITER = "/";

  /** The '#' used to delimit attribute occurrence number and the path */
  public static final String OCCURRENCE_DELIMITER = "#";

  /**
   * The SetValueResults object allows callers of setValue to determine when
   * when the value underlying the AttributeInstance has been modified, or
   * if there was an error converting the passed object to an attribute's value
   */
  public enum SetValueResult {
    /** the value referenced by the AttributeInstance is unchanged. */
    VALUE_NOT_CHANGED,
    /** the value referenced by the AttributeInstance was changed */
    VALUE_CHANGED,
    /** the value passed into setValue cannot be converted for use by this AttributeInstance */
    TYPE_CONVERSION_ERROR
  }

  /** get the owner of this attribute. */
  public AttributeOwner getOwner();

  /**
   * Can we repeat this AttributeInstance for further values.
   *
   * @return true if the attribute is repeatable and has not yet reached its
   *         maximum number of occurrences.
   */
  public boolean canAddOccurrence();

  /** get the path to this attribute */
  public String getPath();

  /** get the attribute definition of this attribute */
  public AttributeDefinition getAttributeDefinition();

  /**
   * get the value of this attribute
   *
   * @return The value for this AttributeInstance
   */
  public Object getValue();

  /**
   * Valid only for attributes of a relationship type. Fetches the catalog item
   * pointed to by this relationship. This allows following complex links through
   * the data structure.
   *
   * @return the item that this relationship attribute points to, null if other
   *         type or no item is set
   */
  public Item getLinkedItem();

  /**
   * set the given value. If the attribute type doesn't support the specified java
   * type, an error should be signaled
   *
   * @param value
   *          the value to set it to
   *
   * @return how the AttributeInstance's value has changed
   */
  public SetValueResult setValue(Object value);

  /**
   * set the reference (pointer) to the catalog item in catalog cat with the
   * primary key value pk. Valid only for relationship type attributes.
   *
   * @param cat
   *          the catalog that holds the item
   * @param pk
   *          the primary key value
   *
   * @return how the AttributeInstance's value has changed
   */
  public SetValueResult setValue(Catalog cat, String pk);

  /**
   * Set the catalog item pointed to by a relationship attribute. Valid only for
   * relationship type attributes.
   *
   * @param item
   *          the item to point to
   * @return how the AttributeInstance's value has changed
   */
  public SetValueResult setValue(Item item);

  /**
   * Set the value from a JSON object. All AttributeInstances must support this
   * method, but some may simply opt to try and do a .setValue with the object,
   * others may work with JSONArrays and JSONObjects directly.
   *
   * @param jsonObject
   *          the JSONObject containing the attribute object's data
   */
  public void setValueUsingJSON(Object jsonObject);

  /**
   * Executes the attribute's
   * {@link AttributeDefinitionProperty.Name#NON_PERSISTED_ATTRIBUTE_RULE}
   * script. The attribute's non-persisted value is valid after this API has been
   * called.
   *
   * @param shouldReInvoke
   *          if <code>shouldReInvoke</code> is <code>true</code> the
   *          {@link AttributeDefinitionProperty.Name#NON_PERSISTED_ATTRIBUTE_RULE} would be
   *          re-invoked, otherwise no effect.
   */
  void setValueByExecutingNonPersistedAttributeRule(boolean shouldReInvoke);

  /**
   * Returns all the children AttributeInstance for this node.
   *
   * @return a list of all the attributes beneath this one (or an empty list if
   *         it's a single valued one)
   */
  public List<? extends AttributeInstance> getChildren();

  /**
   * Returns the parent AttributeInstance for this node.
   *
   * @return the parent of this attribute instance
   */
  public AttributeInstance getParent();


  /**
   * Add and return a new occurrence of this attribute and value, if there is one.
   *
   * @return the new occurrence of this attribute
   */
  public AttributeInstance addOccurrence();

  /**
   * get the index (relative to the other occurrences) of this AttributeInstance
   *
   * @return the occurrence index of this AttributeInstance
   */
  public int getOccurrenceIndex();

  /**
   * Remove this AttributeInstance and its value, if there is one.
   *
   * @ibm-private
   */
  public void removeOccurrence();

  /**
   * Return all possible values for this attribute. this method provides
   * the possible values for Enumerated Strings and Integers as well as
   * Category path information
   *
   * @return either the possible values or an empty list
   */
  public Set<String> getPossibleValues();

  /**
   * @return true if this AttributeInstance represents an attribute value, false
   *         if it represents a grouping
   */
  boolean isValue();

  /**
   * @return true if this AttributeInstance represents a grouping, false if it
   *         represents an attribute value
   */
  public boolean isGrouping();

  /**
   * minimum of 0 means this attribute does not have to have a value
   *
   * @return true if the AttributeDefinition underlying this attribute has a
   *         minimum number of occurrences of 0
   */
  public boolean isMultiOccurrence();

  /**
   * @return the value of this attribute formatted for display
   */
  public String getDisplayValue();

}
