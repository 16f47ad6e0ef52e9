// Stand-in for the product server core: ExecutableEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class ExecutableEnum extends com.ibm.ccd.common.enums.Enum {
    public static final ExecutableEnum CATALOGTOCATALOGEXPORT_ENUM = new ExecutableEnum("CATALOGTOCATALOGEXPORT", 0, "CATALOGTOCATALOGEXPORT");
    public static final ExecutableEnum CATALOG_DELETE_ENUM = new ExecutableEnum("CATALOG_DELETE", 1, "CATALOG_DELETE");
    public static final ExecutableEnum CTGTODB_ENUM = new ExecutableEnum("CTGTODB", 2, "CTGTODB");
    public static final ExecutableEnum CTR_DELETE_ENUM = new ExecutableEnum("CTR_DELETE", 3, "CTR_DELETE");
    public static final ExecutableEnum CTR_ROLLBACK_ENUM = new ExecutableEnum("CTR_ROLLBACK", 4, "CTR_ROLLBACK");
    public static final ExecutableEnum DBTOMKT_ENUM = new ExecutableEnum("DBTOMKT", 5, "DBTOMKT");
    public static final ExecutableEnum IMPORTCOMPANYENV_ENUM = new ExecutableEnum("IMPORTCOMPANYENV", 6, "IMPORTCOMPANYENV");
    public static final ExecutableEnum REPORTEXE_ENUM = new ExecutableEnum("REPORTEXE", 7, "REPORTEXE");
    public static final ExecutableEnum ROLLBACK_ENUM = new ExecutableEnum("ROLLBACK", 8, "ROLLBACK");

    private ExecutableEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
