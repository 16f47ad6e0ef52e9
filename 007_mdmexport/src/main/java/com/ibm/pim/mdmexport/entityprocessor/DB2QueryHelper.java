/*
 * Supplies DB2-specific SQL text to AbstractQueryHelper, which gets the connection through the
 * constructor and asks for each statement through these overrides. The read queries join each
 * delta log to its event log on primary key and matching last-modified time. They filter by
 * company code, container name, entity id and a time window that leaves out the begin time and
 * includes the end time, and they sort by delta log id. The count queries apply the same filters,
 * and the sequence queries draw the next id with VALUES NEXTVAL FOR.
 */
package com.ibm.pim.mdmexport.entityprocessor;

import java.sql.Connection;

public class DB2QueryHelper extends AbstractQueryHelper {

	private static final String NEXT_VAL_FOR_LET = "VALUES NEXTVAL FOR QDCL_LET_EVENT_ID";
	
	/**
	 * The placeholders run company code, catalog name, item id, begin, end, matching the binding
	 * order in DLQueryProcessor.fetchDelta. The delta log is the sixth selected column, which
	 * fetchDelta reads by index, so the select list must keep its order. Company and name are
	 * matched with LIKE, so a % or _ in a passed value acts as a wildcard.
	 */
	private static final String READ_IDL_FOR_ITEM = "SELECT  IDL_DELTA_LOG_ID, IDL_COMPANY_CODE, IDL_CATALOG_NAME, IDL_ITEM_PK, IDL_EVENT_TYPE, "
			+ "IDL_DELTA_LOG, IDL_EVENT_TIME FROM TDCL_IDL_ITEM_DELTA_LOG, TDCL_IEL_ITEM_EVENT_LOG WHERE IDL_COMPANY_CODE LIKE ? AND "
			+ "IDL_CATALOG_NAME LIKE ? AND IEL_PRIMARY_KEY = IDL_ITEM_PK AND " + "IEL_ITEM_ID = ? AND IDL_EVENT_TIME > ? AND IDL_EVENT_TIME <= ? AND IEL_LAST_MODIFIED_TIME = IDL_LAST_MODIFIED_TIME "
			+ "ORDER BY IDL_DELTA_LOG_ID";

	private static final String READ_CDL_FOR_CATEGORY = "SELECT  CDL_DELTA_LOG_ID, CDL_COMPANY_CODE, CDL_HIER_NAME, CDL_CAT_PK, CDL_EVENT_TYPE, "
			+ "CDL_DELTA_LOG, CDL_EVENT_TIME FROM TDCL_CDL_CATEGORY_DELTA_LOG, TDCL_CEL_CATEGORY_EVENT_LOG WHERE CDL_COMPANY_CODE LIKE ? AND CDL_HIER_NAME LIKE ? AND "
			+ "CEL_PRIMARY_KEY = CDL_CAT_PK AND "
			+ "CEL_ENTRY_ID = ? AND CDL_EVENT_TIME > ? AND CDL_EVENT_TIME <=? AND CEL_LAST_MODIFIED_TIME = CDL_LAST_MODIFIED_TIME "
			+ "ORDER BY CDL_DELTA_LOG_ID";

	private static final String READ_LDL_FOR_LKP_ENTRY = "SELECT  LDL_DELTA_LOG_ID, LDL_COMPANY_CODE, LDL_LKP_TBL_NAME, LDL_LKP_ENTRY_PK, "
			+ "LDL_EVENT_TYPE, LDL_DELTA_LOG, LDL_EVENT_TIME FROM TDCL_LDL_LKP_ENTRY_DELTA_LOG, TDCL_LEL_LKP_ENTRY_EVENT_LOG WHERE LDL_COMPANY_CODE LIKE ? AND "
			+ "LDL_LKP_TBL_NAME LIKE ? AND LEL_PRIMARY_KEY = LDL_LKP_ENTRY_PK AND "
			+ "LEL_LKP_ENTRY_ID = ? AND LDL_EVENT_TIME > ? AND LDL_EVENT_TIME <= ? AND LDL_LAST_MODIFIED_TIME = LEL_LAST_MODIFIED_TIME "
			+ "ORDER BY LDL_DELTA_LOG_ID";
	
	/**
	 * Unlike the read queries, the time bounds are placeholders 3 and 4 and the entity id is
	 * placeholder 5, matching DLQueryProcessor.getUpdateCount.
	 */
	private static final String COUNT_IDL_UPDATE_FOR_ITEM = "SELECT COUNT(IDL_DELTA_LOG_ID) FROM TDCL_IDL_ITEM_DELTA_LOG, TDCL_IEL_ITEM_EVENT_LOG " 
			+ "WHERE IDL_COMPANY_CODE LIKE ? AND IDL_CATALOG_NAME LIKE ? AND IDL_EVENT_TIME > ? AND IDL_EVENT_TIME <= ? AND IDL_ITEM_PK = IEL_PRIMARY_KEY AND "
			+ "IEL_ITEM_ID = ? AND IEL_LAST_MODIFIED_TIME = IDL_LAST_MODIFIED_TIME";
	
	private static final String COUNT_CDL_UPDATE_FOR_CATEGORY = "SELECT COUNT(CDL_DELTA_LOG_ID) FROM TDCL_CDL_CATEGORY_DELTA_LOG, TDCL_CEL_CATEGORY_EVENT_LOG "
			+ "WHERE CDL_COMPANY_CODE LIKE ? AND CDL_HIER_NAME LIKE ? AND CDL_EVENT_TIME > ? AND CDL_EVENT_TIME <= ? AND CDL_CAT_PK = CEL_PRIMARY_KEY AND "
			+ "CEL_ENTRY_ID = ? AND CEL_LAST_MODIFIED_TIME = CDL_LAST_MODIFIED_TIME";
	
	private static final String COUNT_LDL_UPDATE_FOR_LKP_ENTRY = "SELECT COUNT(LDL_DELTA_LOG_ID) FROM TDCL_LDL_LKP_ENTRY_DELTA_LOG, TDCL_LEL_LKP_ENTRY_EVENT_LOG "
			+ "WHERE LDL_COMPANY_CODE LIKE ? AND LDL_LKP_TBL_NAME LIKE ? AND LDL_EVENT_TIME > ? AND LDL_EVENT_TIME <= ? AND LDL_LKP_ENTRY_PK = LEL_PRIMARY_KEY AND "
			+ "LEL_LKP_ENTRY_ID = ? AND LEL_LAST_MODIFIED_TIME = LDL_LAST_MODIFIED_TIME";
	
	/**
	 * Returned by getReadNextSeqForPropagationContainerId; the lower-case keywords make no
	 * difference to DB2.
	 */
	public static final String READ_NEXT_SEQ_FOR_PROPAGATION_CONTAINERID = "values nextval for QEXP_PCN_ID";
	
	private static final String READ_NEXT_SEQ_FOR_PROPAGATION_GROUP_ID = "values nextval for QEXP_PRG_ID";
	
	protected DB2QueryHelper(Connection connection) {
		super(connection);
	}
	
	@Override
	protected String getCDLUpdateCountForCategory() {
		return COUNT_CDL_UPDATE_FOR_CATEGORY;
	}
	
	@Override
	protected String getIDLUpdateCountForItem() {
		return COUNT_IDL_UPDATE_FOR_ITEM;
	}
	
	@Override
	protected String getLDLUpdateCountForLkpEntry() {
		return COUNT_LDL_UPDATE_FOR_LKP_ENTRY;
	}
	
	@Override
	protected String getNextValueForSequenceLET() {
		return NEXT_VAL_FOR_LET;
	}

	@Override
	protected String getReadCurrentTime() {
		// Takes the time from the database server's clock, not the JVM's.
		return "VALUES CURRENT_TIMESTAMP";
	}

	@Override
	protected String getReadCDLForCategory() {
		return READ_CDL_FOR_CATEGORY;
	}

	@Override
	protected String getReadIDLForItem() {
		return READ_IDL_FOR_ITEM;
	}
	
	@Override
	protected String getReadLDLForLkpEntry() {
		return READ_LDL_FOR_LKP_ENTRY;
	}
	
	public void cleanupQueryHelperForConnection() {
		// intentionally blank
	}

	@Override
	public String getReadNextSeqForPropagationContainerId() {
		return READ_NEXT_SEQ_FOR_PROPAGATION_CONTAINERID;
	}

	@Override
	public String getReadNextValForPropagationGroupId() {
		return READ_NEXT_SEQ_FOR_PROPAGATION_GROUP_ID;
	}
}
