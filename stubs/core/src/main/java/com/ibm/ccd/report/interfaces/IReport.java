// Stand-in for the product server core: IReport, part of reports.
package com.ibm.ccd.report.interfaces;

public interface IReport {

    int getDestinationId();

    int getId();

    Object getJobId();

    String getName();

    String getParamsPath();

    String getScriptPath();

    int getSpecId();
}
