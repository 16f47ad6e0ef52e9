// Stand-in for the product server core: Report, part of reports.
package com.ibm.ccd.report.common;

public class Report implements com.ibm.ccd.report.interfaces.IReport {

    public int getDestinationId() {
        return 0;
    }

    public int getId() {
        return 0;
    }

    public static String getJobDescription(Object a0) {
        return null;
    }

    public Object getJobId() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getParamsPath() {
        return null;
    }

    public String getScriptPath() {
        return null;
    }

    public int getSpecId() {
        return 0;
    }
}
