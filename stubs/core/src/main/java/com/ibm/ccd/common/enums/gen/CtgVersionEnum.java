// Stand-in for the product server core: CtgVersionEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class CtgVersionEnum extends com.ibm.ccd.common.enums.Enum {
    public static final CtgVersionEnum AGGREGATE_UPDATE_ENUM = new CtgVersionEnum("AGGREGATE_UPDATE", 0, "AGGREGATE_UPDATE");
    public static final CtgVersionEnum CATALOG_UPLOAD_ENUM = new CtgVersionEnum("CATALOG_UPLOAD", 1, "CATALOG_UPLOAD");
    public static final CtgVersionEnum CHECKIN_ENUM = new CtgVersionEnum("CHECKIN", 2, "CHECKIN");
    public static final CtgVersionEnum CHECKOUT_ENUM = new CtgVersionEnum("CHECKOUT", 3, "CHECKOUT");
    public static final CtgVersionEnum FIRST_VERSION_ENUM = new CtgVersionEnum("FIRST_VERSION", 4, "FIRST_VERSION");
    public static final CtgVersionEnum LATEST_VERSION_ENUM = new CtgVersionEnum("LATEST_VERSION", 5, "LATEST_VERSION");
    public static final CtgVersionEnum MANUAL_MODIFICATIONS_ENUM = new CtgVersionEnum("MANUAL_MODIFICATIONS", 6, "MANUAL_MODIFICATIONS");
    public static final CtgVersionEnum NON_TAGGED_VERSION_ENUM = new CtgVersionEnum("NON_TAGGED_VERSION", 7, "NON_TAGGED_VERSION");
    public static final CtgVersionEnum SYNDICATION_ENUM = new CtgVersionEnum("SYNDICATION", 8, "SYNDICATION");

    private CtgVersionEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static CtgVersionEnum getEnumFromDbName(String a0) {
        return find(CtgVersionEnum.class, e -> e.db.equals(a0));
    }
}
