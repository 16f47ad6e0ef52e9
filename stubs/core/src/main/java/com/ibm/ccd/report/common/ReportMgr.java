// Stand-in for the product server core: ReportMgr, part of reports.
package com.ibm.ccd.report.common;

public class ReportMgr {

    public com.ibm.ccd.report.interfaces.IReport buildReport(com.ibm.ccd.common.gendb.GenRptRpiReportInstance a0) {
        return null;
    }

    public com.ibm.ccd.report.interfaces.IReport[] getAllReports() {
        return null;
    }

    public com.ibm.ccd.report.interfaces.IReport getReportById(int a0) {
        return null;
    }

    public com.ibm.ccd.report.interfaces.IReport getReportByName(String a0) {
        return null;
    }

    public static boolean ifReportExists(Object a0) {
        return false;
    }
}
