/*
 * Creates and saves a job report that runs the docstore script at /scripts/reports/MDMReport with
 * the MDMReportInputSpec script input spec, sends its output to a named distribution and stores
 * the propagation group name as its input parameter. createReport works inside the current
 * context, and main first opens a context from command-line credentials and then calls it.
 */
package com.ibm.pim.mdmexport.component;

import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.job.JobManager;
import com.ibm.pim.job.Report;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.spec.ScriptInputSpec;
import com.ibm.pim.utils.Distribution;

/**
 * Create report to export entities
 * 
 */
public class MDMReportGenerator {

	private static final String SPEC_NAME = "MDMReportInputSpec";

	private static final String PROPAGATION_GROUP_NAME = "PropagationGroupName";

	private static final String REPORT_SCRIPT_PATH = "/scripts/reports/MDMReport";

	public Report createReport(String reportName, String distributionName, String propagationGroupName)
			throws MDMExportException {
		Context context = PIMContextFactory.getCurrentContext();
		// A missing spec stops creation here with an exception instead of building a report that
		// has no input spec.
		ScriptInputSpec inputSpec = (ScriptInputSpec) context.getSpecManager().getSpec("MDMReportInputSpec");
		if (inputSpec == null) {
			throw new MDMExportException("Please import MDMExport.zip before attempting to create report");
		}
		Document reportScript = context.getDocstoreManager().getDocument("/scripts/reports/MDMReport");
		Distribution distribution = context.getRoutingManager().getDistribution(distributionName);
		JobManager jobManager = context.getJobManager();
		Report report = jobManager.createReport(reportName, reportScript, inputSpec, distribution);
		// The parameter path is the spec name followed by the attribute name, so the group name
		// lands in that spec attribute of the saved report.
		report.setInputParameterValue("MDMReportInputSpec/PropagationGroupName", propagationGroupName);
		report.save();
		return report;
	}

	public static void main(String[] args) throws Exception {
		// Exactly six arguments are needed; any other count prints the usage text and exits with
		// status 0.
		if (args.length != 6) {
			System.out
					.println("Please provide user name, password, company, report name, distribution name and propagation group name as command line arguments");
			System.exit(0);
		}
		String userName = args[0];
		String password = args[1];
		String company = args[2];
		// The returned context is not passed on, because createReport looks up the current context
		// itself.
		Context context = PIMContextFactory.getContext(userName, password, company);
		MDMReportGenerator reportCreatorHelper = new MDMReportGenerator();
		reportCreatorHelper.createReport(args[3], args[4], args[5]);
	}
}
