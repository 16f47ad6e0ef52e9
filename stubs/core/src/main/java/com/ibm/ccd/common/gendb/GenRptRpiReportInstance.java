// Stand-in for the product server core: GenRptRpiReportInstance, the row of a report: its name, the
// name of its script (in the report scripts folder), its distribution and its job.
package com.ibm.ccd.common.gendb;

import java.io.Serializable;

public class GenRptRpiReportInstance implements Serializable {
    private final int companyId;
    private final int reportId;
    private final String scriptName;
    private final String reportName;
    private final int distributionId;
    private final int jobId;

    public GenRptRpiReportInstance(int companyId, int reportId, String scriptName, String reportName, int distributionId, int jobId) {
        this.companyId = companyId;
        this.reportId = reportId;
        this.scriptName = scriptName;
        this.reportName = reportName;
        this.distributionId = distributionId;
        this.jobId = jobId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getReportId() {
        return reportId;
    }

    public String getScriptName() {
        return scriptName;
    }

    public String getReportName() {
        return reportName;
    }

    public int getDistributionId() {
        return distributionId;
    }

    public int getJobId() {
        return jobId;
    }
}
