// Stand-in for the product server core: ContainerTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class ContainerTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final ContainerTypeEnum CATALOG_ENUM = new ContainerTypeEnum("CATALOG", 0, "CATALOG");
    public static final ContainerTypeEnum CATEGORY_TREE_ENUM = new ContainerTypeEnum("CATEGORY_TREE", 1, "CATEGORY_TREE");

    private ContainerTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static ContainerTypeEnum getEnumFromIntValue(int a0) {
        return find(ContainerTypeEnum.class, e -> e.num == a0);
    }
}
