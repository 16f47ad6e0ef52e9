/*
 * Supplies the DB2 forms of the database-specific SQL used by AbstractQueryHelper. Each insert
 * takes its new row id from a DB2 sequence through "nextval for", so callers bind only the
 * remaining columns. The delta-log and processor inserts set their final timestamp column on the
 * database side.
 */
package com.ibm.pim.dcl.entityprocessor;

import java.sql.Connection;

/** DB2 specific query helper implementation */
public class DB2QueryHelper extends AbstractQueryHelper implements QueryHelper  {



	/**
	 * Callers bind six values after the sequence-generated id. As with the other delta inserts,
	 * the missing column list means the values follow the table's column order.
	 */
	private static final String CATEGORY_DELTA_PERSIST_DB2_SQL =
		"insert into TDCL_CDL_CATEGORY_DELTA_LOG " +
		"values (nextval for QDCL_CDL_DELTA_ID ," +
		"?,?,?,?,?,?, current_timestamp)";//DB2 specific

	@Override
	public String getDeltaCategoryQuery() {
		return CATEGORY_DELTA_PERSIST_DB2_SQL;
	}

	private static final String ITEM_DELTA_PERSIST_DB2_SQL =
		"insert into TDCL_IDL_ITEM_DELTA_LOG " +
		"values (nextval for QDCL_IDL_DELTA_ID ," +
		"?,?,?,?,?,?, current_timestamp)";//DB2 specific

	@Override
	public String getDeltaItemQuery() {
		return ITEM_DELTA_PERSIST_DB2_SQL;
	}

	private static final String LKP_ENTRY_DELTA_PERSIST_DB2_SQL =
		"insert into TDCL_LDL_LKP_ENTRY_DELTA_LOG " +
		"values (nextval for QDCL_LDL_DELTA_ID ," +
		"?,?,?,?,?,?, current_timestamp)";//DB2 specific

	@Override
	public String getDeltaLkpEntryQuery() {
		return LKP_ENTRY_DELTA_PERSIST_DB2_SQL;
	}
	
	/** Creates a DB2 query helper working on the given connection */
	public DB2QueryHelper(Connection conn) {
		super(conn);
	}

	/**
	 * A DB2 VALUES statement returns a single row holding the next config id. The base class
	 * prepares it through getReadNextDCLConfigIdStatement.
	 */
	public final String READ_NEXT_DCL_CONFIG_ID = "VALUES nextval for QDCL_DLC_CONFIG_ID";
	@Override
	protected String getReadNextDCLConfigId() {
		return READ_NEXT_DCL_CONFIG_ID;
	}

	/**
	 * Callers bind five values between the generated processor id and the timestamp.
	 */
	private static final String INSERT_PLP_PROCESSOR = "INSERT INTO TDCL_PLP_PLUGGABLE_PROCESSOR VALUES (NEXTVAL for QDCL_PLP_PROCESSOR_ID, ?, ?, ?, ?, ? , CURRENT_TIMESTAMP)";

	@Override
	public String getInsertPLPProcessor() {
		return INSERT_PLP_PROCESSOR;
	}
	
}
