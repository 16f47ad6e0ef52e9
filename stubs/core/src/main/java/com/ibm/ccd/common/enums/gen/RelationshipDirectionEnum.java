// Stand-in for the product server core: RelationshipDirectionEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class RelationshipDirectionEnum extends com.ibm.ccd.common.enums.Enum {
    public static final RelationshipDirectionEnum FROM_ENUM = new RelationshipDirectionEnum("FROM", 0, "FROM");
    public static final RelationshipDirectionEnum TO_ENUM = new RelationshipDirectionEnum("TO", 1, "TO");

    private RelationshipDirectionEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
