/*
 * Reads, saves and deletes data change configurations and their pluggable processors through one
 * QueryHelper, created lazily and shared by the data methods through the queryHelper field. Each
 * of these methods builds new query processors on that helper. Delete and persist turn off
 * auto-commit and change a configuration and its processors in one transaction, then tell
 * DataChangeConfigurationHolder to drop the cached entry. cleanupForConnection closes the helper,
 * and the next data call obtains a new one.
 */
package com.ibm.pim.dcl.configuration;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.entityprocessor.AbstractQueryHelper;
import com.ibm.pim.dcl.entityprocessor.DataChangeConfigQueryProcessor;
import com.ibm.pim.dcl.entityprocessor.PLPProcQueryProcessor;
import com.ibm.pim.dcl.entityprocessor.QueryHelper;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.lookuptable.LookupTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DataChangeConfigComponent {	
	/**
	 * Set on first use by getQueryHelper and reused by later calls until cleanupForConnection
	 * closes it and sets it back to null.
	 */
	QueryHelper queryHelper = null;	
	DataChangeConfigQueryProcessor dlcProcessor = null;
	PLPProcQueryProcessor plpProcessor = null;
		
	
	public enum DCLSaveResult {
		DCL_DELETED,DCL_DELETE_FAILED, DELETE_DCL_NOT_EXIST
	}		
	
	/**
	 * Loads all configurations and, through getAllProcessors, all processors grouped by config id,
	 * then attaches each group to its configuration; a configuration with no entry in the map
	 * keeps the processor list it was built with.
	 */
	public List<DataChangeConfiguration> getAllDataChangeConfigurations()
			throws DCLException {
		queryHelper = getQueryHelper();
		DataChangeConfigQueryProcessor dlcProcessor = new DataChangeConfigQueryProcessor(queryHelper);		
		PLPProcQueryProcessor plpProcessor = new PLPProcQueryProcessor(queryHelper);
		List<DataChangeConfiguration> lsDCLConfig = dlcProcessor.getAllDataChangeConfigurations();
		Map<Integer, List<PLPProcessor>> hmConfigIdToProcessors = plpProcessor.getAllProcessors();
		for (DataChangeConfiguration configuration : lsDCLConfig)
		{
			int dclConfigId = configuration.getConfigId();
			List<PLPProcessor> processors = hmConfigIdToProcessors.get(dclConfigId);
			if (processors != null)
			{
				configuration.setProcessors(processors);
			}
		}
		return lsDCLConfig;
	}		
	
	/**
	 * Asks AbstractQueryHelper for a helper only when none is held, so calls on one component
	 * reuse the same helper.
	 */
	public QueryHelper getQueryHelper() throws DCLException {
		if (queryHelper == null)
			queryHelper = AbstractQueryHelper.getQueryHelper();
		return queryHelper;
	}
	
	/**
	 * Constructor for DataChangeConfigComponent. The queryHelper is obtained lazily on first use.
	 * @throws DCLException
	 */
	public DataChangeConfigComponent() throws DCLException {
		
	}	
	
	public DataChangeConfigComponent(QueryHelper queryHelper){
	}
	

	/**
	 * Returns null when nothing matches the name, type and company code. Only depth 1 also loads
	 * the processors; any other depth, such as the 0 used by deleteDataChangeConfiguration to
	 * check existence and get the config id, returns the configuration without them.
	 */
	public DataChangeConfiguration getDataChangeConfiguration (String containerName, String containerType,
												String cmpCode, int depth) throws DCLException{
		
		queryHelper = getQueryHelper();
		DataChangeConfigQueryProcessor dlcProcessor = new DataChangeConfigQueryProcessor(queryHelper);		
		PLPProcQueryProcessor plpProcessor = new PLPProcQueryProcessor(queryHelper);
		
		DataChangeConfiguration dclConfig = dlcProcessor.getDataChangeConfiguration(containerName, containerType, cmpCode);
		if (depth == 1 && dclConfig != null){
			int configId = dclConfig.getConfigId();
			List<PLPProcessor> processors = plpProcessor.getPluggableProcessorsByConfigId(configId);
			dclConfig.setProcessors(processors);
		}
			
		return dclConfig;
	}	
	
	public Map<String, Map<String, DataChangeConfiguration>> getDataChangeConfigurationByCompany (String cmpCode) 
																			throws DCLException{		
					
		queryHelper = getQueryHelper();
		Map<String, Map<String, DataChangeConfiguration>> mapDCLConfig = null;
		mapDCLConfig = new DataChangeConfigQueryProcessor(queryHelper).getDataChangeConfigurationsByCompany(cmpCode);

		return mapDCLConfig;
	}
	
	public List<PLPProcessor> getPluggableProcessorForConfig(int configId)	throws DCLException	{
		
		queryHelper = getQueryHelper();
		PLPProcQueryProcessor plpProcessor = new PLPProcQueryProcessor(queryHelper);
		List<PLPProcessor> processors = null;
		processors = plpProcessor.getPluggableProcessorsByConfigId(configId);
		return processors;
	}
	
	public DCLSaveResult deleteDataChangeConfiguration(String containerName, String containerType,
			String cmpCode) throws DCLException {
		DCLSaveResult returnValue = DCLSaveResult.DCL_DELETE_FAILED;
		try {
			queryHelper = getQueryHelper();
			DataChangeConfiguration dclConfig = getDataChangeConfiguration(containerName, containerType, cmpCode, 0);
			if (dclConfig != null) {
				// Processors are deleted before their configuration, and both deletes are
				// committed together below or rolled back by the catch block.
				queryHelper.setAutoCommit(false);
				PLPProcQueryProcessor plpProcessor = new PLPProcQueryProcessor(queryHelper);
				plpProcessor.deletePLPProcessorsByConfigId(dclConfig.getConfigId());
				DataChangeConfigQueryProcessor dlcProcessor = new DataChangeConfigQueryProcessor(queryHelper);
				boolean isDeleted = dlcProcessor.deleteDataChangeConfiguration(containerName, containerType, cmpCode);
				returnValue = isDeleted ? DCLSaveResult.DCL_DELETED : DCLSaveResult.DCL_DELETE_FAILED;
				queryHelper.commit();
				DataChangeConfigurationHolder.invalidateCacheForConfig(cmpCode, containerType, containerName);
			} else {
				returnValue = DCLSaveResult.DELETE_DCL_NOT_EXIST;
			}

		} catch (Exception e) {
			// Any failure, including one in the lookup, is rolled back and reported as
			// DCL_DELETE_FAILED instead of being thrown.
			queryHelper.rollback();
			returnValue = DCLSaveResult.DCL_DELETE_FAILED;
		}

		return returnValue;
	}		
	
	/**
	 * A config id above zero updates the existing row; zero or negative takes a new id from the
	 * sequence, written into dclConfig before the insert. Returns false only for a caught
	 * RuntimeException, which is rolled back; a DCLException or SQLException propagates after the
	 * finally block rolls back.
	 */
	public boolean persistDataChangeConfig(DataChangeConfiguration dclConfig) throws SQLException, DCLException {
		boolean returnValue = true;
		boolean committed = false;
		try {
			queryHelper = getQueryHelper();
			queryHelper.setAutoCommit(false);
			DataChangeConfigQueryProcessor dlcProcessor = new DataChangeConfigQueryProcessor(queryHelper);
			PLPProcQueryProcessor plpProcessor = new PLPProcQueryProcessor(queryHelper);
			
			if (dclConfig.getConfigId() > 0) {
				dlcProcessor.updateDataChangeConfiguration(dclConfig);
			} else {
				int configId = dlcProcessor.getNextSeqForDLCConfig();
				dclConfig.setConfigId(configId);
				dlcProcessor.insertDataChangeConfiguration(dclConfig);
			}
			
			// Currently we delete existing records for PLP processor and insert again
			
			plpProcessor.deletePLPProcessorsByConfigId(dclConfig.getConfigId());
			
			List<PLPProcessor> processors = dclConfig.getProcessors();
			int lengthOfProcessors = processors.size();
			// Dispatch sequence follows list order from 1, so three processors are stored with
			// sequences 1, 2 and 3 under the configuration's id.
			for (int i = 0; i < lengthOfProcessors; i++){
				PLPProcessor processor = processors.get(i);
				processor.setConfigId(dclConfig.getConfigId());
				processor.setDispatchSequence(i+1);
				plpProcessor.insertPluggableProcessor(processor);
			}

			queryHelper.commit();
			committed = true;
		} catch (RuntimeException e) {
			e.printStackTrace();
			queryHelper.rollback();
			returnValue = false;
		} finally {
			// returnValue is still true here without a commit only when a checked exception is
			// leaving the try block, which the catch did not roll back.
			if (!committed && returnValue && queryHelper != null) {
				queryHelper.rollback();
			}
		}
		DataChangeConfigurationHolder.invalidateCacheForConfig(dclConfig.getCompanyCode(),
				dclConfig.getContainerType(),
				dclConfig.getContainerName());
		return returnValue;
	}
		
	/**
	 * Picks catalogs, hierarchies or lookup tables from the current PIM context by matching
	 * containerType against the ContainerType names, then removes those already configured for the
	 * company; an unmatched type yields an empty list.
	 */
	public List<String> getAvailableContainersForType (String containerType, String cmpCode)
									throws DCLException, SQLException {
		
		Context ctx = PIMContextFactory.getCurrentContext();
		List<String> containerNames = new ArrayList<String>();
		
		if (containerType.equals(DataChangeConfiguration.ContainerType.CATALOG.name())){
			Collection<Catalog> ctgs = ctx.getCatalogManager().getCatalogs();
			for (Catalog catalog : ctgs) {
				containerNames.add(catalog.getName());
			}
		}else if (containerType.equals(DataChangeConfiguration.ContainerType.HIERARCHY.name())){
			Collection<Hierarchy> hiers = ctx.getHierarchyManager().getHierarchies();
			for (Hierarchy hierarchy : hiers) {
				containerNames.add(hierarchy.getName());
			}
		}else if (containerType.equals(DataChangeConfiguration.ContainerType.LOOKUP_TABLE.name())){
			Collection<LookupTable> lkpTbls = ctx.getLookupTableManager().getLookupTables();
			for (LookupTable table : lkpTbls) {
				containerNames.add(table.getName());
			}
		}
		//To filter not required container names for a companyCode.
		List<String> dclConfiguredContainerNames = getConfiguredContainers(containerType,cmpCode);
		containerNames.removeAll(dclConfiguredContainerNames);
		
		return containerNames;
	}
		
	private List<String> getConfiguredContainers(String containerType, String cmpCode) throws DCLException, SQLException{
		
		queryHelper = getQueryHelper();
		DataChangeConfigQueryProcessor queryProcessor = new DataChangeConfigQueryProcessor(queryHelper);
		return queryProcessor.getDCLConfiguredContainers(containerType, cmpCode);
		
	}
	
	public PLPProcessor getDefaultPluggableProcessor() throws DCLException, SQLException
	{		
		queryHelper = getQueryHelper();
		PLPProcQueryProcessor plpProcessor = new PLPProcQueryProcessor(queryHelper);
		// The default pluggable processor is stored under config id -1
		List<PLPProcessor> processors = plpProcessor.getPluggableProcessorsByConfigId(-1);
		// Throws IndexOutOfBoundsException when nothing is stored under config id -1; with
		// several, only the first is returned.
		return processors.get(0);
	}
	
	public boolean saveDefaultPluggableProcessor(PLPProcessor processor)
			throws DCLException, SQLException {
		queryHelper = getQueryHelper();
		boolean isSaved = new PLPProcQueryProcessor(queryHelper).updatePluggableProcessor(processor);
		// The default processor cache is invalidated whether or not the update reported success.
		DataChangeConfigurationHolder.invalidateCacheForDefaultProcessor();
		return isSaved;
	}	
	
	/**
	 * Closes and releases the queryHelper held by this component.
	 * @throws DCLException
	 */
	public void cleanupForConnection() throws DCLException {
		// The field is cleared even when close fails, so the next data call obtains a new helper.
		if (queryHelper != null) {
			try {
				queryHelper.close();
				queryHelper = null;
			} catch (DCLException e) {
				queryHelper = null;
			}
		}
			
	}

	
	
}
