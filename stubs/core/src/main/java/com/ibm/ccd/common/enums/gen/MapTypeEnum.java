// Stand-in for the product server core: MapTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class MapTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final MapTypeEnum IIM_ENUM = new MapTypeEnum("IIM", 0, "IIM");
    public static final MapTypeEnum UOM_ENUM = new MapTypeEnum("UOM", 1, "UOM");

    private MapTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
