/*
 * Report extension point that runs one delta export for a named propagation group. It picks a
 * begin time from the last export time, an optional start date and the clear-logs flag, and reads
 * the end time and a new LET id from the database. It then builds the XML with Exporter and stores
 * it as a docstore document under a base path chosen by the group's synchronization style. Next it
 * writes key>value lines naming the distribution settings and file path to the report output, and
 * records the export time last. Errors are logged rather than rethrown, and the query helper is
 * always cleaned up.
 */
package com.ibm.pim.mdmexport.component;

import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.extensionpoints.ReportGenerateFunction;
import com.ibm.pim.extensionpoints.ReportGenerateFunctionArguments;
import com.ibm.pim.mdmexport.distribution.ds.DSDistributionProperties;
import com.ibm.pim.mdmexport.distribution.mdms.MDMDistributionProperties;
import com.ibm.pim.mdmexport.entityprocessor.AbstractQueryHelper;
import com.ibm.pim.mdmexport.entityprocessor.ExportTimeQueryProcessor;
import com.ibm.pim.mdmexport.entityprocessor.QueryHelper;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.mdmexport.valueobject.PropagationGroup;
import com.ibm.pim.utils.Logger;

import java.io.Writer;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MDMReport implements ReportGenerateFunction
{
	public static final String LOGGER_NAME = "MDMExport";
	/**
	 * Expected layout of the StartDate input; it carries no fraction of a second.
	 */
	private static final String REPORT_DATE_FORMAT = "yyyy-MM-dd-HH.mm.ss";
	/**
	 * Layout accepted by Timestamp.valueOf; since the parsed start date has no milliseconds, the
	 * nine-digit fraction comes out as zeros.
	 */
	private static final String TIMESTAMP_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSSSSSSSS";
	/**
	 * SimpleDateFormat is not thread-safe, and this one is static and shared by every report run.
	 */
	private static final SimpleDateFormat XSD_DATE_FORMAT = new SimpleDateFormat("yyyy'_'MM'_'dd'T'HH'_'mm'_'ss'_'S");

	@Override
	public void reportGenerate(ReportGenerateFunctionArguments reportArgs)
	{
		QueryHelper queryHelper = null;
		try
		{
			// required - ignoring null check
			String propagationGroupName = reportArgs.getInputs().get("PropagationGroupName").toString();
			// optional
			boolean clearLogs = false;
			// A missing ClearLogs keeps false; Boolean.valueOf gives true only for the text true,
			// ignoring case.
			if( reportArgs.getInputs().get("ClearLogs")!= null)
			{
				clearLogs = Boolean.valueOf(reportArgs.getInputs().get("ClearLogs").toString());
			}

			queryHelper = AbstractQueryHelper.getQueryHelper();
			// the start date input is null when none is provided
			String strStartDate = "";
			if (reportArgs.getInputs().get("StartDate") != null)
			{
				strStartDate = reportArgs.getInputs().get("StartDate").toString();
			}
			Timestamp beginTimestamp = getBeginTimestamp(queryHelper, propagationGroupName, strStartDate, clearLogs);
			System.out.println(beginTimestamp);
			// Read from the database, this one value is the window end, part of the file name and
			// the stored export time.
			Timestamp endTimestamp = ExportTimeQueryProcessor.readCurrentTime(queryHelper);
			Exporter exporter = new Exporter(queryHelper);
			int letID = ExportTimeQueryProcessor.getNextValForSequenceLET(queryHelper);

			String companyCode = PIMContextFactory.getCurrentContext().getCurrentUser().getCompany().getCode();
			
			PropagationGroup propagationGroup = new PropagationGroupComponent(queryHelper).getPropagationGroupByNameAndCompany(propagationGroupName,companyCode, 2);
			System.out.println("About to invoke exporter");
			String xmlContent = exporter.deltaExport(letID, propagationGroup, beginTimestamp, endTimestamp);
			String distributionLookup = "";
			String reportDocBasePath = "";
			// "IIS Assisted" selects the DS parameters and their report document path; any other
			// style selects the MDM server parameters and their export directory. A null style
			// throws and is caught below.
			if(propagationGroup.getSynchronizationStyle().equals("IIS Assisted"))
			{
				distributionLookup = "DS Job Params";
				reportDocBasePath = DSDistributionProperties.getDistributionParams(propagationGroup.getDistributionParamKey()).getReportDocBasePath();
			}
			else
			{
				distributionLookup = "MDM Server Details";
				reportDocBasePath = MDMDistributionProperties.getDistributionParams(propagationGroup.getDistributionParamKey()).getExportBaseDirectory();
			}
			String exportFilePath = exportToDocument(letID, endTimestamp, xmlContent, reportDocBasePath);
			Writer reportOutput = reportArgs.getOutput().getWriter();
			// Each output line has the form key>value followed by a newline.
			reportOutput.write("DistributionLkpTableName"+">"+distributionLookup+"\n");
			reportOutput.write("DistributionParamKey"+">"+propagationGroup.getDistributionParamKey()+"\n");
			reportOutput.write("DCLOutput"+">"+exportFilePath+"\n");
			// Runs only after the document is stored and the output written, so any earlier
			// failure leaves the last export time unchanged and the next run covers the same
			// window again.
			ExportTimeQueryProcessor.writeExportTime(queryHelper, letID, propagationGroup.getPropagationGroupId(), endTimestamp);
		}
		catch (MDMExportException e)
		{
			Logger logger = PIMContextFactory.getCurrentContext().getLogger(LOGGER_NAME);
			logger.logError(e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			PIMContextFactory.getCurrentContext().getLogger(LOGGER_NAME).logError(e);
		}
		finally
		{
			if (queryHelper != null)
			{
				try
				{
					// A failing cleanup is ignored so it cannot hide the result or an earlier
					// error.
					queryHelper.cleanUp();
				}
				catch (MDMExportException e)
				{
				}
			}
		}
	}

	/**
	 * Without clearLogs the begin time is the earlier of the start date and the last export time.
	 * With clearLogs a start date is rejected; otherwise the group's LET records are deleted and
	 * the epoch is returned.
	 */
	private Timestamp getBeginTimestamp(QueryHelper queryHelper, String propagationGroupName, String strStartDate, boolean clearLogs) throws MDMExportException
	{
		try
		{
			Timestamp startDate = null;
			SimpleDateFormat sdf = new SimpleDateFormat(REPORT_DATE_FORMAT);
			SimpleDateFormat sdf1 = new SimpleDateFormat(TIMESTAMP_DATE_FORMAT);			

			if(strStartDate.length() > 0)
			{				
				// Parsed with one layout and reformatted into the Timestamp.valueOf layout, since
				// valueOf accepts only that form.
				Date d1 = sdf.parse(strStartDate);
				startDate = Timestamp.valueOf(sdf1.format(d1));
			}

			Timestamp beginTimestamp = ExportTimeQueryProcessor.readLastExportTime(queryHelper, propagationGroupName);

			if (!clearLogs)
			{
				// A start date can only widen the window: with a last export at 10:00, a start of
				// 09:00 gives 09:00 but a start of 11:00 gives 10:00.
				return (startDate!= null && startDate.before(beginTimestamp)) ? startDate: beginTimestamp;
			}
			else if(startDate != null)
			{
				throw new MDMExportException("Start Date cannot have a value when clearLogs is true");
			}
			else
			{
				ExportTimeQueryProcessor.deleteLETForPropagationGroup(queryHelper, propagationGroupName);
				// Epoch zero makes the next query cover every change ever logged.
				return new Timestamp(0);
			}
		}
		catch (ParseException e)
		{
			Logger logger = PIMContextFactory.getCurrentContext().getLogger(LOGGER_NAME);
			logger.logError(e);
			throw new MDMExportException(e);
		}
	}

	private String exportToDocument(int letID, Timestamp endTimestamp, String xmlContent, String reportDocBasePath) throws MDMExportException
	{
		try
		{
			String exportFilePath = getExportFilePath(letID, endTimestamp, reportDocBasePath);

			// The document is created and persisted at the path first, then its content is set to
			// the whole XML.
			Document document = PIMContextFactory.getCurrentContext().getDocstoreManager().createAndPersistDocument(exportFilePath);
			document.setContent(xmlContent);
			return exportFilePath;
		}
		catch (PIMInternalException e)
		{
			PIMContextFactory.getCurrentContext().getLogger(LOGGER_NAME).logError(e);
			throw new MDMExportException(e);
		}
	}

	/**
	 * Builds base/timestamp/letID/DCL_timestamp.xml from the underscore-separated end-time text,
	 * so LET id 42 lands in a folder named 42 under that run's timestamp folder.
	 */
	private String getExportFilePath(int letID, Timestamp endTimestamp, String reportDocBasePath)
	{
		String timeStampAsString = XSD_DATE_FORMAT.format(new Date(endTimestamp.getTime()));
		String exportFilePath = StringUtils.concatPath(reportDocBasePath, StringUtils.concatPath(timeStampAsString, letID+""));
		exportFilePath = StringUtils.concatPath(exportFilePath, "DCL_"+ timeStampAsString +".xml");
		return exportFilePath;
	}
}
