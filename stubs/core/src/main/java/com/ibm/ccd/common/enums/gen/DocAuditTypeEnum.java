// Stand-in for the product server core: DocAuditTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class DocAuditTypeEnum extends com.ibm.ccd.common.enums.Enum {

    private DocAuditTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static DocAuditTypeEnum getEnumFromDbName(Object a0) {
        return find(DocAuditTypeEnum.class, e -> e.db.equals(a0));
    }
}
