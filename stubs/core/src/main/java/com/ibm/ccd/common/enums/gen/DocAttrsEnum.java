// Stand-in for the product server core: DocAttrsEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class DocAttrsEnum extends com.ibm.ccd.common.enums.Enum {
    public static final DocAttrsEnum ATTR_LOOKUP_ID_ENUM = new DocAttrsEnum("ATTR_LOOKUP_ID", 0, "ATTR_LOOKUP_ID");
    public static final DocAttrsEnum ATTR_MARKETPLACE_ID_ENUM = new DocAttrsEnum("ATTR_MARKETPLACE_ID", 1, "ATTR_MARKETPLACE_ID");
    public static final DocAttrsEnum ATTR_SCRIPT_INPUT_SPEC_ID_ENUM = new DocAttrsEnum("ATTR_SCRIPT_INPUT_SPEC_ID", 2, "ATTR_SCRIPT_INPUT_SPEC_ID");
    public static final DocAttrsEnum ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM = new DocAttrsEnum("ATTR_SCRIPT_INPUT_SPEC_NAME", 3, "ATTR_SCRIPT_INPUT_SPEC_NAME");
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM = new DocAttrsEnum("ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID", 4, "ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID");
    public static final DocAttrsEnum ATTR_SPEC_ID_ENUM = new DocAttrsEnum("ATTR_SPEC_ID", 5, "ATTR_SPEC_ID");
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM = new DocAttrsEnum("CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID", 6, "CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID");
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM = new DocAttrsEnum("CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID", 7, "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID");
    public static final DocAttrsEnum CATALOG_ID_ENUM = new DocAttrsEnum("CATALOG_ID", 8, "CATALOG_ID");
    public static final DocAttrsEnum CATEGORY_TREE_ID_ENUM = new DocAttrsEnum("CATEGORY_TREE_ID", 9, "CATEGORY_TREE_ID");
    public static final DocAttrsEnum CHARSET_ENUM = new DocAttrsEnum("CHARSET", 10, "CHARSET");
    public static final DocAttrsEnum CONTAINER_ID_ENUM = new DocAttrsEnum("CONTAINER_ID", 11, "CONTAINER_ID");
    public static final DocAttrsEnum DATA_SOURCE_ID_ENUM = new DocAttrsEnum("DATA_SOURCE_ID", 12, "DATA_SOURCE_ID");
    public static final DocAttrsEnum FEED_ID_ENUM = new DocAttrsEnum("FEED_ID", 13, "FEED_ID");
    public static final DocAttrsEnum MSG_ID_ENUM = new DocAttrsEnum("MSG_ID", 14, "MSG_ID");
    public static final DocAttrsEnum SPEC_ID_ENUM = new DocAttrsEnum("SPEC_ID", 15, "SPEC_ID");

    private DocAttrsEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static DocAttrsEnum getEnumFromStrValue(String a0) {
        return find(DocAttrsEnum.class, e -> e.str.equals(a0));
    }
}
