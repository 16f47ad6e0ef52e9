package com.ibm.pim.mdmexport.distribution.ds;

/** 
* Entity class for holding DataStage parameters read by DSDistributionProperties:
* -  Job name  
* -  FTP details
* -  Report base path
* -  Job web service URL and operation
*/

public class DSDistributionParams {
	
	private String sDSJobName = null;
	private String sFTPServer = null;
	private String sFTPPort = null;
	private String sFTPUserId = null;
	private String sFTPPassword = null;
	private String sFTPDestDir = null;
	private String sReportDocBasePath = null;
	private String sDSJobWSURL = null;
	private String sDSJobWSOperation = null;
	
	public DSDistributionParams(String dsJobName, String server, String port, String userId, String password, String destDir, 
									String reportDocBasePath, String dsJobWSURL, String dsJobWSOperation )
	{
		sDSJobName = dsJobName;
		sFTPServer = server;
		sFTPPort = port;
		sFTPUserId = userId;
		sFTPPassword = password;
		sFTPDestDir = destDir;
		sReportDocBasePath = reportDocBasePath;
		sDSJobWSURL = dsJobWSURL;
		sDSJobWSOperation = dsJobWSOperation;
		
	}

	/**
	 * Empty entry point; it does nothing.
	 */
	public static void main(String[] args) 
	{

	}

	/**
	 * @return the sDSJobName
	 */
	public String getDSJobName() 
	{
		return sDSJobName;
	}


	/**
	 * @return the sFTPDestDir
	 */
	public String getFTPDestDir() 
	{
		return sFTPDestDir;
	}


	/**
	 * @return the sFTPPassword
	 */
	public String getFTPPassword() 
	{
		return sFTPPassword;
	}


	/**
	 * @return the sFTPPort
	 */
	public String getFTPPort() 
	{
		return sFTPPort;
	}


	/**
	 * @return the sFTPServer
	 */
	public String getFTPServer() 
	{
		return sFTPServer;
	}


	/**
	 * @return the sFTPUserId
	 */
	public String getFTPUserId() 
	{
		return sFTPUserId;
	}


	/**
	 * @return the sReportDocBasePath
	 */
	public String getReportDocBasePath() 
	{
		return sReportDocBasePath;
	}

	
	/**
	 * @return the sDSJobName
	 */
	public String getSDSJobName() 
	{
		return sDSJobName;
	}

	/**
	 * @return the sDSJobWSOperation
	 */
	public String getDSJobWSOperation() {
		return sDSJobWSOperation;
	}

	/**
	 * @return the sDSJobWSURL
	 */
	public String getDSJobWSURL() {
		return sDSJobWSURL;
	}
}
