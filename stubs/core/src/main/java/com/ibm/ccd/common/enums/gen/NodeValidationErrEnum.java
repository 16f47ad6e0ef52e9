// Stand-in for the product server core: the kinds of validation errors of entry values (num as the error types of the API).
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.enums.Enum;

public class NodeValidationErrEnum extends Enum {
    public static final NodeValidationErrEnum LENGTH_ENUM = new NodeValidationErrEnum("LENGTH", 0, "LENGTH");
    public static final NodeValidationErrEnum TYPE_ENUM = new NodeValidationErrEnum("TYPE", 1, "TYPE");
    public static final NodeValidationErrEnum INVALID_SEQUENCE_ENUM = new NodeValidationErrEnum("INVALID_SEQUENCE", 2, "INVALID_SEQUENCE");
    public static final NodeValidationErrEnum MIN_OCCURRENCE_ENUM = new NodeValidationErrEnum("MIN_OCCURRENCE", 3, "MIN_OCCURRENCE");
    public static final NodeValidationErrEnum ATTRIBUTE_CHECKED_OUT_ENUM = new NodeValidationErrEnum("ATTRIBUTE_CHECKED_OUT", 4, "ATTRIBUTE_CHECKED_OUT");
    public static final NodeValidationErrEnum PATTERN_ENUM = new NodeValidationErrEnum("PATTERN", 5, "PATTERN");
    public static final NodeValidationErrEnum VALIDATION_RULE_ENUM = new NodeValidationErrEnum("VALIDATION_RULE", 6, "VALIDATION_RULE");
    public static final NodeValidationErrEnum INVALID_VALUE_FOR_TYPE_ENUM = new NodeValidationErrEnum("INVALID_VALUE_FOR_TYPE", 7, "INVALID_VALUE_FOR_TYPE");
    public static final NodeValidationErrEnum LOOKUP_KEY_RANGE_OVERLAP_ENUM = new NodeValidationErrEnum("LOOKUP_KEY_RANGE_OVERLAP", 8, "LOOKUP_KEY_RANGE_OVERLAP");
    public static final NodeValidationErrEnum UNIQUENESS_ENUM = new NodeValidationErrEnum("UNIQUENESS", 9, "UNIQUENESS");
    public static final NodeValidationErrEnum VALUE_RULE_ENUM = new NodeValidationErrEnum("VALUE_RULE", 10, "VALUE_RULE");
    public static final NodeValidationErrEnum DEFAULT_VALUE_ENUM = new NodeValidationErrEnum("DEFAULT_VALUE", 11, "DEFAULT_VALUE");
    public static final NodeValidationErrEnum DEFAULT_VALUE_RULE_ENUM = new NodeValidationErrEnum("DEFAULT_VALUE_RULE", 12, "DEFAULT_VALUE_RULE");
    public static final NodeValidationErrEnum NON_PERSISTED_ATTRIBUTE_RULE_ENUM = new NodeValidationErrEnum("NON_PERSISTED_ATTRIBUTE_RULE", 13, "NON_PERSISTED_ATTRIBUTE_RULE");
    public static final NodeValidationErrEnum RELATIONSHIP_ENUM = new NodeValidationErrEnum("RELATIONSHIP", 14, "RELATIONSHIP");
    public static final NodeValidationErrEnum INVALID_PERIOD_ENUM = new NodeValidationErrEnum("INVALID_PERIOD", 15, "INVALID_PERIOD");
    public static final NodeValidationErrEnum MISSING_PRIMARY_KEY_ENUM = new NodeValidationErrEnum("MISSING_PRIMARY_KEY", 16, "MISSING_PRIMARY_KEY");
    public static final NodeValidationErrEnum TOTAL_DIGITS_ENUM = new NodeValidationErrEnum("TOTAL_DIGITS", 17, "TOTAL_DIGITS");
    public static final NodeValidationErrEnum MIN_EXCLUSIVE_ENUM = new NodeValidationErrEnum("MIN_EXCLUSIVE", 19, "MIN_EXCLUSIVE");
    public static final NodeValidationErrEnum MIN_INCLUSIVE_ENUM = new NodeValidationErrEnum("MIN_INCLUSIVE", 20, "MIN_INCLUSIVE");
    public static final NodeValidationErrEnum MAX_EXCLUSIVE_ENUM = new NodeValidationErrEnum("MAX_EXCLUSIVE", 21, "MAX_EXCLUSIVE");
    public static final NodeValidationErrEnum MAX_INCLUSIVE_ENUM = new NodeValidationErrEnum("MAX_INCLUSIVE", 22, "MAX_INCLUSIVE");
    public static final NodeValidationErrEnum RELATIONSHIP_FILTER_DESTINATION_CATALOG_ENUM = new NodeValidationErrEnum("RELATIONSHIP_FILTER_DESTINATION_CATALOG", 23, "RELATIONSHIP_FILTER_DESTINATION_CATALOG");

    private NodeValidationErrEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static NodeValidationErrEnum getEnumFromIntValue(int num) {
        return find(NodeValidationErrEnum.class, e -> e.num == num);
    }
}
