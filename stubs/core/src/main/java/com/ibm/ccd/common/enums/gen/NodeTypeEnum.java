// Stand-in for the product server core: NodeTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class NodeTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final NodeTypeEnum ATTRIBUTE_ENUM = new NodeTypeEnum("ATTRIBUTE", 0, "ATTRIBUTE");

    private NodeTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
