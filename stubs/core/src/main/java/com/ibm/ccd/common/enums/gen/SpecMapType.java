// Stand-in for the product server core: SpecMapType, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class SpecMapType extends com.ibm.ccd.common.enums.Enum {
    public static final SpecMapType CATALOG_CATALOG_MAP_ENUM = new SpecMapType("CATALOG_CATALOG_MAP", 0, "CATALOG_CATALOG_MAP");
    public static final SpecMapType CATALOG_MARKET_SPEC_MAP_ENUM = new SpecMapType("CATALOG_MARKET_SPEC_MAP", 1, "CATALOG_MARKET_SPEC_MAP");
    public static final SpecMapType CATALOG_SPEC_MARKET_SPEC_MAP_ENUM = new SpecMapType("CATALOG_SPEC_MARKET_SPEC_MAP", 2, "CATALOG_SPEC_MARKET_SPEC_MAP");
    public static final SpecMapType FILE_SPEC_CATALOG_MAP_ENUM = new SpecMapType("FILE_SPEC_CATALOG_MAP", 3, "FILE_SPEC_CATALOG_MAP");
    public static final SpecMapType FILE_SPEC_CATALOG_SPEC_MAP_ENUM = new SpecMapType("FILE_SPEC_CATALOG_SPEC_MAP", 4, "FILE_SPEC_CATALOG_SPEC_MAP");

    private SpecMapType(String db, int num, String str) {
        super(db, num, str);
    }

    public static SpecMapType getEnumFromDbName(String db) {
        return find(SpecMapType.class, e -> e.db.equals(db));
    }
}
