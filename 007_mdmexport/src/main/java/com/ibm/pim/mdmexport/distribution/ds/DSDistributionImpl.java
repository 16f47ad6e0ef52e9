/*
 * For each report document passed in, reads name>value lines that give a DCL output document path
 * and a parameter key. It then loads FTP and web service settings for that key from a lookup
 * table, sends the output document by FTP, and invokes a SOAP operation with the directory the
 * file went to. Errors are printed per document and the loop goes on. After all documents, the
 * last error, if any, is rethrown wrapped in a RuntimeException.
 */
package com.ibm.pim.mdmexport.distribution.ds;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.extensionpoints.DistributionFunction;
import com.ibm.pim.extensionpoints.DistributionFunctionArguments;
import com.ibm.pim.mdmexport.distribution.util.WSClient;
import com.ibm.pim.mdmexport.utils.FTPUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class DSDistributionImpl implements DistributionFunction {

	/**
	 * Line names in the report document whose values give the lookup key and the docstore path of
	 * the output file.
	 */
	private static final String DISTRIBUTION_PARAM_KEY = "DistributionParamKey";
	private static final String DCLOUTPUT = "DCLOutput";
	private static final String NAMESPACE = "http://copydeltaload.example/soapoverhttp/";
	/**
	 * SOAP parameter name under which the upload directory is passed.
	 */
	private static final String ARGUMENT_NAME = "wpcExportFile";
	public DSDistributionImpl() {
	}

	public void distribution(DistributionFunctionArguments inArgs) 
	{
		Document[] doc = inArgs.getDocuments();
		// Holds the most recent failure; later documents overwrite it, so only the last one is
		// reported.
		Exception failure = null;
		
		for (int i = 0; i < doc.length; i++)
		{
			
			Writer pw = inArgs.getOutput().getWriter();
			try 
			{
				//invoke DS job using webservice
				//get FTP information from look up table
		
				pw.write("DSDistributionImpl.distribution(). ..." + doc[i].getPath());
				pw.write("DSDistributionImpl.distribution()" + doc[i].getContent());
				
				// Parse report document and get DataStage job parameters and actual 
				//path of dcloutput xml file from dc_reportstore document
				Map<String, String> distributionInputs = getDistributionInputs(doc[i]);
				String sDCLOutputFilePath = distributionInputs.get(DCLOUTPUT);
				String sDSParameterKey = distributionInputs.get(DISTRIBUTION_PARAM_KEY);
				// A document missing either line is skipped without any failure being recorded.
				if((sDCLOutputFilePath != null) && (sDSParameterKey != null)){
				
					DSDistributionParams dsParams = DSDistributionProperties.getDistributionParams(sDSParameterKey);
					String sFTPServer = dsParams.getFTPServer();
					String sFTPPort = dsParams.getFTPPort();
					String sFTPUserId = dsParams.getFTPUserId();
					String sFTPPassword = dsParams.getFTPPassword();
					String sFTPDestDir = dsParams.getFTPDestDir();
					String sReportDocBasePath = dsParams.getReportDocBasePath();
					String sDSJobWSOperation = dsParams.getDSJobWSOperation();
					String sDSJobWSURL = dsParams.getDSJobWSURL();
					
					//Input params
					Object[] paramNames = {ARGUMENT_NAME};
			
					//call FTP Utility to FTP dcloutput file
					FTPUtils ftpUtil = new FTPUtils(sFTPServer, sFTPPort); 
					Document dsDoc = PIMContextFactory.getCurrentContext().getDocstoreManager().getDocument(sDCLOutputFilePath);
					String path = ftpUtil.sendDoc(dsDoc, sFTPUserId, sFTPPassword, sFTPDestDir, sReportDocBasePath);
					System.out.println("Path is:"+path);
					
					//call WSClient to invoke datastage job webservice
					Object[] paramValues = {StringUtils.getParentPath(path)}; // remove the actual file name
					// The SOAP call runs only after sendDoc returns, so an exception during the
					// FTP step skips the job invocation for that document.
					Object obj = WSClient.invokeSoap(sDSJobWSURL, NAMESPACE, sDSJobWSOperation, paramValues, paramNames);
					System.out.println("Return :" +obj);
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				failure = e;
			} 
			catch (Exception e) {
				e.printStackTrace();
				failure = e;
			}
			
		}
		if (failure != null) {
			throw new RuntimeException("Distribution failed", failure);
		}

	}

	public Map<String, String> getDistributionInputs(Document reportDoc) 
	{
		Map<String, String> hmDistribInputs = new HashMap<String, String>();
		String docContent = reportDoc.getContent();
		String[] dsInputs = docContent.split("\n");
		for(int i=0; i < dsInputs.length; i++)
		{
			String dsInput = dsInputs[i];
			// Splits on every '>'. "DCLOutput>/out/x.xml" gives key DCLOutput and value
			// /out/x.xml, while "K>a>b" keeps only "a". "K>" or a line without '>' yields one part
			// and is dropped, and a repeated key keeps its last value.
			String[] dsNameValue = dsInput.split(">");
			if(dsNameValue.length > 1)
			{
				hmDistribInputs.put(dsNameValue[0],dsNameValue[1]);
			}
			
		}
		
		return hmDistribInputs;
	}

}
