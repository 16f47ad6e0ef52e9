// Stand-in for the product server core: the basic types of spec attributes (num as the attribute types of the API).
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.enums.Enum;

public class BasicTypeEnum extends Enum {
    public static final BasicTypeEnum BINARY_ENUM = new BasicTypeEnum("BINARY", 0, "BINARY");
    public static final BasicTypeEnum CATEGORY_ENUM = new BasicTypeEnum("CATEGORY", 1, "CATEGORY");
    public static final BasicTypeEnum CURRENCY_ENUM = new BasicTypeEnum("CURRENCY", 2, "CURRENCY");
    public static final BasicTypeEnum DATE_ENUM = new BasicTypeEnum("DATE", 3, "DATE");
    public static final BasicTypeEnum TIMEZONE_ENUM = new BasicTypeEnum("TIMEZONE", 4, "TIMEZONE");
    public static final BasicTypeEnum FLAG_ENUM = new BasicTypeEnum("FLAG", 5, "FLAG");
    public static final BasicTypeEnum GROUPING_ENUM = new BasicTypeEnum("GROUPING", 6, "GROUPING");
    public static final BasicTypeEnum IMAGE_ENUM = new BasicTypeEnum("IMAGE", 7, "IMAGE");
    public static final BasicTypeEnum IMAGE_URL_ENUM = new BasicTypeEnum("IMAGE_URL", 8, "IMAGE_URL");
    public static final BasicTypeEnum INTEGER_ENUM = new BasicTypeEnum("INTEGER", 9, "INTEGER");
    public static final BasicTypeEnum LOOKUP_TABLE_ENUM = new BasicTypeEnum("LOOKUP_TABLE", 10, "LOOKUP_TABLE");
    public static final BasicTypeEnum NUMBER_ENUM = new BasicTypeEnum("NUMBER", 11, "NUMBER");
    public static final BasicTypeEnum NUMBER_ENUMERATION_ENUM = new BasicTypeEnum("NUMBER_ENUMERATION", 12, "NUMBER_ENUMERATION");
    public static final BasicTypeEnum PASSWORD_ENUM = new BasicTypeEnum("PASSWORD", 13, "PASSWORD");
    public static final BasicTypeEnum RELATIONSHIP_ENUM = new BasicTypeEnum("RELATIONSHIP", 14, "RELATIONSHIP");
    public static final BasicTypeEnum SEQUENCE_ENUM = new BasicTypeEnum("SEQUENCE", 15, "SEQUENCE");
    public static final BasicTypeEnum STRING_ENUM = new BasicTypeEnum("STRING", 16, "STRING");
    public static final BasicTypeEnum STRING_ENUMERATION_ENUM = new BasicTypeEnum("STRING_ENUMERATION", 17, "STRING_ENUMERATION");
    public static final BasicTypeEnum THUMBNAIL_IMAGE_ENUM = new BasicTypeEnum("THUMBNAIL_IMAGE", 18, "THUMBNAIL_IMAGE");
    public static final BasicTypeEnum THUMBNAIL_IMAGE_URL_ENUM = new BasicTypeEnum("THUMBNAIL_IMAGE_URL", 19, "THUMBNAIL_IMAGE_URL");
    public static final BasicTypeEnum URL_ENUM = new BasicTypeEnum("URL", 20, "URL");
    public static final BasicTypeEnum LONG_TEXT_ENUM = new BasicTypeEnum("LONG_TEXT", 21, "LONG_TEXT");
    public static final BasicTypeEnum EXTERNAL_CONTENT_REFERENCE_ENUM = new BasicTypeEnum("EXTERNAL_CONTENT_REFERENCE", 22, "EXTERNAL_CONTENT_REFERENCE");
    public static final BasicTypeEnum RICH_TEXT_ENUM = new BasicTypeEnum("RICH_TEXT", 23, "RICH_TEXT");

    private BasicTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static BasicTypeEnum getEnumFromDbName(String db) {
        return find(BasicTypeEnum.class, e -> e.db.equals(db));
    }
}
