// Stand-in for the product server core: DataSourceTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class DataSourceTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final DataSourceTypeEnum DOC_STORE_ENUM = new DataSourceTypeEnum("DOC_STORE", 0, "DOC_STORE");
    public static final DataSourceTypeEnum PULL_FTP_ENUM = new DataSourceTypeEnum("PULL_FTP", 1, "PULL_FTP");
    public static final DataSourceTypeEnum PUSH_WWW_ENUM = new DataSourceTypeEnum("PUSH_WWW", 2, "PUSH_WWW");

    private DataSourceTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
