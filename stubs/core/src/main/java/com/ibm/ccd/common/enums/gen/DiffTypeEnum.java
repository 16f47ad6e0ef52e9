// Stand-in for the product server core: DiffTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class DiffTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final DiffTypeEnum ADDED_ENUM = new DiffTypeEnum("ADDED", 0, "ADDED");
    public static final DiffTypeEnum ALL_ENUM = new DiffTypeEnum("ALL", 1, "ALL");
    public static final DiffTypeEnum DELETED_ENUM = new DiffTypeEnum("DELETED", 2, "DELETED");
    public static final DiffTypeEnum MODIFIED_ATTRS_ENUM = new DiffTypeEnum("MODIFIED_ATTRS", 3, "MODIFIED_ATTRS");
    public static final DiffTypeEnum MODIFIED_ENUM = new DiffTypeEnum("MODIFIED", 4, "MODIFIED");
    public static final DiffTypeEnum MODIFIED_ICMS_ENUM = new DiffTypeEnum("MODIFIED_ICMS", 5, "MODIFIED_ICMS");
    public static final DiffTypeEnum UNCHANGED_ENUM = new DiffTypeEnum("UNCHANGED", 6, "UNCHANGED");

    private DiffTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
