// Stand-in for the product server core: ReportMgr, the reports of the current company.
package com.ibm.ccd.report.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.report.interfaces.IReport;

import java.util.List;

public class ReportMgr {

    private static List<Report> reports() {
        int companyId = AustinContext.getCurrentContext().getCompanyId();
        return Database.get().select(Report.class, r -> r.getCompanyId() == companyId);
    }

    /** A new report (not stored yet) from its row. */
    public IReport buildReport(GenRptRpiReportInstance row) {
        return new Report(row);
    }

    public IReport[] getAllReports() {
        return reports().toArray(new IReport[0]);
    }

    public IReport getReportById(int id) {
        return reports().stream().filter(r -> r.getId() == id).findFirst().orElse(null);
    }

    public IReport getReportByName(String name) {
        return reports().stream().filter(r -> r.getName().equals(name)).findFirst().orElse(null);
    }

    public static boolean ifReportExists(String name) {
        return reports().stream().anyMatch(r -> r.getName().equals(name));
    }
}
