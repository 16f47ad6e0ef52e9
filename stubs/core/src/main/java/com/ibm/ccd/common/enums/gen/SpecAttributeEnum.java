// Stand-in for the product server core: SpecAttributeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class SpecAttributeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final SpecAttributeEnum DELIMITER_ENUM = new SpecAttributeEnum("DELIMITER", 0, "DELIMITER");
    public static final SpecAttributeEnum FILE_TYPE_ENUM = new SpecAttributeEnum("FILE_TYPE", 1, "FILE_TYPE");
    public static final SpecAttributeEnum IGNORE_HEADER_ENUM = new SpecAttributeEnum("IGNORE_HEADER", 2, "IGNORE_HEADER");

    private SpecAttributeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
