// Stand-in for the product server core: WorkEntryStateEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class WorkEntryStateEnum extends com.ibm.ccd.common.enums.Enum {
    public static final WorkEntryStateEnum ALREADY_CHECKEDOUT_ENUM = new WorkEntryStateEnum("ALREADY_CHECKEDOUT", 0, "ALREADY_CHECKEDOUT");
    public static final WorkEntryStateEnum ATTRIBUTE_LOCKED_ENUM = new WorkEntryStateEnum("ATTRIBUTE_LOCKED", 1, "ATTRIBUTE_LOCKED");
    public static final WorkEntryStateEnum CHECKOUT_SUCCESSFUL_ENUM = new WorkEntryStateEnum("CHECKOUT_SUCCESSFUL", 2, "CHECKOUT_SUCCESSFUL");
    public static final WorkEntryStateEnum ENTRY_LOCKED_ENUM = new WorkEntryStateEnum("ENTRY_LOCKED", 3, "ENTRY_LOCKED");
    public static final WorkEntryStateEnum RELEASE_SUCCESSFUL_ENUM = new WorkEntryStateEnum("RELEASE_SUCCESSFUL", 4, "RELEASE_SUCCESSFUL");
    public static final WorkEntryStateEnum RESERVE_SUCCESSFUL_ENUM = new WorkEntryStateEnum("RESERVE_SUCCESSFUL", 5, "RESERVE_SUCCESSFUL");

    private WorkEntryStateEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
