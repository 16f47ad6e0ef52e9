package com.ibm.pim.attribute;

import com.ibm.pim.spec.Spec;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @ibm-private Interface for attribute definitions. AttributeDefinitions are the
 *              schema definitions for attributes. They are tied to a spec (or
 *              root Spec). There are several types of attributes, all of which
 *              are defined by their properties. AttributeDefinitions can be
 *              arranged in parent/child hierarchies much like directories.
 *
 */
public interface AttributeDefinition {
  // Copyright notice
  static final String copyright =
      "Licensed Material - Property of Example Vendor , " + "5725-E59. " + "Copyright Example Vendor Inc. 2000, 2011 - "
          + "All Rights Reserved. "
          + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
          + "by GSA ADP Schedule Contract with Example Vendor Inc.";

  /**
   * The possible _system_ types of attribute
   */
  public enum Type {
    /** binary data, stored as a byte array */
    BINARY,
    /** reference to a category */
    CATEGORY,
    /** currency value */
    CURRENCY,
    /** date value */
    DATE,
    /** time zone value */
    TIMEZONE,
    /** bit-pattern value, can hold either true or false */
    FLAG,
    /** containers, used to model hierarchies. They hold children. */
    GROUPING,
    /** image value */
    IMAGE,
    /** Image identified by path and an ALT text tag */
    IMAGE_URL,
    /** integer value, can hold whole numbers */
    INTEGER,
    /** LookupTable value */
    LOOKUP_TABLE,
    /** numerical value, can hold any real number */
    NUMBER,
    /** numerical value with enumerated values */
    NUMBER_ENUMERATION,
    /** password value */
    PASSWORD,
    /** reference to a catalog item */
    RELATIONSHIP,
    /** Sequence value */
    SEQUENCE,
    /** String */
    STRING,
    /** StringEnumerationTypeAttribute values */
    STRING_ENUMERATION,
    /** Image identified by BLOB and an ALT text tag */
    THUMBNAIL_IMAGE,
    /** Image identified by path and an ALT text tag */
    THUMBNAIL_IMAGE_URL,
    /** URL value */
    URL,
    /** String with an associated implied BLOB/CLOB */
    LONG_TEXT,
    /** String intended to be driven by a GUI Rich Text Editor Widget */
    RICH_TEXT,
    /** An URL refering to an External Content Store Document */
    EXTERNAL_CONTENT_REFERENCE;

  }

  /**
   * @return the type of attribute this is
   */
  public Type getType();

  /** get the children of this attribute */
  public List<AttributeDefinition> getChildren();

  /** get the parent of this attribute (if any) */
  public AttributeDefinition getParent();

  /** get the name of this attribute */
  public String getName();

  /**
   * get the localized name of this attribute for the current locale. Note: If
   * the loc is English, then it should give the right names.
   *
   * @return the localized attribute name
   */
  public String getLocalizedName();

  /**
   * get the localized names of this attribute.
   *
   * @return a map from locale to attribute localized name
   */
  public Map<Locale, String> getLocalizedNames();

  /**
   * get the locale specific name of this attribute.
   *
   * @param locale
   *          locale
   *
   * @return localized attribute name
   */
  public String getLocalizedNameforLocale(Locale locale);

  /**
   * set the locale specific name of this attribute.
   *
   * @param locale
   *          locale
   *
   * @param localizedName
   *          localized attribute name
   */
  public void setLocalizedNameforLocale(Locale locale, String localizedName);

  /**
   * get the path of this attribute (only valid if part of a spec). Hierarchical
   * path in the spec tree, like a directory path in a file system
   *
   * @return A fully qualified path name for this attribute
   */
  public String getPath();

  /**
   * @return minimum occurrences in a spec
   * @ibm-api
   */
  public int getMinOccurrence();

  /**
   * @return maximum occurrences in a spec
   * @ibm-api
   */
  public int getMaxOccurrence();

  /** return true if this attribute is a grouping */
  public boolean isGrouping();

  /** return true if this is a leaf node */
  public boolean isLeaf();

  /** return true if this is a (core) primary key of an spec */
  public boolean isPrimaryKey();

  /** return true if this attribute defines a sub spec */
  public boolean isSubSpecAttribute();

  /**
   * @return all the properties of this attribute
   * @ibm-api
   */
  public Collection<AttributeDefinitionProperty> getProperties();

  /**
   * Returns attribute properties required for the attribute definition by
   * attribute type.
   *
   * @return A list containing attribute properties required for the attribute
   *         definition
   *
   * @ibm-internal-api
   */
  public Collection<AttributeDefinitionProperty> getRequiredProperties();

  /**
   * Returns attribute properties optional for the attribute definition by
   * attribute type.
   *
   * @return A list containing attribute properties optional for the attribute
   *         definition
   *
   * @ibm-internal-api
   */
  public Collection<AttributeDefinitionProperty> getOptionalProperties();

  /**
   * Creates a property of this attribute
   *
   * @param propName
   *          The name of the property to add, e.g. Name.MAX_OCCURRENCE
   */
  public AttributeDefinitionProperty createProperty(
      AttributeDefinitionProperty.Name propName);

  /**
   * get this AttributeDefinition as it would be for the given Locale.
   *
   * @ibm-api
   *
   * @param loc
   *          The locale you wish this attribute to be.
   * @return The non-default locale version of this attribute. Returns this if
   *         loc is null.
   */
  public AttributeDefinition getLocalized(Locale loc);

  /**
   * Return the list of Locales supported for an Attribute.
   *
   * @ibm-api
   *
   * @return list of supported locales
   */
  public Collection<Locale> getLocales();

  /**
   * @return true if this attribute is part of a spec and is the spec root.
   */
  public boolean isSpecRoot();

  /**
   * @return The Spec which owns this AttributeDefinition, possibly null
   */
  public Spec getSpec();

  /**
   * Looks up the single property of this attribute with the given name, for example
   * Name.MAX_OCCURRENCE. createProperty creates one under the same kind of key, and getProperties
   * returns all of them.
   */
  public AttributeDefinitionProperty getProperty(AttributeDefinitionProperty.Name nv);

  /**
   * Returns the id of the attribute definition
   *
   * @return the id of the attribute definition
   */
  public int getId();
}
