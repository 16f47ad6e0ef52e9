// Stand-in for the product server core: ColAreaEventTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class ColAreaEventTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final ColAreaEventTypeEnum CHECKOUT_ENUM = new ColAreaEventTypeEnum("CHECKOUT", 0, "CHECKOUT");
    public static final ColAreaEventTypeEnum MOVETOOTHERCOLLABORATIONAREA_ENUM = new ColAreaEventTypeEnum("MOVETOOTHERCOLLABORATIONAREA", 1, "MOVETOOTHERCOLLABORATIONAREA");

    private ColAreaEventTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
