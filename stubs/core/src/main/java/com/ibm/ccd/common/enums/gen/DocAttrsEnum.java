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
    public static final DocAttrsEnum ATTR_AUTO_GEN_SPEC_ENUM = new DocAttrsEnum("ATTR_AUTO_GEN_SPEC", 16, "ATTR_AUTO_GEN_SPEC");
    public static final DocAttrsEnum ATTR_COL_COUNT_ENUM = new DocAttrsEnum("ATTR_COL_COUNT", 17, "ATTR_COL_COUNT");
    public static final DocAttrsEnum ATTR_INPUT_TYPE_ENUM = new DocAttrsEnum("ATTR_INPUT_TYPE", 18, "ATTR_INPUT_TYPE");
    public static final DocAttrsEnum ATTR_JSPLIKE_ENUM = new DocAttrsEnum("ATTR_JSPLIKE", 19, "ATTR_JSPLIKE");
    public static final DocAttrsEnum ATTR_LOOKUP_NAME_ENUM = new DocAttrsEnum("ATTR_LOOKUP_NAME", 20, "ATTR_LOOKUP_NAME");
    public static final DocAttrsEnum ATTR_MARKETPLACE_NAME_ENUM = new DocAttrsEnum("ATTR_MARKETPLACE_NAME", 21, "ATTR_MARKETPLACE_NAME");
    public static final DocAttrsEnum ATTR_PO_STATUS_ENUM = new DocAttrsEnum("ATTR_PO_STATUS", 22, "ATTR_PO_STATUS");
    public static final DocAttrsEnum ATTR_PO_STATUS_POST_URL_ENUM = new DocAttrsEnum("ATTR_PO_STATUS_POST_URL", 23, "ATTR_PO_STATUS_POST_URL");
    public static final DocAttrsEnum ATTR_SCRIPT_ENUM = new DocAttrsEnum("ATTR_SCRIPT", 24, "ATTR_SCRIPT");
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM = new DocAttrsEnum("ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME", 25, "ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME");
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS_ENUM = new DocAttrsEnum("ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS", 26, "ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS");
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_SEARCH_TYPE_ENUM = new DocAttrsEnum("ATTR_SEARCHPARAMETERS_SEARCH_TYPE", 27, "ATTR_SEARCHPARAMETERS_SEARCH_TYPE");
    public static final DocAttrsEnum ATTR_SPEC_NAME_ENUM = new DocAttrsEnum("ATTR_SPEC_NAME", 28, "ATTR_SPEC_NAME");
    public static final DocAttrsEnum ATTR_TYPE_ENUM = new DocAttrsEnum("ATTR_TYPE", 29, "ATTR_TYPE");
    public static final DocAttrsEnum CATALOG_NAME_ENUM = new DocAttrsEnum("CATALOG_NAME", 30, "CATALOG_NAME");
    public static final DocAttrsEnum CATEGORY_TREE_NAME_ENUM = new DocAttrsEnum("CATEGORY_TREE_NAME", 31, "CATEGORY_TREE_NAME");
    public static final DocAttrsEnum COMPRESSED_ENUM = new DocAttrsEnum("COMPRESSED", 32, "COMPRESSED");
    public static final DocAttrsEnum CONTENT_TYPE_ENUM = new DocAttrsEnum("CONTENT_TYPE", 33, "CONTENT_TYPE");
    public static final DocAttrsEnum DATA_SOURCE_NAME_ENUM = new DocAttrsEnum("DATA_SOURCE_NAME", 34, "DATA_SOURCE_NAME");
    public static final DocAttrsEnum DATE_UPLOADED_ENUM = new DocAttrsEnum("DATE_UPLOADED", 35, "DATE_UPLOADED");
    public static final DocAttrsEnum DELETE_AFTER_DISTRIBUTION_ENUM = new DocAttrsEnum("DELETE_AFTER_DISTRIBUTION", 36, "DELETE_AFTER_DISTRIBUTION");
    public static final DocAttrsEnum DELIMITER_ENUM = new DocAttrsEnum("DELIMITER", 37, "DELIMITER");
    public static final DocAttrsEnum DOCUMENT_PERMISSION_ENUM = new DocAttrsEnum("DOCUMENT_PERMISSION", 38, "DOCUMENT_PERMISSION");
    public static final DocAttrsEnum FEED_NAME_ENUM = new DocAttrsEnum("FEED_NAME", 39, "FEED_NAME");
    public static final DocAttrsEnum FIELD_SEPARATOR_ENUM = new DocAttrsEnum("FIELD_SEPARATOR", 40, "FIELD_SEPARATOR");
    public static final DocAttrsEnum FILESYSTEM_TIMESTAMP_ENUM = new DocAttrsEnum("FILESYSTEM_TIMESTAMP", 41, "FILESYSTEM_TIMESTAMP");
    public static final DocAttrsEnum FILE_NAME_ENUM = new DocAttrsEnum("FILE_NAME", 42, "FILE_NAME");
    public static final DocAttrsEnum FILE_PATH_ENUM = new DocAttrsEnum("FILE_PATH", 43, "FILE_PATH");
    public static final DocAttrsEnum FILE_SEMANTICS_ENUM = new DocAttrsEnum("FILE_SEMANTICS", 44, "FILE_SEMANTICS");
    public static final DocAttrsEnum GENERATED_ENUM = new DocAttrsEnum("GENERATED", 45, "GENERATED");
    public static final DocAttrsEnum IGNORE_HEADER_ENUM = new DocAttrsEnum("IGNORE_HEADER", 46, "IGNORE_HEADER");
    public static final DocAttrsEnum LAST_MODIFIED_TIMESTAMP_ENUM = new DocAttrsEnum("LAST_MODIFIED_TIMESTAMP", 47, "LAST_MODIFIED_TIMESTAMP");
    public static final DocAttrsEnum LAST_MODIFIED_USERNAME_ENUM = new DocAttrsEnum("LAST_MODIFIED_USERNAME", 48, "LAST_MODIFIED_USERNAME");
    public static final DocAttrsEnum SOURCE_TIMESTAMP_FOR_FEED_ENUM = new DocAttrsEnum("SOURCE_TIMESTAMP_FOR_FEED", 49, "SOURCE_TIMESTAMP_FOR_FEED");
    public static final DocAttrsEnum SPEC_NAME_ENUM = new DocAttrsEnum("SPEC_NAME", 50, "SPEC_NAME");
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME_ENUM = new DocAttrsEnum("CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME", 51, "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME");
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME_ENUM = new DocAttrsEnum("CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME", 52, "CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME");
    public static final DocAttrsEnum MSG_NAME_ENUM = new DocAttrsEnum("MSG_NAME", 53, "MSG_NAME");
    public static final DocAttrsEnum MSG_ATTACHMENT_NAME_ENUM = new DocAttrsEnum("MSG_ATTACHMENT_NAME", 54, "MSG_ATTACHMENT_NAME");
    public static final DocAttrsEnum CONTAINER_NAME_ENUM = new DocAttrsEnum("CONTAINER_NAME", 55, "CONTAINER_NAME");
    public static final DocAttrsEnum CONTAINER_TYPE_ENUM = new DocAttrsEnum("CONTAINER_TYPE", 56, "CONTAINER_TYPE");

    private DocAttrsEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static DocAttrsEnum getEnumFromStrValue(String a0) {
        return find(DocAttrsEnum.class, e -> e.str.equals(a0));
    }
}
