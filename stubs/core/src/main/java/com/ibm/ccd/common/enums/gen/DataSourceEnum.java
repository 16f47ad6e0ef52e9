// Stand-in for the product server core: DataSourceEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class DataSourceEnum extends com.ibm.ccd.common.enums.Enum {
    public static final DataSourceEnum DIRECTORY_ENUM = new DataSourceEnum("DIRECTORY", 0, "DIRECTORY");
    public static final DataSourceEnum DOC_STORE_PATH_ENUM = new DataSourceEnum("DOC_STORE_PATH", 1, "DOC_STORE_PATH");
    public static final DataSourceEnum FILENAME_ENUM = new DataSourceEnum("FILENAME", 2, "FILENAME");
    public static final DataSourceEnum PASSWORD_ENUM = new DataSourceEnum("PASSWORD", 3, "PASSWORD");
    public static final DataSourceEnum SERVER_ADDRESS_ENUM = new DataSourceEnum("SERVER_ADDRESS", 4, "SERVER_ADDRESS");
    public static final DataSourceEnum SERVER_PORT_ENUM = new DataSourceEnum("SERVER_PORT", 5, "SERVER_PORT");
    public static final DataSourceEnum SOURCE_NAME_ENUM = new DataSourceEnum("SOURCE_NAME", 6, "SOURCE_NAME");
    public static final DataSourceEnum SOURCE_TYPE_ENUM = new DataSourceEnum("SOURCE_TYPE", 7, "SOURCE_TYPE");
    public static final DataSourceEnum USERNAME_ENUM = new DataSourceEnum("USERNAME", 8, "USERNAME");

    private DataSourceEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
