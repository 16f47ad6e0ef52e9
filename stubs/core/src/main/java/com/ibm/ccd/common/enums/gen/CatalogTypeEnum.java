// Stand-in for the product server core: CatalogTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class CatalogTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final CatalogTypeEnum LOOKUP_TABLE_ENUM = new CatalogTypeEnum("LOOKUP_TABLE", 0, "LOOKUP_TABLE");

    private CatalogTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
