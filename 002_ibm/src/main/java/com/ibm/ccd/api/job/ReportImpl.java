package com.ibm.ccd.api.job;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.docstore.DocumentImpl;
import com.ibm.ccd.api.spec.ScriptInputSpecImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.DistributionImpl;
import com.ibm.ccd.api.utils.PIMStringValidator;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IBaseObject;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.IPersistenceMgr;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.report.common.ReportMgr;
import com.ibm.ccd.report.interfaces.IReport;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidPathException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.job.Report;
import com.ibm.pim.spec.ScriptInputSpec;
import com.ibm.pim.utils.Distribution;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @see com.ibm.pim.job.Report
 */
public class ReportImpl extends UserJobImpl implements Report {
	
	/**
	 * Constant for Copyright
	 */
	public static final String copyright = 
		"Licensed Material - Property of IBM "
			+ ", 5725-E59."
			+ " Copyright IBM Corp. 2000, 2010 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Constant for forward slash.
	 */
	private static final String FORWARD_SLASH = "/";
	
	/**
	 * Constant for parameter name.
	 */
	private static final String PARAM_NAME_PARAMETER_PATH = "parameterPath";
	
	/**
	 * Constant for empty string.
	 */
	private static final String EMPTY_STRING = "" ;

	/**
	 * The IReport
	 */
	private IReport m_report;
	
	/**
	 * The input parameters.
	 */
	private Map<String, String> reportParameters;
	
	/**
	 * Constructor.
	 * 
	 * @param context Context object
	 * @param reportId Id of the report.
	 */
	public ReportImpl(DefaultContextImpl context, int reportId ) {
		super(context, -1);
		try{
		m_report = AustinContext.getCurrentContext()
			.getReportMgr().getReportById( reportId ) ;
		
		// The superclass is given -1 first, and the job and ID are filled in from the report's
		// job.
		job = Job.getById(m_report.getJobId());
		updateID(job.getId());
		setDescription(com.ibm.ccd.report.common.Report.getJobDescription(m_report
				.getName()));
		}catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}
	
	/**
	 * Constructor.
	 * 
	 * @param context Context object
	 * @param report IReport object
	 */
	public ReportImpl(DefaultContextImpl context, IReport report ) {
		// The report's job is loaded before the superclass constructor runs, so report must not be
		// null.
		super(context, com.ibm.ccd.scheduler.common.Job.getById(report.getJobId()));
		try {
			m_report = report;
			setDescription(com.ibm.ccd.report.common.Report.getJobDescription(m_report
					.getName()));
		}catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);	
		}
	}
	
	/**
	 * Constructor.
	 * Uses a dummy job id; the job is not loaded.
	 *  
	 * @param context Context object
	 * @param report IReport object
	 */
	public ReportImpl(DefaultContextImpl context, IReport report , boolean bCreate) {
		// The job is not loaded and the ID stays -1, and no description is set.
		super(context, -1);
		try {
			m_report = report;
		}catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}

	/**
	 * Constructor for a new, not yet saved report.
	 */
	public ReportImpl(DefaultContextImpl context, String reportName, Document reportScript,
			ScriptInputSpec reportInputSpec, Distribution distribution) {
		super(context, -1);
		// An empty or null name fails here, before any document is touched.
		APIUtils.checkParameterForNullOrEmpty(reportName, "reportName");
		try {			
			// The script path is validated before any attribute is written to the script document.
			// A rejected path therefore leaves the document unchanged.
			validateReportScript(reportScript.getPath());
			((DocumentImpl)reportScript).getBaseDocument().setAttribute(
					DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM,
					((SpecImpl)reportInputSpec).getID()+"");
			((DocumentImpl)reportScript).getBaseDocument().setAttribute(
					DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM,
				reportInputSpec.getName());
			
			// The ID arguments of -1 mark values that do not exist until the report is saved.
			GenRptRpiReportInstance rpi = new GenRptRpiReportInstance(
					AustinContext.getCurrentContext().getCompanyId(),
					-1, 
					getReportScriptName(reportScript.getPath()),
					reportName,
					((DistributionImpl)distribution).getID(),
					-1);

			// The report is only built in memory here; save() performs the database insert.
			m_report = AustinContext.getCurrentContext()
					.getReportMgr().buildReport( rpi );
		}catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}
	
	/**
	 * @see com.ibm.pim.job.Report#delete()
	 */
	public void delete() {
		try {
			if (persisted()){
				IPersistenceMgr pm = AustinContext.getCurrentContext()
					.getPersistenceMgr();
				// Only a persisted report is deleted from the database. An unsaved one is simply
				// dropped.
				pm.persistObject((IBaseObject) getBaseReport(), DatabaseActionEnum.DELETE_ENUM, false);
			}
			//after delete can't make more calls to the reportImpl
			m_report = null;
		}catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}

	/**
	 * @see com.ibm.pim.job.Report#getInputParameterValue(java.lang.String)
	 */
	public String getInputParameterValue(String parameterPath) {
		try {
			APIUtils.checkParameterForNullOrEmpty(parameterPath, PARAM_NAME_PARAMETER_PATH);
			validateParameterPathExistsInSpec(parameterPath, null, false);
			// Values set but not yet saved take precedence over the stored document. After save()
			// clears the map, reads fall back to the parameters document.
			if ( (null != reportParameters) && (null != reportParameters.get(parameterPath) )){ 
			//get the parameter from the local map if it already has been set but not flushed to doc
				return reportParameters.get(parameterPath);
			}
			else
			{
				// The true argument is passed to Doc.get when reading a value that has not been
				// set locally.
				IDoc reportParametersDoc = Doc.get(getInputParametersDocumentPath(), true);
				return reportParametersDoc.getAttribute(parameterPath) ;
			}
		}catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}

	/**
	 * @see com.ibm.pim.job.Report#getName()
	 */
	public String getName() {
		try {
			return getBaseReport().getName();
		}catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}
	
	
	/**
	 * @see com.ibm.pim.job.Report#save()
	 */
	public void save() {
		try {
			if (!persisted()) {
				// The parameters document is built from the report's script input spec and params
				// path before the report row is inserted.
				createReportInputParametersDocument();
				IReport baseReport = getBaseReport();
				// The name is checked before the insert, and a clash is raised as an
				// AustinException. The catch below turns it into a PIMInternalException.
				if( ReportMgr.ifReportExists( baseReport.getName()))
					throw new AustinException(AustinContext.getCurrentContext().getErrorMessage(
							ResourceList.REPORTS_ERROR_REPORT_NAME_ALREADY_EXISTS )) ; 
				IPersistenceMgr pm = AustinContext.getCurrentContext().getPersistenceMgr();
				pm.persistObject((IBaseObject) baseReport, DatabaseActionEnum.INSERT_ENUM,	false);
							
			// The job only exists once the report has been inserted. The job, description and ID
			// are refreshed here so the placeholder ID -1 from the constructor is replaced.
			job = com.ibm.ccd.scheduler.common.Job.getById(getBaseReport().getJobId());
			setDescription(com.ibm.ccd.report.common.Report.getJobDescription(getBaseReport().getName()));
			updateID(getBaseJob().getId());

			}
			// This runs after the insert branch so the parameters document already exists when a
			// new report is first saved.
			if (updateRequired) {
				setReportParameters();
				updateRequired = false;
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
				.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	
		}

	}

	/**
	 * @see com.ibm.pim.job.Report#setInputParameterValue(java.lang.String, java.lang.String)
	 */
	public void setInputParameterValue(String parameterPath, String parameterValue) {
		try {
			APIUtils.checkParameterForNullOrEmpty(parameterPath, PARAM_NAME_PARAMETER_PATH);
			validateParameterPathExistsInSpec(parameterPath, parameterValue, true);
			
			//If validation is success, then add the parameters in the local map
			if (reportParameters == null) {
				// The map is created lazily. setReportParameters relies on it being non-null
				// whenever an update is pending.
				reportParameters = new HashMap<String, String>();
			}
			reportParameters.put(parameterPath,	parameterValue);
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}

	/**
	 * Returns the internal Report object.
	 *  
	 * @return Returns the IReport object
	 */
	public IReport getBaseReport() {
		// A null reference means the report was deleted through this object, or never set.
		if (null == m_report) {
			throw new IllegalStateException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		}
		return m_report;
	}

	/**
	 * @see com.ibm.pim.job.Report#getScriptInputSpec()
	 */
	public ScriptInputSpec getScriptInputSpec() {
		try {
			return new ScriptInputSpecImpl(getContext(), getBaseReport().getSpecId());
		}catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}

	/**
	 * @see com.ibm.pim.job.Report#getDistribution()
	 */
	public Distribution getDistribution() {
		try {
			return new DistributionImpl(getContext(), getBaseReport().getDestinationId());
		}catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}
	
	/**
	 * Creates and populates the report parameters document.
	 */
	private void createReportInputParametersDocument() {
		ScriptInputSpec inputSpec = getScriptInputSpec();

		// The document is created at the report's params path and tagged with the spec ID and
		// name, matching the script document's attributes.
		IDoc reportParamsDoc = Doc.create(getInputParametersDocumentPath(), false);
		reportParamsDoc.setAttribute( 
				DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM,
				((SpecImpl)inputSpec).getID()+"");
		reportParamsDoc.setAttribute(
				DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM,
				inputSpec.getName());
		// Spec default values seed the document only when no parameter was set before the first
		// save. Otherwise the defaults are skipped and only the locally set values are written
		// afterwards.
		if (!updateRequired) {
			ISpec spec = ((SpecImpl) inputSpec).getBaseSpec();
			Set<String> specAttributeKeySet = spec.getPathMap().keySet();
			for (String specAttributePath : specAttributeKeySet) {
				String paramValue = spec.getINode(specAttributePath)
						.getDefaultValue();
				if (paramValue != null) {
					reportParamsDoc.setAttribute(specAttributePath, paramValue);
				}
			}
		}
	}

	/**
	 * Validates if the Parameter Path is valid by checking if it exists in the Spec, 
	 * creating the entry node occurrences if necessary; if the value is to be checked,
	 * checks enumeration, timezone and lookup table types against their possible values,
	 * and finally validates the value by setting it on a dummy item.
	 * 
	 * @param parameterPath	Path of the parameter.
	 * @param parameterValue Value of the parameter.
	 * @param checkValue Should I check the parameter value?
	 */
	private void validateParameterPathExistsInSpec(String parameterPath, String parameterValue, boolean checkValue) {
		try{
		ISpec spec = AustinContext.getCurrentContext().getCatalogMgr().getSpecById(getBaseReport().getSpecId());
		// A throwaway catalog and item carry the report's spec so the path and value can be
		// checked by the item logic. The value is not kept here.
		ICatalog dummyCatalog = AustinContext.getCurrentContext().getCatalogMgr().newCatalog();
	
		dummyCatalog.setSpec(spec);
		IItem dummyItem = dummyCatalog.newItem();
		EntryNode entryNode = null;
		try{
			// If the lookup itself throws, this finally block still runs with a null entryNode.
			// The PIMInvalidPathException then replaces the original exception, so callers always
			// see an unknown path as an invalid-path error.
			entryNode = dummyItem.getMasterNode().getEntryNodeCreateOcurrencesIfNecessary(parameterPath);
		}finally{
			if(entryNode ==null)
				throw new PIMInvalidPathException(
								AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_DOES_NOT_EXIST, new Object[] { parameterPath, getBaseReport().getName()}));
		}
		
		if (checkValue){
		
			// Value checks run only when setting a value; getInputParameterValue checks the path
			// alone.
			INode node = spec.getINode(parameterPath);
			// check for Enumeration and Look up table type
			if (node.getBasicType().equals(BasicTypeEnum.STRING_ENUMERATION_ENUM)
					|| node.getBasicType().equals(BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
					|| node.getBasicType().equals(BasicTypeEnum.TIMEZONE_ENUM)
					|| node.getBasicType().equals(BasicTypeEnum.LOOKUP_TABLE_ENUM)) {
				Set possibleValues = PossibleValueValidator.getPossibleValues(spec.getINode(parameterPath), entryNode);
				// For enumeration, timezone and lookup table types, the value must be one of the
				// listed possible values. A null value passes only if the set contains null.
				if (!possibleValues.contains(parameterValue))
					throw new UnsupportedOperationException(
									AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_VALUE_FOR_PARAMETER_PATH,
													new Object[] {	parameterValue,
																	parameterPath, possibleValues.toString() }));
			}
				
			// Setting the value on the dummy item lets the item's own type checks reject values
			// not covered above.
			dummyItem.setAttributeValue(parameterPath, parameterValue);
		}
		}catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
			}
	}
	
	/**
	 * Populates the report parameters document with all the parameters set locally
	 */
	private void setReportParameters(){	
		IDoc reportParametersDoc = Doc.get(getInputParametersDocumentPath(), true);
		for ( String parameterPath : reportParameters.keySet() ){
			reportParametersDoc.setAttribute( parameterPath, reportParameters.get(parameterPath)) ;
		}
		// The map is cleared once its values are in the document, so a later save does not rewrite
		// them. Later reads then come from the document.
		reportParameters.clear();
	}

	/**
	 * Gets the name of the report script from the path.
	 * 
	 * @param reportScriptPath
	 *            Path of report script.
	 * @return Report Script name.
	 */
	private String getReportScriptName(String reportScriptPath) {
		// Returns the text after the last slash, so "/dir/a.js" gives "a.js". With no slash,
		// lastIndexOf is -1 and the whole string is returned.
		return reportScriptPath.substring(reportScriptPath.lastIndexOf(FORWARD_SLASH)+1);
	}

	/**
	 * Gets parameters document path.
	 * 
	 * @return Parameters document path.
	 */
	private String getInputParametersDocumentPath() {
		// The stored params path may lack a leading slash. "params/r1" becomes "/params/r1", while
		// "/params/r1" is returned unchanged.
		if (getBaseReport().getParamsPath().startsWith(FORWARD_SLASH)) {
			return getBaseReport().getParamsPath();
		}
		return FORWARD_SLASH + this.getBaseReport().getParamsPath();
	}

	/**
	 * @see com.ibm.ccd.api.job.UserJobImpl#getScriptPath()
	 */
	String getScriptPath() {
		return getBaseReport().getScriptPath();
	}
	
	/**
	 * Validates the report script name and path.
	 * 
	 * @param reportScriptPath
	 *            Path of report script.
	 */
	private void validateReportScript(String reportScriptPath) {
		// The name part of the path must not contain any of the characters ' " < > /.
		PIMStringValidator.getInstance().checkNamingString(StringUtils.getNameFromPath(reportScriptPath), "'\"<>/");
		// The script must sit directly in the report scripts directory. The path must equal "/"
		// plus that directory plus the file name, so a script in any other directory is rejected.
		if (!reportScriptPath.equals(FORWARD_SLASH+DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str
						+ getReportScriptName(reportScriptPath))){
			throw new PIMInvalidPathException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_REPORT_SCRIPT_AT_INCORRECT_PATH));
		}
		return;
	}

	/**
	 * @see com.ibm.pim.job.Report#getId()
	 */
	public int getId() {
		return getBaseReport().getId();
	}

	/**
	 * Returns "REPORT".
	 * 
	 * @return "REPORT".
	 */
	public String getObjectType() {
		return "REPORT";
	}
}
