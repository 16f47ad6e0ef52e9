package com.ibm.pim.attribute;

import java.util.Collection;
import java.util.List;

/**
 * NameValue pairs are used as a generic way to represent the value
 * restrictions and properties of an attribute.
 */
public interface AttributeDefinitionProperty {
  // Copyright notice
  static final String copyright =
      "Licensed Material - Property of Example Vendor , " + "5725-E59. " + "Copyright Example Vendor Inc. 2000, 2011 - "
          + "All Rights Reserved. "
          + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
          + "by GSA ADP Schedule Contract with Example Vendor Inc.";

  /**
   * Special property value for specifying the source Catalog for attributes
   * that are related to Catalogs
   */
  public final String USE_SOURCE_CATALOG_AS_DEFAULT = "{SOURCE_CATALOG}";

  /**
   * Special property value for specifying that the primary hierarchy should
   * be used when a category-type attribute is added to a spec via the Spec
   * Designer
   */
  public final String USE_PRIMARY_HIERARCHY_AS_DEFAULT = "{PRIMARY_HIERARCHY}";

  /**
   * AttributeDefinitionProperty name. Each instance of type ValueRestriction is a
   * name-value pair. A name identifies the restriction type. The value is the
   * restriction value. Example: min_length=4 minimum length of id is 4 characters
   * line_break = true use textarea for multiple row HTML input
   */
  public enum Name {

    /** Used by Category Type attributes to specify a path delimiter */
    CATEGORY_DELIMITER,
    /** The default value of the attribute */
    DEFAULT_VALUE,
    /** This property contains a javascript expression used to assign default value for the attribute */
    DEFAULT_VALUE_RULE,
    /** property used to link attribute to a catalog */
    LINK_TO_CATALOG,
    /** maximum attribute value length */
    MAXLENGTH,
    /** maximum number of times of attribute occurs */
    MAX_OCCURRENCE,
    /** minimum attribute value length */
    MINLENGTH,
    /** minimum number of times of attribute occurs */
    MIN_OCCURRENCE,
    /**
     * @deprecated GROUP has been deprecated, it is no longer used.
     */
    @Deprecated GROUP,
    /** This property contains a string of enumerated values */
    NUMBER_ENUMERATION,
    /** property defining value format of attribute using pattern */
    PATTERN,
    /** The precision of the attribute */
    PRECISION,
    /** This property contains a string of enumerated values */
    STRING_ENUMERATION,
    /** The type of the attribute */
    TYPE,
    /** Used to set validation rule for attribute */
    VALIDATION_RULE,
    /** This property contains a javascript expression used to assign value of the attribute */
    VALUE_RULE,
    /** This property contains a javascript expression used to assign non-persisted values for the attribute */
    NON_PERSISTED_ATTRIBUTE_RULE,
    /** This property contains a javascript expression used to assign values for STRING_ENUMERATION type */
    STRING_ENUMERATION_RULE,
    /**
     * The Editable property indicates if a user can or cannot delete or update an
     * attribute instance defined by this attribute definition property The values
     * could be true or false.
     */
    EDITABLE,
    /**
     * The Unique property indicates if attribute of this type must be unique
     * within a catalog or category. The values could be true or false.
     */
    UNIQUE,
    /**
     * The Lookup Table Id indicates the Lookup Table from which the this attribute
     * will pick values
     */
    LOOKUP_TABLE,
    /** increment amount for sequential type */
    SEQUENCE_INCREMENT,
    /** initial sequential number for sequential type */
    SEQUENCE_START,
    /** Date format for date type attribute */
    DATE_FORMAT,
    /** Default TimeZone for Date type attribute */
    TIMEZONE_DEFAULT,
    /** Enable BiDirectional Functionality? */
    BIDI_TYPEOFTEXT,
    /** What is the orientation in which the text is displayed */
    BIDI_ORIENTATION,
    /** Is swap right-to-left text required when entering data */
    BIDI_SWAP,
    /** Which digits to be used for numbers with characters */
    BIDI_NUMSHAPES,
    /** Is Support for shaping letters required */
    BIDI_TEXTSHAPES,
    /** The locale based on which the value rendered is determined. */
    LOCALE,
    /**
     * The Localized Property indicates if the attribute<br>
     * is in addition available in a different language. The values
     * could be true or false.
     */
    LOCALIZED,
    /** URL of the help for this attribute */
    HELP_URL,
    /** Should this field be hidden ? */
    HIDDEN,
    /** Persisted flag for Non-Persisted attributes, meaning can it be filtered in a Category or BatchUpdate. */
    NON_PERSISTED,
    /** Maximum number of occurrences that should be rendered initially */
    OCCURRENCES_TO_DISPLAY,
    /** Locale independent cascade level */
    CASCADE,
    /** Does this attribute need to be indexed in Full Text Search index */
    INDEXED,
    /**
     * The ISO 4217 code for the ISO currency to use for this attribute.
     */
    CURRENCY,
    /**
     * If true, the date attribute should be presented as a date only attribute
     * (without the time portion).
     */
    DATEONLY,
    /**
     * If true, the string attribute should be presented as a single line string
     * attribute (without using text area).
     */
    SINGLE_LINE_STRING,
    /**
     * If true, the numeric attribute should be presented according to the current
     * user's locale preference than in a neutral format.
     */
    NUMBER_FORMAT,
    /** the format used to import date attributes from an Excel file. */
    EXCEL_DATE_FORMAT,
    /** the locale identifier for an attribute. */
    LOCALE_IDENTIFIER,
    /** the catalogs this Relationship attribute can be pointed too */
    RELATIONSHIP_DESTINATION_CATALOGS,
    /** the catalog this Relationship attribute will point to by default */
    RELATIONSHIP_DEFAULT_CATALOG,
    /** the category this Relationship attribute will point to by default */
    RELATIONSHIP_DEFAULT_HIERARCHY,
    /**
     * @deprecated LOCALE_NODE has been deprecated, it is no longer used.
     */
    @Deprecated LOCALE_NODE,
    /* the attribute will be localized to this language ( used privately ) */
    LANGUAGE_CODE,
    /* the attribute will be localized to this country ( used privately ) */
    COUNTRY_CODE,
    /** Sequence Name */
    SEQUENCE_NAME,
    /** The type of sequence */
    SEQUENCE_SEQUENTIAL,
    /** Flag that indicates that attribute is for rich text (html encoded) */
    RICH_TEXT,
    /** LookupTable value display format String */
    LOOKUP_TABLE_VALUE_DISPLAY_FORMAT,
    /** LookupTable value display attribute */
    LOOKUP_TABLE_VALUE_DISPLAY_ATTRIBUTE,
    /** Relationship value display format String */
    RELATIONSHIP_VALUE_DISPLAY_FORMAT,
    /** Name for attribute translated to given locale.
     * @deprecated DISPLAY_NAME is deprecated; use Attribute method getLocalizedName() instead.
     */
    @Deprecated DISPLAY_NAME,
  }

  /**
   * This enumeration identifies the valid values for the
   * LOOKUP_TABLE_VALUE_DISPLAY_FORMAT.
   *
   * @ibm-internal-api
   *
   */
  public enum LookupTableValueDisplayFormat {
    /** name/categoryName Format */
    PK,
    /** value/attributeValueString Format */
    DISPATTRIB,
    /** name/categoryName_value/attributeValueString Format */
    PK_DISPATTRIB,
    /** lookupTableName_name/categoryName Format */
    LKPNAME_PK,
    /** lookupTableName_value/attributeValueString Format */
    LKPNAME_DISPATTRIB,
    /** lookupTableName_name/categoryName_value/attributeValueString Format */
    LKPNAME_PK_DISPATTRIB
  }


  /**
   * This enumeration identifies the valid values for the
   * RELATIONSHIP_VALUE_DISPLAY_FORMAT.
   *
   * @ibm-internal-api
   *
   */
  public enum RelationshipValueDisplayFormat {
    /**
     * Valid values for the RELATIONSHIP_VALUE_DISPLAY_FORMAT property. The combined constants are
     * documented as joins of these parts, so this one is the primary key part alone.
     */
    PK,
    /**
     * The display attribute value alone; PK_DISPATTRIB joins it to the primary key part with an
     * underscore.
     */
    DISPATTRIB,
    /** name/categoryName_value/attributeValueString Format */
    PK_DISPATTRIB,
    /**
     * The CTGNAME variants add a catalog prefix ahead of the same parts, as CTGNAME_PK_DISPATTRIB
     * below shows.
     */
    CTGNAME_PK,
    CTGNAME_DISPATTRIB,
    /** catalog/categoryName_value/attributeValueString Format */
    CTGNAME_PK_DISPATTRIB
  }

  /**
   * Returns the single property value, null if property does not exist
   *
   * @return value The first value of the property
   */
  public String getValue();

  /**
   *
   * Returns all values of the current property (if any)
   *
   * @return Collection The values of the property.
   */
  public Collection<String> getValues();

  /**
   * @return true if this property holds a single value, false if it holds a Collection of values
   */
  public boolean isSingleValued();

  /**
   * Returns the name of the current property
   *
   * @return name The name of the property
   */
  public Name getName();

  /**
   * Sets the value of this property.
   *
   * @param value The new value of the property
   */
  public void setValue(Object value);

  /**
   * Sets multiple values for this property.
   *
   * @param values The new values/Collection of values for this property.
   */
  public void setValues(List<Object> values);

}
