// Stand-in for the product server core: SpecTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class SpecTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final SpecTypeEnum FILE_SPEC_ENUM = new SpecTypeEnum("FILE_SPEC", 0, "FILE_SPEC");
    public static final SpecTypeEnum LKP_SPEC_ENUM = new SpecTypeEnum("LKP_SPEC", 1, "LKP_SPEC");
    public static final SpecTypeEnum MKT_SPEC_ENUM = new SpecTypeEnum("MKT_SPEC", 2, "MKT_SPEC");
    public static final SpecTypeEnum PRIMARY_SPEC_ENUM = new SpecTypeEnum("PRIMARY_SPEC", 3, "PRIMARY_SPEC");
    public static final SpecTypeEnum SCRIPT_INPUT_SPEC_ENUM = new SpecTypeEnum("SCRIPT_INPUT_SPEC", 4, "SCRIPT_INPUT_SPEC");
    public static final SpecTypeEnum SECONDARY_SPEC_ENUM = new SpecTypeEnum("SECONDARY_SPEC", 5, "SECONDARY_SPEC");
    public static final SpecTypeEnum SUB_SPEC_ENUM = new SpecTypeEnum("SUB_SPEC", 6, "SUB_SPEC");

    private SpecTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static SpecTypeEnum getEnumFromDbName(String db) {
        return find(SpecTypeEnum.class, e -> e.db.equals(db));
    }
}
