/*
 * Supplies prepared statements and transaction control to the export code. Each getter hands back
 * a PreparedStatement for one query, and the caller binds the parameters, executes it and closes
 * it, as PropagationGroupProcessor does. Alongside the getters, the interface exposes auto-commit,
 * commit, rollback, close and isClosed, so callers can group the work of several statements.
 */
package com.ibm.pim.mdmexport.entityprocessor;

import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.mdmexport.exception.MDMExportException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface QueryHelper {

	public PreparedStatement getNextValForLETStatement() throws MDMExportException;

	public PreparedStatement getDeleteLETForPropagationGroupStatement() throws MDMExportException;

	public PreparedStatement getReadCurrentTimeStatement() throws MDMExportException;

	public PreparedStatement getReadDLStatement(DataChangeConfiguration.ContainerType type) throws MDMExportException;

	public PreparedStatement getDLUpdateCountStatement(DataChangeConfiguration.ContainerType type) throws MDMExportException;

	public PreparedStatement getReadELStatement(DataChangeConfiguration.ContainerType type) throws MDMExportException;

	public PreparedStatement getReadLastExportTimeStatement() throws MDMExportException;

	public PreparedStatement getWriteExportTimeStatement() throws MDMExportException;

	public void cleanUp() throws MDMExportException;
	
	/**
	 * Callers bind one int id and expect rows of nine columns in the order
	 * PropagationGroupProcessor.processRecord reads them.
	 */
	public PreparedStatement getReadPropagationGroupById() throws MDMExportException;

	/**
	 * Bound with seven group values, then the group id as parameter 8 and the company code as
	 * parameter 9.
	 */
	public PreparedStatement getUpdatePropagationGroupStatement() throws MDMExportException;

	/**
	 * Callers read the new id as an int from the first column of the first row.
	 */
	public PreparedStatement getReadNextValForPropagationGroupStatement() throws MDMExportException;

	/**
	 * Bound in the order company code, id, then the seven group values.
	 */
	public PreparedStatement getInsertPropagationGroupStatement() throws MDMExportException;

	/**
	 * Takes the group name as parameter 1 and the company code as parameter 2.
	 */
	public PreparedStatement getReadPropagationGroupByNameAndCompanyStatement() throws MDMExportException;

	/**
	 * Unlike the statement getters, this takes raw SQL text and throws SQLException rather than
	 * MDMExportException.
	 */
	public int executeUpdate(String sql) throws SQLException;

	public PreparedStatement getInsertPropagationContainerStatement() throws MDMExportException;

	public PreparedStatement getInsertFilerHierarchyStatement() throws MDMExportException;
	
	public PreparedStatement getDeleteFilterHierarchyStatement() throws MDMExportException;

	public PreparedStatement getInsertPropagationAttrCollStatement() throws MDMExportException;
	
	public PreparedStatement getDeletePropagationAttrCollStatement() throws MDMExportException;

	public PreparedStatement getReadFilterAttrCollsByPrgIdAndCmpCodeStatment() throws MDMExportException;

	public PreparedStatement getReadFilterAttrCollsByContainerId() throws MDMExportException;

	public PreparedStatement getUpdatePropagationContainerForOrderOfExportStatement() throws MDMExportException;

	public PreparedStatement getReadNextSeqForPropagationContainerIdStatement() throws MDMExportException;

	public PreparedStatement getReadPropagationContainersByGroupIdStatement() throws MDMExportException;	
	
	public PreparedStatement getReadPropagationGroupByCompanyStatement() throws MDMExportException;
	
	public PreparedStatement getReadAvailableContainersForNewGroupStatement() throws MDMExportException;

	public PreparedStatement getReadAvailableContainersForGroupIdStatement() throws MDMExportException;

	public PreparedStatement getReadFilterHiersByCtgIdAndCmpCodeStatement() throws MDMExportException;

	public PreparedStatement getReadFilterHiersByPrgIdAndCmpCodeStatement() throws MDMExportException;

	public void cleanupQueryHelperForConnection();

	/**
	 * Bound with only the group id; callers treat exactly one deleted row as success.
	 */
	public PreparedStatement getDeletePropagationGroupStatement() throws MDMExportException;

	/**
	 * Parameter 1 takes the string Y or N and parameter 2 the group id.
	 */
	public PreparedStatement getUpdateDeployStatusStatement() throws MDMExportException;
	
	public void setAutoCommit(boolean autoCommit) throws MDMExportException;

	public void commit() throws MDMExportException;

	public void rollback() throws MDMExportException;
	
	public void close() throws MDMExportException;
	
	public boolean isClosed() throws MDMExportException;

	public PreparedStatement getDeletePropagationAttrCollForGroupStatement() throws MDMExportException;

	public PreparedStatement getDeleteFilterHiersForGroupStatement() throws MDMExportException;

	public PreparedStatement getDeleteContainersForGroupStatement() throws MDMExportException;

}
