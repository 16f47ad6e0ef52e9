// Stand-in for the product server core: ColAreaEventTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class ColAreaEventTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final ColAreaEventTypeEnum CHECKOUT_ENUM = new ColAreaEventTypeEnum("CHECKOUT", 0, "CHECKOUT");
    public static final ColAreaEventTypeEnum MOVETOOTHERCOLLABORATIONAREA_ENUM = new ColAreaEventTypeEnum("MOVETOOTHERCOLLABORATIONAREA", 1, "MOVETOOTHERCOLLABORATIONAREA");
    public static final ColAreaEventTypeEnum BEGIN_STEP_ENUM = new ColAreaEventTypeEnum("BEGIN_STEP", 2, "BEGIN_STEP");
    public static final ColAreaEventTypeEnum END_STEP_ENUM = new ColAreaEventTypeEnum("END_STEP", 3, "END_STEP");
    public static final ColAreaEventTypeEnum CHECKIN_ENUM = new ColAreaEventTypeEnum("CHECKIN", 4, "CHECKIN");
    public static final ColAreaEventTypeEnum INTERIM_CHECKIN_ENUM = new ColAreaEventTypeEnum("INTERIM_CHECKIN", 5, "INTERIM_CHECKIN");
    public static final ColAreaEventTypeEnum DROP_ENUM = new ColAreaEventTypeEnum("DROP", 6, "DROP");
    public static final ColAreaEventTypeEnum RESERVE_ENUM = new ColAreaEventTypeEnum("RESERVE", 7, "RESERVE");
    public static final ColAreaEventTypeEnum RELEASE_ENUM = new ColAreaEventTypeEnum("RELEASE", 8, "RELEASE");

    private ColAreaEventTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
