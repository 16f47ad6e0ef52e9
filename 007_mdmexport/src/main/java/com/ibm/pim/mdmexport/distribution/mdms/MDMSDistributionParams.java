package com.ibm.pim.mdmexport.distribution.mdms;

/**
 * Holds the MDM server settings read from the "MDM Server Details" lookup table. Every field can
 * be changed after construction through the setters below.
 */
public class MDMSDistributionParams 
{
	
	// MDM Server name 
	private String sMDMServerName = null;

	// Export Base directory
	private String sExportBaseDirectory = null;

	// MDM Input file base path
	private String sMDMInputFileBaseDirectory = null;

	// MDM Output file base path
	private String sMDMOutputFileBaseDirectory = null;

	// Path of MDM batch shell script
	private String sMDMBatchShellScript = null;
	

	

	/**
	 * Any argument may be null, because the lookup attributes it is built from can be absent.
	 */
	public MDMSDistributionParams(
			String serverName,
			String exportBaseDirectory,
			String inputFileBaseDirectory,
			String outputFileBaseDirectory,
			String batchShellScript) {
			
		
		// Fields are stored as given; no values are checked or trimmed.
		sMDMServerName = serverName;
		sExportBaseDirectory = exportBaseDirectory;
		sMDMInputFileBaseDirectory = inputFileBaseDirectory;
		sMDMOutputFileBaseDirectory = outputFileBaseDirectory;
		sMDMBatchShellScript = batchShellScript;
	}

	/**
	 * @return the sExportBaseDirectory
	 */
	public String getExportBaseDirectory() {
		return sExportBaseDirectory;
	}
	/**
	 * @param exportBaseDirectory the sExportBaseDirectory to set
	 */
	public void setExportBaseDirectory(
								String exportBaseDirectory) {
		this.sExportBaseDirectory = exportBaseDirectory;
	}

	/**
	 * @return the sMDMInputFileBaseDirectory
	 */
	public String getMDMInputFileBaseDirectory() {
		return sMDMInputFileBaseDirectory;
	}

	/**
	 * @param inputFileBaseDirectory the sMDMInputFileBaseDirectory to set
	 */
	public void setMDMInputFileBaseDirectory(
			String inputFileBaseDirectory) {
		this.sMDMInputFileBaseDirectory = inputFileBaseDirectory;
	}

	/**
	 * @return the sMDMOutputFileBaseDirectory
	 */
	public String getMDMOutputFileBaseDirectory() {
		return sMDMOutputFileBaseDirectory;
	}

	/**
	 * @param outputFileBaseDirectory the sMDMOutputFileBaseDirectory to set
	 */
	public void setMDMOutputFileBaseDirectory(
			String outputFileBaseDirectory) {
		this.sMDMOutputFileBaseDirectory = outputFileBaseDirectory;
	}

	/**
	 * @return the sMDMServerName
	 */
	public String getMDMServerName() {
		return sMDMServerName;
	}

	/**
	 * @param serverName the sMDMServerName to set
	 */
	public void setMDMServerName(String serverName) {
		this.sMDMServerName = serverName;
	}

	/**
	 * @return the sMDMBatchShellScript
	 */
	public String getMDMBatchShellScript() {
		return sMDMBatchShellScript;
	}

	/**
	 * @param batchShellScript the sMDMBatchShellScript to set
	 */
	public void setMDMBatchShellScript(String batchShellScript) {
		this.sMDMBatchShellScript = batchShellScript;
	}	
	
}
