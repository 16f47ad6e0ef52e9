// Stand-in for the product server core: CatalogAttributeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class CatalogAttributeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final CatalogAttributeEnum LOOKUP_KEY_TYPE_ENUM = new CatalogAttributeEnum("LOOKUP_KEY_TYPE", 0, "LOOKUP_KEY_TYPE");
    public static final CatalogAttributeEnum LOOKUP_SINGLE_STRING_ENUM = new CatalogAttributeEnum("LOOKUP_SINGLE_STRING", 1, "LOOKUP_SINGLE_STRING");
    public static final CatalogAttributeEnum ORDERED_ENUM = new CatalogAttributeEnum("ORDERED", 2, "ORDERED");

    private CatalogAttributeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
