/*
 * Builds the JDBC prepared statements for the DCL configuration, pluggable-processor and delta-log
 * tables, all on one connection passed in at construction. Portable SQL lives here as constants,
 * and subclasses supply the SQL that differs by database: delta-log inserts, the processor insert
 * and next-config-id reads. Each get...Statement method looks up its SQL through a getter and
 * hands it to getPreparedStatement. The transaction and lifecycle methods act on that same
 * connection, so every statement from one helper shares its transaction. getQueryHelper picks the
 * subclass from the configured database type.
 */
package com.ibm.pim.dcl.entityprocessor;

import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.ConnectionUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/** Abstract class of QueryHelper interface which gives an interface to developer to fire queries on DCL tables */
public abstract class AbstractQueryHelper implements QueryHelper  {


	/**
	 * Shared by every statement and transaction call. It is set once in the constructor and never
	 * replaced.
	 */
	private Connection connection = null;
	private static final String DB2 = "DB2";
	private static final String ORACLE = "ORACLE";

	/**
	 * Parameters in order: container name, container type, company code.
	 */
	public static final String DELETE_DCL_CONFIG = "DELETE FROM TDCL_DLC_DATACHANGE_CONFIG WHERE DLC_CONTAINER_NAME = ? AND DLC_CONTAINER_TYPE = ? AND DLC_COMPANY_CODE = ?";

	public static final String READ_DCL_CONTAINER_NAMES="SELECT DLC_CONTAINER_NAME FROM TDCL_DLC_DATACHANGE_CONFIG WHERE DLC_CONTAINER_TYPE = ? AND DLC_COMPANY_CODE = ?";

	public static final String READ_DCL_CONFIG_BY_COMPANY="SELECT * FROM TDCL_DLC_DATACHANGE_CONFIG WHERE DLC_COMPANY_CODE = ?";

	public static final String READ_DCL_CONFIG_BY_NAMETYPE="SELECT * FROM TDCL_DLC_DATACHANGE_CONFIG WHERE DLC_CONTAINER_NAME = ? AND DLC_CONTAINER_TYPE = ? AND DLC_COMPANY_CODE = ?";

	/**
	 * There is no column list, so the seven placeholders fill the table's first seven columns in
	 * declared order. The eighth column gets the database time.
	 */
	public final String INSERT_DCL_CONFIG = "INSERT INTO TDCL_DLC_DATACHANGE_CONFIG VALUES (?,?,?,?,?,?,?,CURRENT_TIMESTAMP)";

	/**
	 * Parameters in order: log level, enabled flag, change-calc class, config id. The
	 * last-modified column is set by the database, not by a parameter.
	 */
	public final String UPDATE_DCL_CONFIG = "UPDATE TDCL_DLC_DATACHANGE_CONFIG SET DLC_LOG_LEVEL = ? , DLC_ENABLED = ?  , DLC_CHANGE_CALC_CLASS = ? , DLC_LAST_MODIFIED = CURRENT_TIMESTAMP WHERE DLC_CONFIG_ID = ?";

	public final String READ_ALL_DCL_CONFIG = "SELECT * FROM TDCL_DLC_DATACHANGE_CONFIG";

	/** SQL to read the PLP records with the given DCL CONFIG ID */
	private static final String READ_PLP_BY_CONFIGID = "SELECT * from TDCL_PLP_PLUGGABLE_PROCESSOR WHERE PLP_DLC_CONFIG_ID = ?";

	/**
	 * SQL to delete the records from TDCL_PLP_PLUGGABLE_PROCESSOR based on the DCL CONFIG ID
	 */
	private static final String DELETE_PLP_BY_CONFIGID = "DELETE FROM TDCL_PLP_PLUGGABLE_PROCESSOR WHERE PLP_DLC_CONFIG_ID = ?";

	/**
	 * SQL to update the PLP dispatcher and formatter classes based on unique processor ID
	 */
	private static final String UPDATE_DEFAULT_PLP_PROCESSOR = "UPDATE TDCL_PLP_PLUGGABLE_PROCESSOR SET  PLP_FORMATTER_CLASS = ?, PLP_DISPATCHER_CLASS = ? WHERE PLP_PROCESSOR_ID = ?";
	
	/**
	 * Joins each processor to its config and keeps only configs whose log level is 'A'. The
	 * ordering keeps one config's processors together, in dispatch sequence.
	 */
	private static final String READ_ALL_PROCESSORS_FOR_CONFIG_ATTRIBUTE_LEVEL = "SELECT A.* FROM TDCL_PLP_PLUGGABLE_PROCESSOR A, TDCL_DLC_DATACHANGE_CONFIG WHERE PLP_DLC_CONFIG_ID = DLC_CONFIG_ID AND DLC_LOG_LEVEL = 'A' ORDER BY PLP_DLC_CONFIG_ID ASC , PLP_SEQUENCE_OF_DISPATCH ASC";
	
	/** {@inheritDoc} */
	public String getReadPLPByConfigId() {
		return READ_PLP_BY_CONFIGID;
	}

	/** {@inheritDoc} */
	public String getDeletePLPByConfigId() {
		return DELETE_PLP_BY_CONFIGID;
	}

	/** {@inheritDoc} */
	public String getUpdateDefaultPLPProcessor() {
		return UPDATE_DEFAULT_PLP_PROCESSOR ;
	}
	
	public String getReadAllProcessorsForConfig() {
		return READ_ALL_PROCESSORS_FOR_CONFIG_ATTRIBUTE_LEVEL ;
	}

	/** {@inheritDoc} */
	public PreparedStatement getReadPLPByConfigIdStatement() throws DCLException {
		return getPreparedStatement(getReadPLPByConfigId());
	}

	/** {@inheritDoc} */
	public PreparedStatement getDeletePLPByConfigIdStatement() throws DCLException {
		return getPreparedStatement(getDeletePLPByConfigId());
	}

	/** {@inheritDoc} */
	public PreparedStatement getInsertPLPProcessorStatement() throws DCLException {
		return getPreparedStatement(getInsertPLPProcessor());
	}


	/** {@inheritDoc} */
	public PreparedStatement getUpdateDefaultPLPProcessorStatement() throws DCLException {
		return getPreparedStatement(getUpdateDefaultPLPProcessor());
	}
	
	/** {@inheritDoc} */
	public PreparedStatement getReadAllProcessorsForConfigStatement() throws DCLException {
		return getPreparedStatement(getReadAllProcessorsForConfig());
	}


	/**
	 * The helper works only through this connection and does not open a second one.
	 */
	protected AbstractQueryHelper(Connection connection) {
		this.connection = connection;
	}

  
	/**
	 * Each call prepares a new statement on the shared connection. Nothing in this class closes
	 * the statements it returns.
	 */
	public PreparedStatement getDeltaItemStatement() throws DCLException {
		return getPreparedStatement(getDeltaItemQuery());
	}

	public PreparedStatement getDeltaCategoryStatement() throws DCLException {
		return getPreparedStatement(getDeltaCategoryQuery());
	}

	public PreparedStatement getDeltaLkpEntryStatement() throws DCLException {
		return getPreparedStatement(getDeltaLkpEntryQuery());
	}

	public PreparedStatement getDeleteDCLConfigStatement() throws DCLException {
		return getPreparedStatement(getDeleteDCLConfig());
	}
	public PreparedStatement getReadDCLContainerNamesStatement() throws DCLException {
		return getPreparedStatement(getReadDCLContainerNames());
	}
	
	public PreparedStatement getReadDCLConfigByCompanyStatement() throws DCLException {
		return getPreparedStatement(getReadDCLConfigByCompany());
	}

	public PreparedStatement getReadDCLConfigByNameAndTypeStatement() throws DCLException {
		return getPreparedStatement(getReadDCLConfigByNameAndType());
	}

	public PreparedStatement getInsertDCLConfigStatement() throws DCLException {
		return getPreparedStatement(getInsertDCLConfig());
	}

	public PreparedStatement getUpdateDCLConfigStatement() throws DCLException {
		return getPreparedStatement(getUpdateDCLConfig());
	}
	public PreparedStatement getReadAllDCLConfigStatement() throws DCLException {
		return getPreparedStatement(getReadAllDCLConfig());
	}
	/**
	 * The SQL comes from the subclass, because reading the next sequence value differs by
	 * database.
	 */
	public PreparedStatement getReadNextDCLConfigIdStatement() throws DCLException {
		return getPreparedStatement(getReadNextDCLConfigId());
	}
	

	public static String getDeleteDCLConfig() {
		return DELETE_DCL_CONFIG;
	}

	public static String getReadDCLConfigByNameAndType() {
		return READ_DCL_CONFIG_BY_NAMETYPE;
	}

	public static String getReadDCLConfigByCompany() {
		return READ_DCL_CONFIG_BY_COMPANY;
	}
	public static String getReadDCLContainerNames() {
		return READ_DCL_CONTAINER_NAMES;
	}

	public String getInsertDCLConfig() {
		return INSERT_DCL_CONFIG;
	}

	public String getReadAllDCLConfig(){
		return READ_ALL_DCL_CONFIG;
	}

	protected abstract String getReadNextDCLConfigId();
	public String getUpdateDCLConfig() {
		return UPDATE_DCL_CONFIG;
	}

	/**
	 * Prepares the same SQL as getDeltaItemStatement.
	 */
	public PreparedStatement getDeltaItemQueryStatement() throws DCLException {
		return getPreparedStatement(getDeltaItemQuery());
	}

	public PreparedStatement getDeltaCategoryQueryStatement() throws DCLException {
		return getPreparedStatement(getDeltaCategoryQuery());
	}

	public PreparedStatement getDeltaLkpEntryQueryStatement() throws DCLException {
		return getPreparedStatement(getDeltaLkpEntryQuery());
	}

	/**
	 * Any SQLException is wrapped in DCLException, so callers of every get...Statement method deal
	 * with a single exception type.
	 */
	protected PreparedStatement getPreparedStatement(String sql) throws DCLException {
		try {
			return connection.prepareStatement(sql);
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}

	public abstract String getDeltaCategoryQuery();

	public abstract String getInsertPLPProcessor();


	public abstract String getDeltaItemQuery();

	/**
	 * Applies to the shared connection and therefore to every statement this helper has prepared.
	 * Pass false before a multi-statement change that commit or rollback should settle as one
	 * unit.
	 */
	public void setAutoCommit(boolean auto) throws DCLException {
		try {
			connection.setAutoCommit(auto);
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}

	public void close() throws DCLException {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}

	public void commit() throws DCLException {
		try {
			connection.commit();
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}

	public boolean isClosed() throws DCLException {
		try {
			return connection.isClosed();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DCLException(e);
		}
	}

	public void rollback() throws DCLException {
		try {
			connection.rollback();
		} catch (SQLException e) {
			throw new DCLException(e);
		}
	}

	public abstract String getDeltaLkpEntryQuery();

	/**
	 * Opens a connection, then matches the configured type exactly against "DB2" or "ORACLE". For
	 * example, "DB2" yields a DB2QueryHelper wrapping the new connection. Any other value,
	 * including null, leads to a DCLException naming the type.
	 */
	public static QueryHelper getQueryHelper() throws DCLException {
		Connection con = ConnectionUtils.getDatabaseConnection();
		String dbType = ConnectionUtils.getDbType();
		if(DB2.equals(dbType))
			return new DB2QueryHelper(con);
		if(ORACLE.equals(dbType))
			return new OracleQueryHelper(con);

		throw new DCLException("The DB Type "+dbType+" is not supported.");
	}
	
	/**
	 * Hands the connection to ConnectionUtils.cleanupConnection instead of closing it directly. A
	 * failure there is reported as a DCLException with a fixed message.
	 */
	public void cleanup() throws DCLException {
		try {
			ConnectionUtils.cleanupConnection(this.connection);
		} catch (SQLException e) {
			throw new DCLException("Error while closing a connection");
		}
	}
}
