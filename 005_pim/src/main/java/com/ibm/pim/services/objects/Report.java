/*
 * Describes a report job: the Job fields set through the superclass constructors, plus the names
 * of the report's script, input spec and distribution. Both non-default constructors set the
 * inherited type to 0. The default constructor delegates with id -1 and null for every string.
 */
package com.ibm.pim.services.objects;

public class Report extends Job
{
    /**
     * The filename of this report script.
     */
    private String reportScriptFileName;
    
    /**
     * Name of the "Input Spec" for this report.
     */
    private String inputSpecName;

    /**
     * Name of the "Distribution" for this report.
     */
    private String distributionName;

    public Report()
    {
        this(-1, null, null, null, null, null);
    }

    public Report(int reportId, String reportName, String reportDescription, String reportScriptFileName, String inputSpecName, String distributionName)
    {
        // The id, name and description go to the Job constructor; only the three report names are
        // stored here.
        super(reportId, reportName, reportDescription);
        this.reportScriptFileName = reportScriptFileName;
        this.inputSpecName = inputSpecName;
        this.distributionName = distributionName;
        this.type = 0;
    }

    /**
     * Calls the Job constructor with the PIM report, then sets id again from report.getId(). The
     * script, input spec and distribution are each dereferenced, so a report missing any of them
     * throws NullPointerException here.
     */
    public Report(com.ibm.pim.job.Report report)
    {
        super(report);
        this.reportScriptFileName = report.getScript().getName();
        this.inputSpecName = report.getScriptInputSpec().getName();
        this.distributionName = report.getDistribution().getName();
        this.id = report.getId();
        this.type = 0;
    }

    public String getReportScriptFileName()
    {
        return reportScriptFileName;
    }

    public void setReportScriptFileName(String reportScriptFileName)
    {
        this.reportScriptFileName = reportScriptFileName;
    }

    public String getInputSpecName()
    {
        return inputSpecName;
    }

    public void setInputSpecName(String inputSpecName)
    {
        this.inputSpecName = inputSpecName;
    }

    public String getDistributionName()
    {
        return distributionName;
    }

    public void setDistributionName(String distributionName)
    {
        this.distributionName = distributionName;
    }
}
