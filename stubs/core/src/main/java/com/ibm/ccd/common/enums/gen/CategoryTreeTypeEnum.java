// Stand-in for the product server core: CategoryTreeTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class CategoryTreeTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final CategoryTreeTypeEnum CATEGORY_TREE_ENUM = new CategoryTreeTypeEnum("CATEGORY_TREE", 0, "CATEGORY_TREE");
    public static final CategoryTreeTypeEnum ORGANIZATION_TREE_ENUM = new CategoryTreeTypeEnum("ORGANIZATION_TREE", 1, "ORGANIZATION_TREE");

    private CategoryTreeTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static CategoryTreeTypeEnum getEnumFromDbName(String db) {
        return find(CategoryTreeTypeEnum.class, e -> e.db.equals(db));
    }
}
