/*
 * Reads and writes pluggable processor rows through prepared statements taken from a QueryHelper,
 * turning every SQLException into a DCLException. Rows become PLPProcessor objects in
 * processRecord, and are then either listed in result order for one configuration or grouped by
 * configuration id for all of them. The insert, update and delete methods return true whenever no
 * exception is thrown, whatever the affected row count. Commit and rollback are left to the
 * QueryHelper and its caller.
 */
package com.ibm.pim.dcl.entityprocessor;

import com.ibm.pim.dcl.configuration.PLPProcessor;
import com.ibm.pim.dcl.configuration.entity.PLPProcessorEntity;
import com.ibm.pim.dcl.exception.DCLException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used for creation of internal representation of PLPProcessor configuration.
 * 
 */
public class PLPProcQueryProcessor {
	
	/**
	 * Flag values written to PLP_ENABLED; on read only an exact "Y" means enabled.
	 */
	private static final String N= "N";
	
	private static final String Y= "Y";
	
	/**
	 * Column labels read by processRecord; they must match the names the select statements return.
	 */
	private static final String PLP_LAST_MODIFIED = "PLP_LAST_MODIFIED";

	private static final String PLP_ENABLED = "PLP_ENABLED";

	private static final String PLP_SEQUENCE_OF_DISPATCH = "PLP_SEQUENCE_OF_DISPATCH";

	private static final String PLP_DISPATCHER_CLASS = "PLP_DISPATCHER_CLASS";

	private static final String PLP_FORMATTER_CLASS = "PLP_FORMATTER_CLASS";

	private static final String PLP_DLC_CONFIG_ID = "PLP_DLC_CONFIG_ID";

	private static final String PLP_PROCESSOR_ID = "PLP_PROCESSOR_ID";

	/**
	 * Source of every statement used here; this class closes the statements but never the helper
	 * or its connection.
	 */
	private QueryHelper queryHelper;

	/**
	 * This constructor initializes Query processor with query helper class
	 * instance.
	 * 
	 * @param queryHelper
	 *            query helper class instance.
	 */
	public PLPProcQueryProcessor(QueryHelper queryHelper) {
		this.queryHelper = queryHelper;

	}
	
	/**
	 * This method deletes PLP processors based on DCL config Id.
	 * 
	 * @param configId
	 *            The config id.
	 * @return true if processors are deleted successfully.
	 * @throws DCLException
	 *             if any error occurs during operation.
	 */
	public boolean deletePLPProcessorsByConfigId(int configId)
			throws DCLException {
		try {
			PreparedStatement prepStmt = queryHelper
					.getDeletePLPByConfigIdStatement();
			prepStmt.setInt(1, configId);
			prepStmt.executeUpdate();
			prepStmt.close();
		} catch (SQLException e) {
			throw new DCLException(e);
		}
		// Returns true even when no row had that config id.
		return true;
	}
	
	public boolean insertPluggableProcessor(PLPProcessor processor)
			throws DCLException {
		try {
			PreparedStatement prepStmt = queryHelper
					.getInsertPLPProcessorStatement();
			// Bind order must follow the insert's placeholders; the processor id and timestamp are
			// left to the SQL itself.
			prepStmt.setInt(1, processor.getConfigId());
			prepStmt.setString(2, processor.getFormatter());
			prepStmt.setString(3, processor.getDispatcher());
			prepStmt.setInt(4, processor.getDispatchSequence());
			prepStmt.setString(5, processor.isEnabled() ? Y : N);
			prepStmt.executeUpdate();
			prepStmt.close();
		} catch (SQLException e) {
			throw new DCLException(e);
		}
		return true;
	}
		
	public boolean updatePluggableProcessor(PLPProcessor processor) throws DCLException {
		PreparedStatement prepStmt = queryHelper
				.getUpdateDefaultPLPProcessorStatement();
		// Only formatter, dispatcher and the processor id key are bound; dispatch sequence and
		// enabled flag are not passed.
		try {
			// set parameters
			prepStmt.setString(1, processor.getFormatter());
			prepStmt.setString(2, processor.getDispatcher());		
			prepStmt.setInt(3, processor.getProcessorId());
			prepStmt.executeUpdate();
			prepStmt.close();
		} catch (SQLException e) {
			throw new DCLException(e);
		}

		return true;
	}

	public List<PLPProcessor> getPluggableProcessorsByConfigId(int configId)
			throws DCLException {
		List<PLPProcessor> processors = null;
		try {
			PreparedStatement prepStmt = queryHelper
					.getReadPLPByConfigIdStatement();
			prepStmt.setInt(1, configId);
			ResultSet rsProcessors = prepStmt.executeQuery();
			processors = processByConfigId(rsProcessors);
			// Closing the statement also closes its result set under JDBC.
			prepStmt.close();
		} catch (SQLException e) {
			throw new DCLException(e);
		}
		return processors;
	}
	private List<PLPProcessor> processByConfigId(ResultSet rsProcessors)
			throws SQLException {

		List<PLPProcessor> processors = new ArrayList<>();
		while (rsProcessors.next()) {
			PLPProcessor processor = processRecord(rsProcessors);
			processors.add(processor);
		}
		return processors;
	}
	/**
	 * Groups rows by config id, keeping row order within each list; rows for config 7 (id 1),
	 * config 9 (id 2) and config 7 (id 3) give {7: [1, 3], 9: [2]}.
	 */
	private Map<Integer, List<PLPProcessor>> processProcessorsByConfigId(
			ResultSet rsProcessors) throws SQLException {

		Map<Integer, List<PLPProcessor>> mConfigIdToProcessors = new HashMap<>();
		List<PLPProcessor> processors = null;
		while (rsProcessors.next()) {
			PLPProcessor processor = processRecord(rsProcessors);
			int dclConfigId = processor.getConfigId();
			processors = mConfigIdToProcessors.get(dclConfigId);
			// The first row for a config id creates and registers its list; later rows append to
			// that same list.
			if (mConfigIdToProcessors.get(dclConfigId) == null) {
				processors = new ArrayList<>();
				mConfigIdToProcessors.put(dclConfigId, processors);
			}
			processors.add(processor);
		}
		return mConfigIdToProcessors;
	}

	private PLPProcessor processRecord(ResultSet rsProcessor)
			throws SQLException {

		int processId = rsProcessor.getInt(PLP_PROCESSOR_ID);
		int configId = rsProcessor.getInt(PLP_DLC_CONFIG_ID);
		String formatter = rsProcessor.getString(PLP_FORMATTER_CLASS);
		String dispatcher = rsProcessor.getString(PLP_DISPATCHER_CLASS);
		int sequenceOfDispatch = rsProcessor
				.getInt(PLP_SEQUENCE_OF_DISPATCH);
		// A NULL PLP_ENABLED gives null here, which the Y comparison below turns into false, as it
		// does for "N" or "y".
		String enabled = rsProcessor.getString(PLP_ENABLED);
		Timestamp lastModified = rsProcessor.getTimestamp(PLP_LAST_MODIFIED);

		return new PLPProcessor(new PLPProcessorEntity(processId, configId,
				formatter, dispatcher, sequenceOfDispatch, Y.equals(enabled),
				lastModified));
	}

	public PLPProcessor getPluggableProcessorById(int processorId,
			String cmpCode) {
		return null;
	}

	/**
	 * Configurations with no processors have no key in the returned map, so a lookup for them
	 * yields null; an empty table yields an empty map.
	 */
	public Map<Integer, List<PLPProcessor>> getAllProcessors()
			throws DCLException {
		
		try {
			PreparedStatement prepStmt = queryHelper
					.getReadAllProcessorsForConfigStatement();
			ResultSet rsConfig = prepStmt.executeQuery();
			Map<Integer, List<PLPProcessor>> mConfigIdToProcessors = processProcessorsByConfigId(rsConfig);
			prepStmt.close();
			return mConfigIdToProcessors;
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}


}
