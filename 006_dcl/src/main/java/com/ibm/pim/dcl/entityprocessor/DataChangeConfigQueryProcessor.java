package com.ibm.pim.dcl.entityprocessor;

import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration.ContainerType;
import com.ibm.pim.dcl.configuration.entity.DataChangeConfigurationEntity;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.StringUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class is used for generation of internal representation of DCL configuration.
 * 
 */
public class DataChangeConfigQueryProcessor {

	/**
	 * Column labels read by processRecord and processContainerNames; each must match a column
	 * returned by the QueryHelper select statements.
	 */
	private static final String DLC_LAST_MODIFIED = "DLC_LAST_MODIFIED";

	private static final String DLC_CHANGE_CALC_CLASS = "DLC_CHANGE_CALC_CLASS";

	private static final String DLC_ENABLED = "DLC_ENABLED";

	private static final String DLC_LOG_LEVEL = "DLC_LOG_LEVEL";

	private static final String DLC_CONTAINER_TYPE = "DLC_CONTAINER_TYPE";

	private static final String DLC_CONTAINER_NAME = "DLC_CONTAINER_NAME";

	private static final String DLC_COMPANY_CODE = "DLC_COMPANY_CODE";

	private static final String DLC_CONFIG_ID = "DLC_CONFIG_ID";
	
	/**
	 * Flag values written to the enabled column; reads treat anything other than "Y" as disabled.
	 */
	private static final String N= "N";
	
	private static final String Y= "Y";

	private QueryHelper queryHelper;

	/**
	 * This constructor initializes Query processor with query helper class
	 * instance.
	 * 
	 * @param queryHelper
	 *            query helper class instance.
	 */
	public DataChangeConfigQueryProcessor(QueryHelper queryHelper) {
		this.queryHelper = queryHelper;
	}
	
	/**
	 * This method returns DCL configuration of all the records from setup
	 * config tables.
	 * 
	 * @return List of DataChangeConfiguration object which contains DCL
	 *         configuration.
	 * @throws DCLException
	 */
	public List<DataChangeConfiguration> getAllDataChangeConfigurations()
			throws DCLException {
		
		// Stays null only if an SQLException is thrown, and that case rethrows, so callers get a
		// list that may be empty.
		List<DataChangeConfiguration> lsDCLConfig = null;
		try {
			PreparedStatement prepStmt = queryHelper
					.getReadAllDCLConfigStatement();
			// The result set and statement are closed only on success; an SQLException skips both
			// close calls.
			ResultSet rsDCLConfigs = prepStmt.executeQuery();
			lsDCLConfig = process(rsDCLConfigs);
			rsDCLConfigs.close();
			prepStmt.close();
		} catch (SQLException e) {
			throw new DCLException(e);
		}
		return lsDCLConfig;
	}

	/**
	 * This method process the resultset passed to it and returns list of
	 * DataChangeConfiguration object.
	 * 
	 * @param rsDCLConfigs
	 *            result set of query execution result .
	 * @return List of DataChangeConfiguration object.
	 * @throws SQLException
	 */
	private List<DataChangeConfiguration> process(ResultSet rsDCLConfigs)
			throws SQLException {
		List<DataChangeConfiguration> lsDCLConfig = new ArrayList<>();

		// One configuration per row, in the order the statement returns them.
		while (rsDCLConfigs.next()) {
			DataChangeConfiguration dclConfig = processRecord(rsDCLConfigs);
			lsDCLConfig.add(dclConfig);
		}
		return lsDCLConfig;
	}

	/**
	 * This method returns the DCL configuration for container name, type and
	 * company. From the database.
	 * 
	 * @param containerName
	 *            name of container.
	 * @param containerType
	 *            type of container.
	 * @param cmpCode
	 *            company code.
	 * @return configuration of DCL for container.
	 * @throws DCLException
	 */
	public DataChangeConfiguration getDataChangeConfiguration(
			String containerName, String containerType, String cmpCode)
			throws DCLException {

		// The statement is obtained outside the try, so a DCLException from the helper propagates
		// unwrapped.
		PreparedStatement prepStmt = queryHelper
				.getReadDCLConfigByNameAndTypeStatement();
		try {
			// Parameter order must match the placeholders of the by-name-and-type statement: name,
			// type, company code.
			prepStmt.setString(1, containerName);
			prepStmt.setString(2, containerType);
			prepStmt.setString(3, cmpCode);
			ResultSet rsDCLConfig = prepStmt.executeQuery();
			// Stays null when no row matches, so callers must handle a null configuration.
			DataChangeConfiguration dclConfig = null;
			if (rsDCLConfig.next()) {// there is at most 1 result
				dclConfig = processRecord(rsDCLConfig);
			}
			rsDCLConfig.close();
			prepStmt.close();
			return dclConfig;
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}

	/**
	 * This method is retrieves DCL configuration for all Catalog, Lookup and
	 * hierarchy container for which DCL configuration is done.
	 * 
	 * @param cmpCode
	 *            company code for which DCL configuration is needed.
	 * @return map containing all DCL configuration for all containers.
	 * @throws DCLException
	 */
	public Map<String, Map<String, DataChangeConfiguration>> getDataChangeConfigurationsByCompany(
			String cmpCode) throws DCLException {

		PreparedStatement prepStmt = queryHelper
				.getReadDCLConfigByCompanyStatement();
		try {
			// Only the company code is bound; the statement must have exactly one placeholder.
			prepStmt.setString(1, cmpCode);
			ResultSet rsDCLConfig = prepStmt.executeQuery();
			Map<String, Map<String, DataChangeConfiguration>> configByTypeAndContainerName = processByTypeAndContainerName(
					rsDCLConfig);
			rsDCLConfig.close();
			prepStmt.close();
			return configByTypeAndContainerName;
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}

	/**
	 * This method is used for inserting a new DCL configuration.
	 * 
	 * @param dclConfig
	 *            DCL configuration which is to be inserted in database.
	 * @return true if DCL configuration is inserted successfully.
	 * @throws DCLException
	 */
	public boolean insertDataChangeConfiguration(DataChangeConfiguration dclConfig)
			throws DCLException {
	
		PreparedStatement prepStmt = queryHelper.getInsertDCLConfigStatement();
		try {
			// set parameters
			prepStmt.setInt(1, dclConfig.getConfigId());
			prepStmt.setString(2, dclConfig.getCompanyCode());
			prepStmt.setString(3, dclConfig.getContainerName());
			prepStmt.setString(4, dclConfig.getContainerType());
			prepStmt.setString(5, dclConfig.getLogLevel());
			prepStmt.setString(6, dclConfig.isLoggingEnabled() ? Y : N);
			prepStmt.setString(7, dclConfig.getDeltaChangeCalculatorName());

			int updatedCount = prepStmt.executeUpdate();
			prepStmt.close();
			// Any row count other than 1 is reported as false rather than thrown.
			return (updatedCount == 1);
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}

	/**
	 * This method is used for updating the DCL configuration for given
	 * configuration id.
	 * 
	 * @param dclConfig
	 *            DCL configuration which is to be updated in database.
	 * @return true if DCL configuration is updated successfully.
	 * @throws DCLException
	 */
	public boolean updateDataChangeConfiguration(DataChangeConfiguration dclConfig)
			throws DCLException {
		PreparedStatement prepStmt = queryHelper.getUpdateDCLConfigStatement();
		try {
			// set parameters
			prepStmt.setString(1, dclConfig.getLogLevel());
			prepStmt.setString(2, dclConfig.isLoggingEnabled() ? Y : N);
			prepStmt.setString(3, dclConfig.getDeltaChangeCalculatorName());
			prepStmt.setInt(4, dclConfig.getConfigId());

			int updatedCount = prepStmt.executeUpdate();
			prepStmt.close();
			// False when no row has the given config id.
			return (updatedCount == 1);
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}

	/**
	 * This method process the resultset passed to it and returns map of
	 * DataChangeConfiguration.
	 * 
	 * @param rsDCLConfig
	 *            result set of query execution.
	 * @return map of map of DCL configuration for containers.
	 * @throws DCLException
	 */
	public Map<String, Map<String, DataChangeConfiguration>> processByTypeAndContainerName(
			ResultSet rsDCLConfig) throws DCLException {

		// All three type keys are always present, each with a possibly empty map, so callers can
		// look a type up without a null check.
		Map<String, Map<String, DataChangeConfiguration>> configByTypeAndContainerName = new HashMap<>();

		// TreeMap keeps container names sorted; a null container name would make put throw.
		TreeMap<String, DataChangeConfiguration> lkpTblNameToConfig = new TreeMap<>();

		TreeMap<String, DataChangeConfiguration> ctgNameToConfig = new TreeMap<>();

		TreeMap<String, DataChangeConfiguration> hierNameToConfig = new TreeMap<>();

		configByTypeAndContainerName
				.put(ContainerType.CATALOG.name(), ctgNameToConfig);

		configByTypeAndContainerName
				.put(ContainerType.LOOKUP_TABLE.name(), lkpTblNameToConfig);

		configByTypeAndContainerName
				.put(ContainerType.HIERARCHY.name(), hierNameToConfig);

		try {
			while (rsDCLConfig.next()) {

				DataChangeConfiguration dclConfig = processRecord(rsDCLConfig);

				// Rows whose type matches none of the three names are dropped silently; a null
				// type throws NullPointerException.
				if (dclConfig.getContainerType().equals(
						ContainerType.CATALOG.name())) {

					// A later row with the same container name replaces the earlier one.
					ctgNameToConfig.put(dclConfig.getContainerName(),
							dclConfig);
				} else if (dclConfig.getContainerType().equals(
						ContainerType.HIERARCHY.name())) {

					hierNameToConfig.put(dclConfig.getContainerName(),
							dclConfig);
				} else if (dclConfig.getContainerType().equals(
						ContainerType.LOOKUP_TABLE.name())) {

					lkpTblNameToConfig.put(dclConfig.getContainerName(),
							dclConfig);
				}
			}
		} catch (SQLException e) {
			throw new DCLException(e);
		}
		return configByTypeAndContainerName;
	}

	/**
	 * This method process the record passed to it and returns
	 * DataChangeConfiguration object.
	 * 
	 * @param rsDCLConfig
	 *            result set of query execution.
	 * @return DCL configuration.
	 * @throws SQLException
	 */
	private DataChangeConfiguration processRecord(ResultSet rsDCLConfig)
			throws SQLException {

		// getInt returns 0 for a SQL NULL id.
		int configId = rsDCLConfig.getInt(DLC_CONFIG_ID);
		String cmpCode = rsDCLConfig.getString(DLC_COMPANY_CODE);
		String containerName = rsDCLConfig.getString(DLC_CONTAINER_NAME);
		String containerType = rsDCLConfig.getString(DLC_CONTAINER_TYPE);
		String logLevel = rsDCLConfig.getString(DLC_LOG_LEVEL);
		String enabled = rsDCLConfig.getString(DLC_ENABLED);
		String changeCalculator = rsDCLConfig
				.getString(DLC_CHANGE_CALC_CLASS);
		Timestamp lastModifiedDate = rsDCLConfig
				.getTimestamp(DLC_LAST_MODIFIED);

		// A null enabled column is mapped to "" first, so it reads as disabled instead of
		// throwing.
		DataChangeConfigurationEntity dclConfigEntity = new DataChangeConfigurationEntity(
				configId, cmpCode, containerName, containerType, logLevel,
				StringUtils.checkString(enabled, "").equals("Y"),
				lastModifiedDate, changeCalculator);
		return new DataChangeConfiguration(dclConfigEntity);
	}
	
	/**
	 * Returns -1 when the sequence query yields no row.
	 */
	public int getNextSeqForDLCConfig() throws DCLException {
		PreparedStatement prepStmt = queryHelper.getReadNextDCLConfigIdStatement();
		try {
			ResultSet rsSequence = prepStmt.executeQuery();
			int sequence = -1;
			if (rsSequence.next()) {// there is at most 1 result
				sequence = rsSequence.getInt(1);
			}
			rsSequence.close();
			prepStmt.close();
			return sequence;
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}

	/**
	 * Returns true whenever no SQLException occurs, even if no row was deleted; the row count is
	 * ignored.
	 */
	public boolean deleteDataChangeConfiguration(String containerName,
			String containerType, String cmpCode) throws DCLException {
		
		boolean isDeleted = false;
		PreparedStatement prepStmt = queryHelper
				.getDeleteDCLConfigStatement();
		try {
			prepStmt.setString(1, containerName);
			prepStmt.setString(2, containerType);
			prepStmt.setString(3, cmpCode);
			prepStmt.executeUpdate();
			prepStmt.close();
			isDeleted = true;
		} catch (SQLException e) {
			throw new DCLException(e);
		}
		return isDeleted;
	}

	public List<String> getDCLConfiguredContainers(String containerType,
			String cmpCode) throws DCLException {
		PreparedStatement prepStmt = queryHelper
				.getReadDCLContainerNamesStatement();
		try {
			// Type is bound before company code, the reverse of the other lookups.
			prepStmt.setString(1, containerType);
			prepStmt.setString(2, cmpCode);
			ResultSet rsContainerNames = prepStmt.executeQuery();
			List<String> lsContainerNames = processContainerNames(rsContainerNames);
			rsContainerNames.close();
			prepStmt.close();
			return lsContainerNames;
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}
	/**
	 * Reads only the container name column, so the statement's select list must include it under
	 * that label.
	 */
	private List<String> processContainerNames(ResultSet rsContainerNames)
			throws SQLException {
		List<String> lsContainerNames = new ArrayList<>();
		while (rsContainerNames.next()) {
			lsContainerNames.add(rsContainerNames
					.getString(DLC_CONTAINER_NAME));
		}
		return lsContainerNames;
	}


}
