// Stand-in for the product server core: ExportTypeEnum, the object types of environment export
// and import (num as the API maps them).
package com.ibm.ccd.common.enums.gen;

public class ExportTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final ExportTypeEnum ACG_ENUM = new ExportTypeEnum("ACG", 10, "ACG");
    public static final ExportTypeEnum ALERT_ENUM = new ExportTypeEnum("ALERT", 41, "ALERT");
    public static final ExportTypeEnum ATTR_COLS_ENUM = new ExportTypeEnum("ATTR_COLS", 15, "ATTR_COLS");
    public static final ExportTypeEnum CATALOGVIEW_ENUM = new ExportTypeEnum("CATALOGVIEW", 36, "CATALOGVIEW");
    public static final ExportTypeEnum CATALOG_ENUM = new ExportTypeEnum("CATALOG", 17, "CATALOG");
    public static final ExportTypeEnum COLLABAREA_ENUM = new ExportTypeEnum("COLLABAREA", 21, "COLLABAREA");
    public static final ExportTypeEnum COMPANYATTR_ENUM = new ExportTypeEnum("COMPANYATTR", 0, "COMPANYATTR");
    public static final ExportTypeEnum CONTAINERACCESSPRV_ENUM = new ExportTypeEnum("CONTAINERACCESSPRV", 18, "CONTAINERACCESSPRV");
    public static final ExportTypeEnum CTGCONTENT_ENUM = new ExportTypeEnum("CTGCONTENT", 28, "CTGCONTENT");
    public static final ExportTypeEnum DATASOURCE_ENUM = new ExportTypeEnum("DATASOURCE", 23, "DATASOURCE");
    public static final ExportTypeEnum DESTINATIONSPEC_ENUM = new ExportTypeEnum("DESTINATIONSPEC", 6, "DESTINATIONSPEC");
    public static final ExportTypeEnum DISTRIB_ENUM = new ExportTypeEnum("DISTRIB", 32, "DISTRIB");
    public static final ExportTypeEnum DISTRIB_GROUP_ENUM = new ExportTypeEnum("DISTRIB_GROUP", 40, "DISTRIB_GROUP");
    public static final ExportTypeEnum DOCSTORE_ENUM = new ExportTypeEnum("DOCSTORE", 19, "DOCSTORE");
    public static final ExportTypeEnum EXPORTS_ENUM = new ExportTypeEnum("EXPORTS", 33, "EXPORTS");
    public static final ExportTypeEnum FEEDS_ENUM = new ExportTypeEnum("FEEDS", 24, "FEEDS");
    public static final ExportTypeEnum FILESPEC_ENUM = new ExportTypeEnum("FILESPEC", 9, "FILESPEC");
    public static final ExportTypeEnum HIERARCHYMAPS_ENUM = new ExportTypeEnum("HIERARCHYMAPS", 29, "HIERARCHYMAPS");
    public static final ExportTypeEnum HIERARCHY_ENUM = new ExportTypeEnum("HIERARCHY", 16, "HIERARCHY");
    public static final ExportTypeEnum HIERCONTENT_ENUM = new ExportTypeEnum("HIERCONTENT", 27, "HIERCONTENT");
    public static final ExportTypeEnum HIERVIEW_ENUM = new ExportTypeEnum("HIERVIEW", 35, "HIERVIEW");
    public static final ExportTypeEnum JOBS_ENUM = new ExportTypeEnum("JOBS", 31, "JOBS");
    public static final ExportTypeEnum LKPTBLCONTENT_ENUM = new ExportTypeEnum("LKPTBLCONTENT", 26, "LKPTBLCONTENT");
    public static final ExportTypeEnum LOOKUPTABLE_ENUM = new ExportTypeEnum("LOOKUPTABLE", 4, "LOOKUPTABLE");
    public static final ExportTypeEnum LOOKUPTBLSPEC_ENUM = new ExportTypeEnum("LOOKUPTBLSPEC", 3, "LOOKUPTBLSPEC");
    public static final ExportTypeEnum MAPS_ENUM = new ExportTypeEnum("MAPS", 22, "MAPS");
    public static final ExportTypeEnum MYSETTINGS_ENUM = new ExportTypeEnum("MYSETTINGS", 37, "MYSETTINGS");
    public static final ExportTypeEnum ORG_HIERARCHY_CONTENT_ENUM = new ExportTypeEnum("ORG_HIERARCHY_CONTENT", 13, "ORG_HIERARCHY_CONTENT");
    public static final ExportTypeEnum ORG_HIERARCHY_ENUM = new ExportTypeEnum("ORG_HIERARCHY", 12, "ORG_HIERARCHY");
    public static final ExportTypeEnum PRIMARYSPEC_ENUM = new ExportTypeEnum("PRIMARYSPEC", 5, "PRIMARYSPEC");
    public static final ExportTypeEnum QUEUE_ENUM = new ExportTypeEnum("QUEUE", 42, "QUEUE");
    public static final ExportTypeEnum REPORTS_ENUM = new ExportTypeEnum("REPORTS", 34, "REPORTS");
    public static final ExportTypeEnum ROLES_ENUM = new ExportTypeEnum("ROLES", 11, "ROLES");
    public static final ExportTypeEnum ROLE_LOCALE_ACCESS_ENUM = new ExportTypeEnum("ROLE_LOCALE_ACCESS", 46, "ROLE_LOCALE_ACCESS");
    public static final ExportTypeEnum SCRIPTINPUTSPEC_ENUM = new ExportTypeEnum("SCRIPTINPUTSPEC", 8, "SCRIPTINPUTSPEC");
    public static final ExportTypeEnum SECONDARYSPEC_ENUM = new ExportTypeEnum("SECONDARYSPEC", 7, "SECONDARYSPEC");
    public static final ExportTypeEnum SELECTION_ENUM = new ExportTypeEnum("SELECTION", 39, "SELECTION");
    public static final ExportTypeEnum SPEC_ENUM = new ExportTypeEnum("SPEC", 1, "SPEC");
    public static final ExportTypeEnum SUBSPEC_ENUM = new ExportTypeEnum("SUBSPEC", 2, "SUBSPEC");
    public static final ExportTypeEnum UDL_CONTENT_ENUM = new ExportTypeEnum("UDL_CONTENT", 45, "UDL_CONTENT");
    public static final ExportTypeEnum UDL_ENUM = new ExportTypeEnum("UDL", 44, "UDL");
    public static final ExportTypeEnum USERS_ENUM = new ExportTypeEnum("USERS", 14, "USERS");
    public static final ExportTypeEnum WEBSERVICE_ENUM = new ExportTypeEnum("WEBSERVICE", 38, "WEBSERVICE");
    public static final ExportTypeEnum WORKFLOW_ENUM = new ExportTypeEnum("WORKFLOW", 20, "WORKFLOW");

    private ExportTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static ExportTypeEnum getEnumFromStrValue(String a0) {
        return find(ExportTypeEnum.class, e -> e.str.equals(a0));
    }
}
