// Stand-in for the product server core: SelectionTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class SelectionTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final SelectionTypeEnum DYNAMICSELECTION_ENUM = new SelectionTypeEnum("DYNAMICSELECTION", 0, "DYNAMICSELECTION");
    public static final SelectionTypeEnum STATICSELECTION_ENUM = new SelectionTypeEnum("STATICSELECTION", 1, "STATICSELECTION");

    private SelectionTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
