// Stand-in for the product server core: CatalogViewEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class CatalogViewEnum extends com.ibm.ccd.common.enums.Enum {
    public static final CatalogViewEnum BULK_EDIT_ENUM = new CatalogViewEnum("BULK_EDIT", 1, "BULK_EDIT");
    public static final CatalogViewEnum CATEGORY_BULK_EDIT_ENUM = new CatalogViewEnum("CATEGORY_BULK_EDIT", 5, "CATEGORY_BULK_EDIT");
    public static final CatalogViewEnum CATEGORY_EDIT_ENUM = new CatalogViewEnum("CATEGORY_EDIT", 4, "CATEGORY_EDIT");
    public static final CatalogViewEnum ITEM_EDIT_ENUM = new CatalogViewEnum("ITEM_EDIT", 0, "ITEM_EDIT");
    public static final CatalogViewEnum ITEM_LIST_ENUM = new CatalogViewEnum("ITEM_LIST", 2, "ITEM_LIST");
    public static final CatalogViewEnum ITEM_LOCATION_ENUM = new CatalogViewEnum("ITEM_LOCATION", 8, "ITEM_LOCATION");
    public static final CatalogViewEnum ITEM_POPUP_ENUM = new CatalogViewEnum("ITEM_POPUP", 3, "ITEM_POPUP");

    private CatalogViewEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static CatalogViewEnum getEnumFromDbName(String a0) {
        return find(CatalogViewEnum.class, e -> e.db.equals(a0));
    }
}
