package com.ibm.pim.attribute;

import com.ibm.pim.spec.Spec;

import java.util.Collection;
import java.util.Locale;

/**
 * The AttributeCollection interface represents a collection of attributes. An
 * AttributeCollection is comprised of a set of attributes and/or specs and is not
 * limited to one catalog. AttributeCollections can be created by administrators
 * via the PIM Workbench or by the API via the
 * <code>AttributeCollectionManager</code>. Attribute Collections are then
 * consumed by catalogs via the Attribute View object.
 *
 */
public interface AttributeCollection {
  // Copyright notice
  static final String copyright =
      "Licensed Material - Property of Example Vendor , " + "5725-E59. " + "Copyright Example Vendor Inc. 2000, 2011 - "
          + "All Rights Reserved. "
          + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
          + "by GSA ADP Schedule Contract with Example Vendor Inc.";

  /**
   * @return Whether this collection is a generated collection, links a collection to
   *         a spec and keeps them in sync
   */
  public boolean isGenerated();

  /**
   * @param attributeName
   *          The name of the attribute to check for
   * @return whether this AttributeCollection contains an attribute with the given
   *         name.
   */
  public boolean contains(String attributeName);

  /**
   * @param atd
   *          The attributeDefinition to check for
   * @return whether this AttributeCollection contains this attribute definition.
   */
  public boolean contains(AttributeDefinition atd);

  /**
   * This method will add a particular attribute to this AttributeCollection.
   *
   * @param atd
   *          The attribute definition to be added.
   */
  public void addAttribute(AttributeDefinition atd);

  /**
   * This method will add a particular attribute to this AttributeCollection.
   *
   * @param atdName
   *          The name of the attribute definition to be added.
   */
  public void addAttribute(String atdName);

  /**
   * This method will remove a particular attribute from this AttributeCollection.
   *
   * @param atd
   *          The attribute to be removed
   */
  public void removeAttribute(AttributeDefinition atd);

  /**
   * This method will remove a particular attribute from this AttributeCollection.
   *
   * @param atdName
   *          The name of the attribute to be removed.
   */
  public void removeAttribute(String atdName);

  /**
   * When a number of other method invocations are made on a AttributeCollection
   * object, the database is not updated immediately. The user must call the save
   * method to persist the changes to the database.
   */
  public void save();

  /**
   * Call this method to deletes this AttributeCollection from the repository.
   */
  public void delete();

  /**
   * @return The name of this AttributeCollection
   */
  public String getName();

  /**
   * @return The description of this AttributeCollection
   */
  public String getDescription();

  /**
   * @param description
   *          What to set the description of this AttributeCollection to.
   */
  public void setDescription(String description);

  /**
   * Adds a spec to this collection.
   *
   * @param spec
   *          The spec to be added to this AttributeCollection. Once the spec is
   *          added, all attributes in that spec will be added individually to this
   *          collection.
   */
  public void addSpec(Spec spec);

  /**
   * Adds all the attributes of this spec to this collection.
   *
   * @param spec
   *          The spec to be added to this AttributeCollection.
   */
  public void addAllAttributes(Spec spec);

  /**
   * Adds all these attributes to this collection.
   *
   * @param atdList
   *          The list of attributes to be added to this AttributeCollection.
   */
  public void addAllAttributes(Collection<AttributeDefinition> atdList);

  /**
   * Gets all attributes that are members of this collection.
   *
   * @return Collection The attributes in this collection.
   */
  public Collection<AttributeDefinition> getAttributes();

  /**
   * Gets all specs that are members of this collection.
   *
   * @return Collection The specs in this AttributeCollection.
   */
  public Collection<Spec> getSpecs();

  /**
   * Removes a spec and all of its attributes to this AttributeCollection.
   *
   * @param spec
   *          The spec to be removed to this AttributeCollection.
   */
  public void removeSpec(Spec spec);

  /**
   * Removes all of the attributes in this spec from this AttributeCollection. The
   * spec will no longer be associated with this collection.
   *
   * @param spec
   *          The spec to be removed from this collection. Once removed all
   *          attributes that were part of the spec will be removed individually
   *          from this AttributeCollection.
   */
  public void removeAllAttributes(Spec spec);

  /**
   * Attribute Collections don't own locales, they identify them.
   *
   * @return The locales that are in this collection. If no locales are in the
   *         set then all locales are assumed.
   */
  public Collection<Locale> getLocaleRestrictions();

  /**
   * Attribute Collections don't own locales, they identify them.
   *
   * @param locale
   *          Add Locale restrictions on which locales the attributes may apply to
   *          in this collection. Locales not added are ignored/disabled. If no
   *          locales are added then all locales are allowed.
   */
  public void addLocaleRestriction(Locale locale);

  /**
   * Attribute Collections don't own locales, they identify them.
   *
   * @param locale
   *          Remove a Locale from the set of locales which allow attributes in this
   *          collection
   */
  public void removeLocaleRestriction(Locale locale);

  /**
   * Attribute Collections don't own locales, they identify them.
   *
   * @param locales
   *          Replace the current set of locales that are allowed to use the attributes
   *          in this collection for the given set
   */
  public void setLocaleRestrictions(Collection<Locale> locales);
}
