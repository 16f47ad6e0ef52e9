// Stand-in for the product server core: ReportExe, part of reports.
package com.ibm.ccd.report.common;

public class ReportExe implements com.ibm.ccd.common.util.IExecutable {

    public String getDescription() {
        return null;
    }
}
