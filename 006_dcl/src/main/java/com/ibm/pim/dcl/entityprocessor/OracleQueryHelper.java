/*
 * Supplies Oracle SQL text to the shared query helper base class: delta-log inserts for
 * categories, items and lookup entries, the pluggable processor insert, and the query for the next
 * configuration id. Each insert fills its key column from an Oracle sequence's nextval and its
 * last column from current_timestamp, so callers bind only the positional placeholders in between,
 * in table column order.
 */
package com.ibm.pim.dcl.entityprocessor;

import java.sql.Connection;

public class OracleQueryHelper extends AbstractQueryHelper implements QueryHelper {

	private static final String CATEGORY_DELTA_PERSIST_ORACLE_SQL = "insert into TDCL_CDL_CATEGORY_DELTA_LOG values (QDCL_CDL_DELTA_ID.nextval ,?,?,?,?,?,?,current_timestamp)";

	private static final String ITEM_DELTA_PERSIST_ORACLE_SQL = "insert into TDCL_IDL_ITEM_DELTA_LOG values (QDCL_IDL_DELTA_ID.nextval ,?,?,?,?,?,?,current_timestamp)";

	private static final String LKP_ENTRY_DELTA_PERSIST_ORACLE_SQL = "insert into TDCL_LDL_LKP_ENTRY_DELTA_LOG values (QDCL_LDL_DELTA_ID.nextval,?,?,?,?,?,?, current_timestamp)";

	/**
	 * Selecting nextval from DUAL returns one row, and getNextSeqForDLCConfig reads the new id
	 * from column 1.
	 */
	public final String READ_NEXT_DCL_CONFIG_ID = "SELECT QDCL_DLC_CONFIG_ID.nextval FROM DUAL";

	/**
	 * The five placeholders are bound by insertPluggableProcessor as config id, formatter,
	 * dispatcher, dispatch sequence and enabled flag.
	 */
	private static final String INSERT_PLP_PROCESSOR = "INSERT INTO TDCL_PLP_PLUGGABLE_PROCESSOR VALUES (QDCL_PLP_PROCESSOR_ID.NEXTVAL , ?, ?, ?, ?, ? , CURRENT_TIMESTAMP)";

	@Override
	public String getDeltaCategoryQuery() {
		return CATEGORY_DELTA_PERSIST_ORACLE_SQL;
	}

	@Override
	public String getDeltaItemQuery() {
		return ITEM_DELTA_PERSIST_ORACLE_SQL;
	}

	@Override
	public String getDeltaLkpEntryQuery() {
		return LKP_ENTRY_DELTA_PERSIST_ORACLE_SQL;
	}

	public OracleQueryHelper(Connection conn) {
		super(conn);
	}
	
	/**
	 * SQL for reading the next DCLConfig table sequence number.
	 */
	@Override
	protected String getReadNextDCLConfigId() {
		return READ_NEXT_DCL_CONFIG_ID;
	}

	@Override
	public String getInsertPLPProcessor() {
		return INSERT_PLP_PROCESSOR;
	}
}
