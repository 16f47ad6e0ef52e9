// Stand-in for the product server core: CategoryAttributeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class CategoryAttributeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final CategoryAttributeEnum CATEGORY_SPEC_ID_ENUM = new CategoryAttributeEnum("CATEGORY_SPEC_ID", 0, "CATEGORY_SPEC_ID");

    private CategoryAttributeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
