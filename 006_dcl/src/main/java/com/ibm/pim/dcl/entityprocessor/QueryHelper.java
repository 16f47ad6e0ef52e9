package com.ibm.pim.dcl.entityprocessor;

import com.ibm.pim.dcl.exception.DCLException;

import java.sql.PreparedStatement;

/**
 * This interface is for abstracting the implementation of query processor for
 * DCL configuration tables information elements. This interface should be
 * implemented by all the databases supported and the consuming code should be
 * based on the definition provided by the interface so that at runtime it can
 * use the class belonging to appropriate vendor implementation.
 * 
 * 
 */
public interface QueryHelper {
	
	/**
	 * Vendor-specific insert SQL for the delta log tables; implementations such as
	 * OracleQueryHelper supply it.
	 */
	public abstract String getDeltaItemQuery() ;

	public abstract String getDeltaCategoryQuery() ;

	public abstract String getDeltaLkpEntryQuery() ;

	public abstract PreparedStatement getDeltaItemStatement() throws DCLException ;

	public abstract PreparedStatement getDeltaCategoryStatement() throws DCLException;

	public abstract PreparedStatement getDeltaLkpEntryStatement() throws DCLException ;

	/**
	 * This is to obtain a prepared statement for updating DCL configuration
	 * record in respective set up tables.
	 * 
	 * @return PreparedStatement object for updating DCL configuration.
	 * @throws DCLException
	 */
	public PreparedStatement getUpdateDCLConfigStatement() throws DCLException;

	/**
	 * This is to obtain a prepared statement for storing or adding a new DCL
	 * configuration record into respective set up tables.
	 * 
	 * @return PreparedStatement object for saving DCL configuration.
	 * @throws DCLException
	 */
	public PreparedStatement getInsertDCLConfigStatement() throws DCLException;

	/**
	 * Prepared statement for getting all DCl configuration.
	 * 
	 * @return PreparedStatement object for reading DCL configuration.
	 * @throws DCLException
	 */
	public PreparedStatement getReadAllDCLConfigStatement() throws DCLException;

	/**
	 * Prepared statement for reading next DCLConfig table sequence number.
	 * 
	 * @return PreparedStatement object for reading next ID.
	 * @throws DCLException
	 */
	public PreparedStatement getReadNextDCLConfigIdStatement()
			throws DCLException;

	/**
	 * Prepared statement for getting container name with DCL configuration.
	 * 
	 * @return PrepardStatement object for reading container names.
	 * @throws DCLException
	 */
	public PreparedStatement getReadDCLContainerNamesStatement()
			throws DCLException;

	/**
	 * Prepared statement for getting all DCL configuration based on
	 * company code.
	 * 
	 * @return PrepardStatement object for reading DCL configuration.
	 * @throws DCLException
	 */

	public PreparedStatement getReadDCLConfigByCompanyStatement()
			throws DCLException;

	/**
	 * Prepared statement getting DCL configuration for company , container type
	 * and container name.
	 * 
	 * @return PrepardStatement object for reading DCL configuration.
	 * @throws DCLException
	 */
	public PreparedStatement getReadDCLConfigByNameAndTypeStatement()
			throws DCLException;

	/**
	 * Prepared statement for getting PLP processors for given configuration
	 * id.
	 * 
	 * @return PrepardStatement object for reading PLP configuration.
	 * @throws DCLException
	 */
	public PreparedStatement getReadPLPByConfigIdStatement()
			throws DCLException;

	/**
	 * Prepared statement for deleting DCL configuration.
	 * 
	 * @return PrepardStatement object for deleting DCL configuration.
	 * @throws DCLException
	 */
	public PreparedStatement getDeleteDCLConfigStatement() throws DCLException;

	/**
	 * This is to obtain a prepared statement for storing or adding a new PLP
	 * configuration record into respectively setup tables.
	 * 
	 * @return PreparedStatement object for saving PLP configuration.
	 * @throws DCLException
	 */
	public PreparedStatement getInsertPLPProcessorStatement()
			throws DCLException;

	/**
	 * This is to obtain a prepared statement for updating PLP processor record
	 * for change set up tables.
	 * 
	 * @return PreparedStatement object for updating PLP configuration.
	 * @throws DCLException
	 */
	public PreparedStatement getUpdateDefaultPLPProcessorStatement()
			throws DCLException;

	/**
	 * Prepared statement for deleting all PLP configured row.
	 * 
	 * @return PrepardStatement object for deleting PLP configuration.
	 * @throws DCLException
	 */
	public PreparedStatement getDeletePLPByConfigIdStatement()
			throws DCLException;

	/**
	 * Read statement whose rows are grouped by PLP_DLC_CONFIG_ID in
	 * PLPProcQueryProcessor.getAllProcessors.
	 */
	public PreparedStatement getReadAllProcessorsForConfigStatement()
			throws DCLException;

	/**
	 * This is to set auto commit mode true or false for database connection in
	 * QueryHelper class.<br>
	 * <br>
	 * For multiple database operations we can set to non-auto commit and after
	 * performing all operations we can commit in the end.
	 * 
	 * @param autoCommit
	 *            Boolean value to provide auto commit flag.
	 * @throws DCLException
	 */
	public void setAutoCommit(boolean autoCommit) throws DCLException;

	/**
	 * This method commits all the database operations performed by calling one
	 * of QueryHelper public method. <br>
	 * This commit should be made explicitly if auto commit is false.
	 * 
	 * @throws DCLException
	 */
	public void commit() throws DCLException;

	/**
	 * This call it to rollback calls made upon database connection.
	 * 
	 * @throws DCLException
	 */
	public void rollback() throws DCLException;

	/**
	 * This method is used to close database connection used internally.
	 * 
	 * @throws DCLException
	 */
	public void close() throws DCLException;

	/**
	 * This method is used to check whether database connection of
	 * QueryHelper is closed or valid.
	 * 
	 * @return true if database connection is closed, false if it is not closed.
	 * @throws DCLException
	 */
	public boolean isClosed() throws DCLException;

	/**
	 * This cleans up the query helper.
	 * 
	 * @throws DCLException
	 */
	public void cleanup() throws DCLException;
}
