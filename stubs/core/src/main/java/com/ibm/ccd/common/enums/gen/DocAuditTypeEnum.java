// Stand-in for the product server core: DocAuditTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class DocAuditTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final DocAuditTypeEnum CREATE_ENUM = new DocAuditTypeEnum("CREATE", 0, "CREATE");
    public static final DocAuditTypeEnum READ_ENUM = new DocAuditTypeEnum("READ", 1, "READ");
    public static final DocAuditTypeEnum WRITE_ENUM = new DocAuditTypeEnum("WRITE", 2, "WRITE");
    public static final DocAuditTypeEnum DELETE_ENUM = new DocAuditTypeEnum("DELETE", 3, "DELETE");

    private DocAuditTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static DocAuditTypeEnum getEnumFromDbName(String a0) {
        return find(DocAuditTypeEnum.class, e -> e.db.equals(a0));
    }
}
