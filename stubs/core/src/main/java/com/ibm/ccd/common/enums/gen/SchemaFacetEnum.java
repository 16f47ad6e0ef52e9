// Stand-in for the product server core: SchemaFacetEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class SchemaFacetEnum extends com.ibm.ccd.common.enums.Enum {
    public static final SchemaFacetEnum BIDI_NUMSHAPES_ENUM = new SchemaFacetEnum("BIDI_NUMSHAPES", 0, "BIDI_NUMSHAPES");
    public static final SchemaFacetEnum BIDI_ORIENTATION_ENUM = new SchemaFacetEnum("BIDI_ORIENTATION", 1, "BIDI_ORIENTATION");
    public static final SchemaFacetEnum BIDI_SWAP_ENUM = new SchemaFacetEnum("BIDI_SWAP", 2, "BIDI_SWAP");
    public static final SchemaFacetEnum BIDI_TEXTSHAPES_ENUM = new SchemaFacetEnum("BIDI_TEXTSHAPES", 3, "BIDI_TEXTSHAPES");
    public static final SchemaFacetEnum BIDI_TYPEOFTEXT_ENUM = new SchemaFacetEnum("BIDI_TYPEOFTEXT", 4, "BIDI_TYPEOFTEXT");
    public static final SchemaFacetEnum CASCADE_ENUM = new SchemaFacetEnum("CASCADE", 5, "CASCADE");
    public static final SchemaFacetEnum CATEGORY_DELIMITER_ENUM = new SchemaFacetEnum("CATEGORY_DELIMITER", 6, "CATEGORY_DELIMITER");
    public static final SchemaFacetEnum COUNTRY_CODE_ENUM = new SchemaFacetEnum("COUNTRY_CODE", 7, "COUNTRY_CODE");
    public static final SchemaFacetEnum CURRENCY_ENUM = new SchemaFacetEnum("CURRENCY", 8, "CURRENCY");
    public static final SchemaFacetEnum DATEONLY_ENUM = new SchemaFacetEnum("DATEONLY", 9, "DATEONLY");
    public static final SchemaFacetEnum DATE_FORMAT_ENUM = new SchemaFacetEnum("DATE_FORMAT", 10, "DATE_FORMAT");
    public static final SchemaFacetEnum DEFAULT_VALUE_ENUM = new SchemaFacetEnum("DEFAULT_VALUE", 11, "DEFAULT_VALUE");
    public static final SchemaFacetEnum DEFAULT_VALUE_RULE_ENUM = new SchemaFacetEnum("DEFAULT_VALUE_RULE", 12, "DEFAULT_VALUE_RULE");
    public static final SchemaFacetEnum DISPLAY_NAME_ENUM = new SchemaFacetEnum("DISPLAY_NAME", 13, "DISPLAY_NAME");
    public static final SchemaFacetEnum EDITABLE_ENUM = new SchemaFacetEnum("EDITABLE", 14, "EDITABLE");
    public static final SchemaFacetEnum EXCEL_DATE_FORMAT_ENUM = new SchemaFacetEnum("EXCEL_DATE_FORMAT", 15, "EXCEL_DATE_FORMAT");
    public static final SchemaFacetEnum GROUP_ENUM = new SchemaFacetEnum("GROUP", 16, "GROUP");
    public static final SchemaFacetEnum HELP_URL_ENUM = new SchemaFacetEnum("HELP_URL", 17, "HELP_URL");
    public static final SchemaFacetEnum HIDDEN_ENUM = new SchemaFacetEnum("HIDDEN", 18, "HIDDEN");
    public static final SchemaFacetEnum INDEXED_ENUM = new SchemaFacetEnum("INDEXED", 19, "INDEXED");
    public static final SchemaFacetEnum LANGUAGE_CODE_ENUM = new SchemaFacetEnum("LANGUAGE_CODE", 20, "LANGUAGE_CODE");
    public static final SchemaFacetEnum LINK_TO_CATALOG_ENUM = new SchemaFacetEnum("LINK_TO_CATALOG", 21, "LINK_TO_CATALOG");
    public static final SchemaFacetEnum LOCALE_ENUM = new SchemaFacetEnum("LOCALE", 22, "LOCALE");
    public static final SchemaFacetEnum LOCALE_IDENTIFIER_ENUM = new SchemaFacetEnum("LOCALE_IDENTIFIER", 23, "LOCALE_IDENTIFIER");
    public static final SchemaFacetEnum LOCALE_NODE_ENUM = new SchemaFacetEnum("LOCALE_NODE", 24, "LOCALE_NODE");
    public static final SchemaFacetEnum LOCALIZED_ENUM = new SchemaFacetEnum("LOCALIZED", 25, "LOCALIZED");
    public static final SchemaFacetEnum LOOKUP_TABLE_ENUM = new SchemaFacetEnum("LOOKUP_TABLE", 26, "LOOKUP_TABLE");
    public static final SchemaFacetEnum LOOKUP_TABLE_VALUE_DISPLAY_ATTRIBUTE_ENUM = new SchemaFacetEnum("LOOKUP_TABLE_VALUE_DISPLAY_ATTRIBUTE", 27, "LOOKUP_TABLE_VALUE_DISPLAY_ATTRIBUTE");
    public static final SchemaFacetEnum LOOKUP_TABLE_VALUE_DISPLAY_FORMAT_ENUM = new SchemaFacetEnum("LOOKUP_TABLE_VALUE_DISPLAY_FORMAT", 28, "LOOKUP_TABLE_VALUE_DISPLAY_FORMAT");
    public static final SchemaFacetEnum MAXLENGTH_ENUM = new SchemaFacetEnum("MAXLENGTH", 29, "MAXLENGTH");
    public static final SchemaFacetEnum MAX_OCCURRENCE_ENUM = new SchemaFacetEnum("MAX_OCCURRENCE", 30, "MAX_OCCURRENCE");
    public static final SchemaFacetEnum MINLENGTH_ENUM = new SchemaFacetEnum("MINLENGTH", 31, "MINLENGTH");
    public static final SchemaFacetEnum MIN_OCCURRENCE_ENUM = new SchemaFacetEnum("MIN_OCCURRENCE", 32, "MIN_OCCURRENCE");
    public static final SchemaFacetEnum NON_PERSISTED_ATTRIBUTE_RULE_ENUM = new SchemaFacetEnum("NON_PERSISTED_ATTRIBUTE_RULE", 33, "NON_PERSISTED_ATTRIBUTE_RULE");
    public static final SchemaFacetEnum NON_PERSISTED_ENUM = new SchemaFacetEnum("NON_PERSISTED", 34, "NON_PERSISTED");
    public static final SchemaFacetEnum NUMBER_ENUMERATION_ENUM = new SchemaFacetEnum("NUMBER_ENUMERATION", 35, "NUMBER_ENUMERATION");
    public static final SchemaFacetEnum NUMBER_FORMAT_ENUM = new SchemaFacetEnum("NUMBER_FORMAT", 36, "NUMBER_FORMAT");
    public static final SchemaFacetEnum OCCURRENCES_TO_DISPLAY_ENUM = new SchemaFacetEnum("OCCURRENCES_TO_DISPLAY", 37, "OCCURRENCES_TO_DISPLAY");
    public static final SchemaFacetEnum PATTERN_ENUM = new SchemaFacetEnum("PATTERN", 38, "PATTERN");
    public static final SchemaFacetEnum PRECISION_ENUM = new SchemaFacetEnum("PRECISION", 39, "PRECISION");
    public static final SchemaFacetEnum RELATIONSHIP_DEFAULT_CATALOG_ENUM = new SchemaFacetEnum("RELATIONSHIP_DEFAULT_CATALOG", 40, "RELATIONSHIP_DEFAULT_CATALOG");
    public static final SchemaFacetEnum RELATIONSHIP_DEFAULT_HIERARCHY_ENUM = new SchemaFacetEnum("RELATIONSHIP_DEFAULT_HIERARCHY", 41, "RELATIONSHIP_DEFAULT_HIERARCHY");
    public static final SchemaFacetEnum RELATIONSHIP_DESTINATION_CATALOGS_ENUM = new SchemaFacetEnum("RELATIONSHIP_DESTINATION_CATALOGS", 42, "RELATIONSHIP_DESTINATION_CATALOGS");
    public static final SchemaFacetEnum RELATIONSHIP_VALUE_DISPLAY_FORMAT_ENUM = new SchemaFacetEnum("RELATIONSHIP_VALUE_DISPLAY_FORMAT", 43, "RELATIONSHIP_VALUE_DISPLAY_FORMAT");
    public static final SchemaFacetEnum RICH_TEXT_ENUM = new SchemaFacetEnum("RICH_TEXT", 44, "RICH_TEXT");
    public static final SchemaFacetEnum SEQUENCE_INCREMENT_ENUM = new SchemaFacetEnum("SEQUENCE_INCREMENT", 45, "SEQUENCE_INCREMENT");
    public static final SchemaFacetEnum SEQUENCE_NAME_ENUM = new SchemaFacetEnum("SEQUENCE_NAME", 46, "SEQUENCE_NAME");
    public static final SchemaFacetEnum SEQUENCE_SEQUENTIAL_ENUM = new SchemaFacetEnum("SEQUENCE_SEQUENTIAL", 47, "SEQUENCE_SEQUENTIAL");
    public static final SchemaFacetEnum SEQUENCE_START_ENUM = new SchemaFacetEnum("SEQUENCE_START", 48, "SEQUENCE_START");
    public static final SchemaFacetEnum SINGLE_LINE_STRING_ENUM = new SchemaFacetEnum("SINGLE_LINE_STRING", 49, "SINGLE_LINE_STRING");
    public static final SchemaFacetEnum STRING_ENUMERATION_ENUM = new SchemaFacetEnum("STRING_ENUMERATION", 50, "STRING_ENUMERATION");
    public static final SchemaFacetEnum STRING_ENUMERATION_RULE_ENUM = new SchemaFacetEnum("STRING_ENUMERATION_RULE", 51, "STRING_ENUMERATION_RULE");
    public static final SchemaFacetEnum TIMEZONE_DEFAULT_ENUM = new SchemaFacetEnum("TIMEZONE_DEFAULT", 52, "TIMEZONE_DEFAULT");
    public static final SchemaFacetEnum TYPE_ENUM = new SchemaFacetEnum("TYPE", 53, "TYPE");
    public static final SchemaFacetEnum UNIQUE_ENUM = new SchemaFacetEnum("UNIQUE", 54, "UNIQUE");
    public static final SchemaFacetEnum VALIDATION_RULE_ENUM = new SchemaFacetEnum("VALIDATION_RULE", 55, "VALIDATION_RULE");
    public static final SchemaFacetEnum VALUE_RULE_ENUM = new SchemaFacetEnum("VALUE_RULE", 56, "VALUE_RULE");

    private SchemaFacetEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static SchemaFacetEnum getEnumFromDbName(String a0) {
        return find(SchemaFacetEnum.class, e -> e.db.equals(a0));
    }
}
