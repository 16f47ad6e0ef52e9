// Stand-in for the product server core: EntityReport, part of reports.
package com.ibm.ccd.report.common;

public class EntityReport implements com.ibm.ccd.report.interfaces.IEntityReport {
    public static String ENTITY_REPORT = null;
    public static String ENTITY_REPORT_CREATION_DATETIME = null;
    public static String ENTITY_REPORT_ID = null;
    public static String ENTITY_REPORT_TOTAL_ENTITY_COUNT = null;
    public static String _TYPE = null;
    public static String _TYPE_DATE = null;
    public static String _VALUE = null;

    public EntityReport(int a0) {
    }

    public void setContainerComment(int a0, String a1, String a2) {
    }

    public void setContainerEntityCountByType(int a0, String a1, String a2, int a3) {
    }

    public void setCreatedBy(String a0) {
    }

    public void setCreationDateTime(String a0) {
    }

    public void setNonAuditedContainers(java.util.Collection a0, String a1) {
    }

    public void setTotalEntityCount(int a0) {
    }
}
