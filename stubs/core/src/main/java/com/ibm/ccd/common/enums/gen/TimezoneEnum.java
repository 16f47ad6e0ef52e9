// Stand-in for the product server core: TimezoneEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class TimezoneEnum extends com.ibm.ccd.common.enums.Enum {

    private TimezoneEnum(String db, int num, String str) {
        super(db, num, str);
    }
    public static java.lang.String[] dbNames;

    public static String getDBNameFromRawOffset(int a0) {
        return null;
    }

    public static TimezoneEnum getEnumFromDbName(String a0) {
        return find(TimezoneEnum.class, e -> e.db.equals(a0));
    }

    public static TimezoneEnum getEnumFromStrValue(String a0) {
        return find(TimezoneEnum.class, e -> e.str.equals(a0));
    }

    public String getOffset() {
        return null;
    }

    public static java.lang.String[] getStrValues() {
        return null;
    }
}
