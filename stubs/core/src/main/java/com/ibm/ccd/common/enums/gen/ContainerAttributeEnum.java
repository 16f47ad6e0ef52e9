// Stand-in for the product server core: ContainerAttributeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class ContainerAttributeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final ContainerAttributeEnum POST_SAVE_SCRIPT_NAME_ENUM = new ContainerAttributeEnum("POST_SAVE_SCRIPT_NAME", 0, "POST_SAVE_SCRIPT_NAME");
    public static final ContainerAttributeEnum PRE_SCRIPT_NAME_ENUM = new ContainerAttributeEnum("PRE_SCRIPT_NAME", 1, "PRE_SCRIPT_NAME");
    public static final ContainerAttributeEnum SCRIPT_NAME_ENUM = new ContainerAttributeEnum("SCRIPT_NAME", 2, "SCRIPT_NAME");
    public static final ContainerAttributeEnum USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM = new ContainerAttributeEnum("USER_DEFINED_CORE_ATTRIBUTE_GROUP", 3, "USER_DEFINED_CORE_ATTRIBUTE_GROUP");
    public static final ContainerAttributeEnum ENTRY_BUILD_SCRIPT_ENUM = new ContainerAttributeEnum("ENTRY_BUILD_SCRIPT", 4, "ENTRY_BUILD_SCRIPT");
    public static final ContainerAttributeEnum POST_SCRIPT_NAME_ENUM = new ContainerAttributeEnum("POST_SCRIPT_NAME", 5, "POST_SCRIPT_NAME");

    private ContainerAttributeEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static ContainerAttributeEnum getEnumFromDbName(String db) {
        return find(ContainerAttributeEnum.class, e -> e.db.equals(db));
    }

    public static ContainerAttributeEnum getEnumFromIntValue(int a0) {
        return find(ContainerAttributeEnum.class, e -> e.num == a0);
    }
}
