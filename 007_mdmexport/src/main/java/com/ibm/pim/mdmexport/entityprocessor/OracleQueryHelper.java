package com.ibm.pim.mdmexport.entityprocessor;

import java.sql.Connection;

/**
 * Supplies Oracle SQL text only; the caller binds the values. Read queries take company code,
 * container name, entity id, window start, window end. Count queries take company code, container
 * name, window start, window end, then entity id, so binding code for one kind does not fit the
 * other.
 */
public class OracleQueryHelper extends AbstractQueryHelper {

	/**
	 * SQL's used to read product data from the delta log tables.
	 */

	// Query used to read the next sequence value for a LET.
	private static final String NEXT_VAL_FOR_LET =
		"SELECT QDCL_LET_EVENT_ID.NEXTVAL FROM DUAL";

	/*
	 * Query to read the item delta log entries with event times within the given interval.
	 */
	private static final String READ_IDL_FOR_ITEM =
		"SELECT I.IDL_DELTA_LOG_ID, I.IDL_COMPANY_CODE, I.IDL_CATALOG_NAME, I.IDL_ITEM_PK, I.IDL_EVENT_TYPE, "+
			"I.IDL_DELTA_LOG.GETSTRINGVAL(), I.IDL_EVENT_TIME FROM TDCL_IDL_ITEM_DELTA_LOG I, TDCL_IEL_ITEM_EVENT_LOG E "+
			"WHERE I.IDL_COMPANY_CODE LIKE ? "+
			"AND I.IDL_CATALOG_NAME LIKE ? "+
			"AND E.IEL_PRIMARY_KEY = I.IDL_ITEM_PK "+
			"AND E.IEL_ITEM_ID = ? "+
			"AND I.IDL_EVENT_TIME > ? "+
			"AND I.IDL_EVENT_TIME <= ? "+
			" AND E.IEL_LAST_MODIFIED_TIME = I.IDL_LAST_MODIFIED_TIME "+
			"ORDER BY I.IDL_DELTA_LOG_ID";

	/*
	 * Query to read the category delta log entries with event times within the given interval.
	 */
	private static final String READ_CDL_FOR_CATEGORY =
		"SELECT C.CDL_DELTA_LOG_ID, C.CDL_COMPANY_CODE, C.CDL_HIER_NAME, C.CDL_CAT_PK, C.CDL_EVENT_TYPE, "+
		"C.CDL_DELTA_LOG.GETSTRINGVAL(), C.CDL_EVENT_TIME FROM TDCL_CDL_CATEGORY_DELTA_LOG C, TDCL_CEL_CATEGORY_EVENT_LOG E "+
		"WHERE C.CDL_COMPANY_CODE LIKE ? "+
		"AND C.CDL_HIER_NAME LIKE ? "+
		"AND E.CEL_PRIMARY_KEY = C.CDL_CAT_PK "+
		"AND E.CEL_ENTRY_ID = ? "+
		"AND C.CDL_EVENT_TIME > ? "+
		"AND C.CDL_EVENT_TIME <= ? "+
		" AND CEL_LAST_MODIFIED_TIME = CDL_LAST_MODIFIED_TIME "+
		"ORDER BY C.CDL_DELTA_LOG_ID";

	/*
	 * Query to read the lookup entry delta log entries with event times within the given interval.
	 */
	private static final String READ_LDL_FOR_LKP_ENTRY =
		"SELECT L.LDL_DELTA_LOG_ID, L.LDL_COMPANY_CODE, L.LDL_LKP_TBL_NAME, L.LDL_LKP_ENTRY_PK, L.LDL_EVENT_TYPE, L.LDL_DELTA_LOG.GETSTRINGVAL(), L.LDL_EVENT_TIME "+
		"FROM TDCL_LDL_LKP_ENTRY_DELTA_LOG L, TDCL_LEL_LKP_ENTRY_EVENT_LOG E "+
		"WHERE L.LDL_COMPANY_CODE LIKE ? "+
		"AND L.LDL_LKP_TBL_NAME LIKE ? "+
		"AND E.LEL_PRIMARY_KEY = L.LDL_LKP_ENTRY_PK "+
		"AND E.LEL_LKP_ENTRY_ID = ? "+
		"AND L.LDL_EVENT_TIME > ? "+
		"AND L.LDL_EVENT_TIME <= ? "+
		" AND LDL_LAST_MODIFIED_TIME = LEL_LAST_MODIFIED_TIME "+
		"ORDER BY L.LDL_DELTA_LOG_ID";


	/**
	 * SQL's used to get count of records for a product from the delta log tables.
	 */

	// Query to know the number of updates for the given item in the delta log table
	private static final String COUNT_IDL_UPDATE_FOR_ITEM =
		"SELECT COUNT(IDL_DELTA_LOG_ID) FROM TDCL_IDL_ITEM_DELTA_LOG , TDCL_IEL_ITEM_EVENT_LOG "+
		"WHERE IDL_COMPANY_CODE LIKE ? "+
		"AND IDL_CATALOG_NAME LIKE ? "+
		"AND IDL_EVENT_TIME > ? "+
		"AND IDL_EVENT_TIME <= ? "+
		"AND IDL_ITEM_PK = IEL_PRIMARY_KEY "+
		"AND IEL_ITEM_ID = ? "+
		"AND IEL_LAST_MODIFIED_TIME = IDL_LAST_MODIFIED_TIME";

	// Query to know the number of updates for the given category in the delta log table
	private static final String COUNT_CDL_UPDATE_FOR_CATEGORY =
		"SELECT COUNT(CDL_DELTA_LOG_ID) FROM TDCL_CDL_CATEGORY_DELTA_LOG , TDCL_CEL_CATEGORY_EVENT_LOG "+
		"WHERE CDL_COMPANY_CODE LIKE ? "+
		"AND CDL_HIER_NAME LIKE ? "+
		"AND CDL_EVENT_TIME > ? "+
		"AND CDL_EVENT_TIME <= ? "+
		"AND CDL_CAT_PK = CEL_PRIMARY_KEY "+
		"AND CEL_ENTRY_ID = ? "+
		"AND CEL_LAST_MODIFIED_TIME = CDL_LAST_MODIFIED_TIME";

	// Query to know the number of updates for the given lookup entry in the delta log table
	private static final String COUNT_LDL_UPDATE_FOR_LKP_ENTRY =
		"SELECT COUNT(LDL_DELTA_LOG_ID) FROM TDCL_LDL_LKP_ENTRY_DELTA_LOG, TDCL_LEL_LKP_ENTRY_EVENT_LOG "+
		"WHERE LDL_COMPANY_CODE LIKE ? "+
		"AND LDL_LKP_TBL_NAME LIKE ? "+
		"AND LDL_EVENT_TIME > ? "+
		"AND LDL_EVENT_TIME <= ? "+
		"AND LDL_LKP_ENTRY_PK = LEL_PRIMARY_KEY "+
		"AND LEL_LKP_ENTRY_ID = ? "+
		"AND LEL_LAST_MODIFIED_TIME = LDL_LAST_MODIFIED_TIME";

	/**
	 * Constructor for creating a new OracleQueryHelper instance.
	 * @param connection the database connection
	 */
	protected OracleQueryHelper(Connection connection) {
		super(connection);
	}

	/**
	 * Returns the COUNT_IDL_UPDATE_FOR_ITEM query.
	 */
	@Override
	protected String
		getIDLUpdateCountForItem() { return COUNT_IDL_UPDATE_FOR_ITEM; }

	/**
	 * Returns the COUNT_CDL_UPDATE_FOR_CATEGORY query.
	 */
	@Override
	protected String
		getCDLUpdateCountForCategory() {
			// Both tables are joined on the primary key and also on equal last-modified times.
			// Only delta entries whose time matches the event log row for that id are counted. The
			// read queries apply the same filter, so counts and reads agree.
			return COUNT_CDL_UPDATE_FOR_CATEGORY;
	}

	/**
	 * Returns the COUNT_LDL_UPDATE_FOR_LKP_ENTRY query.
	 */
	@Override
	protected String
		getLDLUpdateCountForLkpEntry() {
			return COUNT_LDL_UPDATE_FOR_LKP_ENTRY;
	}

	/**
	 * Returns the NEXT_VAL_FOR_LET query.
	 */
	@Override
	protected String
		getNextValueForSequenceLET() {
			// Each execution draws a new sequence value, so a value fetched but never used leaves
			// a gap in event ids.
			return NEXT_VAL_FOR_LET;
	}

	/**
	 * Returns the READ_CDL_FOR_CATEGORY query.
	 */
	@Override
	protected String
		getReadCDLForCategory() {
			return READ_CDL_FOR_CATEGORY;
	}

	/**
	 * Returns the READ_IDL_FOR_ITEM query.
	 */
	@Override
	protected String
		getReadIDLForItem() {
		// The window is open at the start and closed at the end. With windows (10, 20] and (20,
		// 30], an entry at time 20 is read once, in the first window. Column 6 is the delta log
		// XML read as a string through GETSTRINGVAL. Rows come in delta log id order.
		return READ_IDL_FOR_ITEM;
	}

	/**
	 * Returns the READ_LDL_FOR_LKP_ENTRY query.
	 */
	@Override
	protected String
		getReadLDLForLkpEntry() { return READ_LDL_FOR_LKP_ENTRY; }

	/**
	 * Called during the cleanup of the QueryHelper for connection; nothing to do here.
	 */
	public void cleanupQueryHelperForConnection() {
	}

	// Query to read the next sequence
	private static final String READ_NEXT_SEQ_FOR_PROPAGATION_GROUP_ID =
		"select QEXP_PRG_ID.nextval from dual";
	public static final String READ_NEXT_SEQ_FOR_PROPAGATION_CONTAINERID =
		"select QEXP_PCN_ID.nextval from dual";
	
	/**
	 * Statement for reading the next Propagation Container id.
	 */
	@Override
	public String getReadNextSeqForPropagationContainerId() {
		// Same pattern as the LET sequence: one NEXTVAL per execution, a single row from DUAL.
		return READ_NEXT_SEQ_FOR_PROPAGATION_CONTAINERID;
	}

	/**
	 * Statement for reading the next Propagation Group id.
	 */
	@Override
	public String getReadNextValForPropagationGroupId(){
		return READ_NEXT_SEQ_FOR_PROPAGATION_GROUP_ID;
	}

}
