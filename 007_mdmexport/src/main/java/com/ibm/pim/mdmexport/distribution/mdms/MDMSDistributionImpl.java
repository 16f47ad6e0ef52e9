/*
 * For each report document, writes its path and content to the output writer and parses its
 * name>value lines. When both the DCL output path and the parameter key are present, it looks up
 * the MDM server details for that key and fetches the output document from the docstore.
 * Exceptions are printed per document and never rethrown, so later documents are still processed.
 */
package com.ibm.pim.mdmexport.distribution.mdms;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.extensionpoints.DistributionFunction;
import com.ibm.pim.extensionpoints.DistributionFunctionArguments;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class MDMSDistributionImpl implements DistributionFunction 
{

	private static final String DISTRIBUTION_PARAM_KEY = "DistributionParamKey";
	private static final String DCLOUTPUT = "DCLOutput";
	public MDMSDistributionImpl() 
	{
	}

	public void distribution(DistributionFunctionArguments inArgs) 
	{
		Document[] doc = inArgs.getDocuments();
		
		for (int i = 0; i < doc.length; i++)
		{
			
			Writer pw = inArgs.getOutput().getWriter();
			try 
			{
				pw.write("DSDistributionImpl.distribution(). ..." + doc[i].getPath());
				pw.write("DSDistributionImpl.distribution()" + doc[i].getContent());
				
				// Parse report document and get MDMS job parameters and actual 
				//path of dcloutput xml file from dc_reportstore document
				Map<String, String> distributionInputs = getDistributionInputs(doc[i]);
				String sDCLOutputFilePath = distributionInputs.get(DCLOUTPUT);
				String sDSParameterKey = distributionInputs.get(DISTRIBUTION_PARAM_KEY);
				// Both lines must be present; otherwise the document is passed over without any
				// lookup.
				if((sDCLOutputFilePath != null) && (sDSParameterKey != null))
				{
				
					MDMDistributionProperties.getDistributionParams(sDSParameterKey);
					
					PIMContextFactory.getCurrentContext().getDocstoreManager().getDocument(sDCLOutputFilePath);
					
			
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Same parsing as the DataStage distribution. Lines are split on '>', only the first two parts
	 * are kept, lines with fewer than two parts are dropped, and later duplicates overwrite
	 * earlier ones.
	 */
	public Map<String, String> getDistributionInputs(Document reportDoc) 
	{
		Map<String, String> hmDistribInputs = new HashMap<String, String>();
		String docContent = reportDoc.getContent();
		String[] dsInputs = docContent.split("\n");
		for(int i=0; i < dsInputs.length; i++)
		{
			String dsInput = dsInputs[i];
			String[] dsNameValue = dsInput.split(">");
			if(dsNameValue.length > 1)
			{
				hmDistribInputs.put(dsNameValue[0],dsNameValue[1]);
			}
			
		}
		
		return hmDistribInputs;
	}

}
