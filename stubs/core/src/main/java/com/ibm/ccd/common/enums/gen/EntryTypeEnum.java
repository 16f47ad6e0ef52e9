// Stand-in for the product server core: EntryTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class EntryTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final EntryTypeEnum CATEGORY_ENUM = new EntryTypeEnum("CATEGORY", 0, "CATEGORY");
    public static final EntryTypeEnum ITEM_ENUM = new EntryTypeEnum("ITEM", 1, "ITEM");

    private EntryTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
