package com.ibm.pim.mdmexport.distribution.mdms;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.lookuptable.LookupTableEntry;
import com.ibm.pim.lookuptable.LookupTableManager;

/**
 * 
 * The class returns values from a look up table called "MDM Server Details". Following values are read
 *  	
 * MDM Server Name:		MDM Server Details Spec/MDM Server Name
 * Export_Base_Dir:		MDM Server Details Spec/Export Base directory
 * MDM_Input_Base_Dir:  MDM Server Details Spec/MDM Input file base directory
 * MDM_Output_Base_Dir: MDM Server Details Spec/ MDM Output file base directory
 * Batch_Script_Path:	MDM Server Details Spec/MDMBatchShellScriptPath
 * 
 * Returns null if the lookup table has no entry for the key.
 */

public class MDMDistributionProperties 
{

	/**
	 * Returns null when the key has no entry, so callers must check for that.
	 */
	public static MDMSDistributionParams getDistributionParams(String parameterKey) 
	{
		LookupTableManager lkpManager=PIMContextFactory.getCurrentContext().getLookupTableManager();

		LookupTable dsJobLkpTable = lkpManager.getLookupTable("MDM Server Details");

		LookupTableEntry lkpEntry = dsJobLkpTable.getLookupTableEntry(parameterKey);

		MDMSDistributionParams distributionParam = null;
		if(lkpEntry != null)
		{
			String sMDMServerName = (String)lkpEntry.getAttributeValue("MDM Server Details Spec/MDM Server Name");
			String sExportDocBaseDir = (String)lkpEntry.getAttributeValue("MDM Server Details Spec/Export Base directory");
			String sMDMInputBaseDir = (String)lkpEntry.getAttributeValue("MDM Server Details Spec/MDM Input file base directory");
			// This attribute path has a space after the slash and must match the spec exactly.
			String sMDMOutputBaseDir = (String)lkpEntry.getAttributeValue("MDM Server Details Spec/ MDM Output file base directory");
			String sMDMBatchShellScriptPath = (String)lkpEntry.getAttributeValue("MDM Server Details Spec/MDMBatchShellScriptPath");
		
			distributionParam = new MDMSDistributionParams(sMDMServerName, sExportDocBaseDir, sMDMInputBaseDir, sMDMOutputBaseDir, sMDMBatchShellScriptPath);
		}
		return distributionParam;
	}

}
