// Stand-in for the product server core: LockObjectEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class LockObjectEnum extends com.ibm.ccd.common.enums.Enum {
    public static final LockObjectEnum ITEM_ENUM = new LockObjectEnum("ITEM", 0, "ITEM");
    public static final LockObjectEnum CATEGORY_ENUM = new LockObjectEnum("CATEGORY", 1, "CATEGORY");

    private LockObjectEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
