package com.ibm.pim.mdmexport.distribution.ds;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.lookuptable.LookupTableEntry;
import com.ibm.pim.lookuptable.LookupTableManager;

/**
 * 
 * The class returns values from a look up table called "DS Job Params". Following values are read
 * FTP Server Name	:	/DS Job Properties/FTP Server Name
 * FTP Port			: 	/DS Job Properties/FTP Port
 * FTP User Id		:	/DS Job Properties/FTP User Id
 * FTP Password		:	/DS Job Properties/FTP Password
 * FTP Dest Dir		:	/DS Job Properties/FTP Destination Dir
 * Report Base Path	:	/DS Job Properties/Export Base directory
 * WS Operation		:	/DS Job Properties/DSJob WS Operation
 * WS URL			:	/DS Job Properties/DSJob WS URL
 * 
 */

public class DSDistributionProperties 
{

	/**
	 * Reads one entry of the lookup table by key. Unlike the MDM variant, a missing table or entry
	 * is not checked for null here.
	 */
	public static DSDistributionParams getDistributionParams(String dsParamKey) 
	{
		LookupTableManager lkpManager=PIMContextFactory.getCurrentContext().getLookupTableManager();

		LookupTable dsJobLkpTable = lkpManager.getLookupTable("DS Job Params");

		LookupTableEntry lkpEntry = dsJobLkpTable.getLookupTableEntry(dsParamKey);
		
		// Each attribute value is cast to String, so an attribute whose value is not a String
		// raises ClassCastException.
		String sFTPServer = (String)lkpEntry.getAttributeValue("/DS Job Properties/FTP Server Name");
		String sFTPPort = (String)lkpEntry.getAttributeValue("/DS Job Properties/FTP Port");
		String sFTPUserId = (String)lkpEntry.getAttributeValue("/DS Job Properties/FTP User Id");
		String sFTPPassword = (String)lkpEntry.getAttributeValue("/DS Job Properties/FTP Password");
		String sFTPDestDir = (String)lkpEntry.getAttributeValue("/DS Job Properties/FTP Destination Dir");
		String sReportDocBasePath = (String)lkpEntry.getAttributeValue("/DS Job Properties/Export Base directory");
		String sDSJobWSOperation = (String)lkpEntry.getAttributeValue("/DS Job Properties/DSJob WS Operation");
		String sDSJobWSURL = (String)lkpEntry.getAttributeValue("/DS Job Properties/DSJob WS URL");

		// dsParamKey is stored as the job name, and the URL comes before the operation in the
		// argument order.
		DSDistributionParams distribParams = new DSDistributionParams(dsParamKey, sFTPServer, sFTPPort, sFTPUserId, sFTPPassword, sFTPDestDir, sReportDocBasePath ,sDSJobWSURL, sDSJobWSOperation);
		
		return distribParams;
	}

}
