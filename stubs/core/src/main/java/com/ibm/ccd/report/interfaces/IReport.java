// Stand-in for the product server core: IReport, a report (a script run by a job, with input
// parameters and a distribution of its output).
package com.ibm.ccd.report.interfaces;

public interface IReport {

    int getDestinationId();

    int getId();

    int getJobId();

    String getName();

    String getParamsPath();

    String getScriptPath();

    int getSpecId();
}
