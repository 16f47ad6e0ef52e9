// Stand-in for the product server core: DirectoriesEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class DirectoriesEnum extends com.ibm.ccd.common.enums.Enum {
    public static final DirectoriesEnum CMS_SCRIPTS_DIR_ENUM = new DirectoriesEnum("CMS_SCRIPTS_DIR", 0, "CMS_SCRIPTS_DIR");
    public static final DirectoriesEnum REPORT_SCRIPTS_DIR_ENUM = new DirectoriesEnum("REPORT_SCRIPTS_DIR", 1, "scripts/reports/");
    public static final DirectoriesEnum TMP_DIR_ENUM = new DirectoriesEnum("TMP_DIR", 2, "TMP_DIR");

    private DirectoriesEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
