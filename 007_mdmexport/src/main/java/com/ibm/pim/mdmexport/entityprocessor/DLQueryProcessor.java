/*
 * Reads the delta log entries for one entity of one container within a time window and either maps
 * them to Delta objects or counts them. Both methods take their statement from QueryHelper and
 * bind the current user's company code and the caller's values by position. They turn any
 * SQLException into an MDMExportException after logging it to the MDMExport logger.
 */
package com.ibm.pim.mdmexport.entityprocessor;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration.ContainerType;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.mdmexport.valueobject.Delta;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class DLQueryProcessor {
	public static List<Delta> fetchDelta(QueryHelper queryHelper,
			ContainerType containerType, String containerName, int entityID,
			Timestamp beginTimestamp, Timestamp endTimestamp) throws MDMExportException {

		try {
			PreparedStatement dlQueryStatement = queryHelper
					.getReadDLStatement(containerType);
			List<Delta> deltas = new ArrayList<Delta>();
			// The company is not a parameter; it comes from the current PIM context, so a context
			// with a logged-in user must exist before the call.
			String companyCode = PIMContextFactory.getCurrentContext()
					.getCurrentUser().getCompany().getCode();
			dlQueryStatement.setString(1, companyCode);
			dlQueryStatement.setString(2, containerName);
			dlQueryStatement.setInt(3, entityID);
			// The DB2 text compares with > and <=. With begin 10:00 and end 11:00, an event at
			// 10:00 is left out and one at 11:00 is kept.
			dlQueryStatement.setTimestamp(4, beginTimestamp); // include modified in this range
			dlQueryStatement.setTimestamp(5, endTimestamp);
			ResultSet rs = dlQueryStatement.executeQuery();

			while (rs.next()) {
				Delta delta = null;
				// The container type picks the IDL, CDL or LDL column labels, so it must be the
				// same type that chose the statement; otherwise reading by label throws
				// SQLException.
				if (containerType == ContainerType.CATALOG) {
					int deltaLogId = rs.getInt("IDL_DELTA_LOG_ID");
					String itemPK = rs.getString("IDL_ITEM_PK");
					String eventType = rs.getString("IDL_EVENT_TYPE");
					// Column 6 holds the delta log text in all three DB2 read queries, so it is
					// read by index.
					String deltaLog = rs.getString(6);
					Timestamp eventTime = rs.getTimestamp("IDL_EVENT_TIME");
					delta = new Delta(deltaLogId, companyCode, containerName,
							itemPK, eventType, deltaLog, eventTime);
				} else if (containerType == ContainerType.HIERARCHY) {
					int deltaLogId = rs.getInt("CDL_DELTA_LOG_ID");
					String catPK = rs.getString("CDL_CAT_PK");
					String eventType = rs.getString("CDL_EVENT_TYPE");
					String deltaLog = rs.getString(6);
					Timestamp eventTime = rs.getTimestamp("CDL_EVENT_TIME");
					delta = new Delta(deltaLogId, companyCode, containerName,
							catPK, eventType, deltaLog, eventTime);
				} else if (containerType == ContainerType.LOOKUP_TABLE) {
					int deltaLogId = rs.getInt("LDL_DELTA_LOG_ID");
					String lkpEntryPK = rs.getString("LDL_LKP_ENTRY_PK");
					String eventType = rs.getString("LDL_EVENT_TYPE");
					String deltaLog = rs.getString(6);
					Timestamp eventTime = rs.getTimestamp("LDL_EVENT_TIME");
					delta = new Delta(deltaLogId, companyCode, containerName,
							lkpEntryPK, eventType, deltaLog, eventTime);
				}
				deltas.add(delta);
			}
			rs.close();
			return deltas;
		} catch (SQLException e) {
			PIMContextFactory.getCurrentContext()
					.getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		}
	}
	
	public static int getUpdateCount(QueryHelper queryHelper,
			ContainerType containerType, String containerName, int entityID,
			Timestamp beginTimestamp, Timestamp endTimestamp) throws MDMExportException {

		try {
			PreparedStatement dlQueryStatement = queryHelper
					.getDLUpdateCountStatement(containerType);
			String companyCode = PIMContextFactory.getCurrentContext()
					.getCurrentUser().getCompany().getCode();
			// The binding order differs from fetchDelta: the time bounds take positions 3 and 4
			// and the entity id comes last, matching the count queries.
			dlQueryStatement.setString(1, companyCode);
			dlQueryStatement.setString(2, containerName);
			dlQueryStatement.setTimestamp(3, beginTimestamp); // include modified in this range
			dlQueryStatement.setTimestamp(4, endTimestamp);
			dlQueryStatement.setInt(5, entityID);
			ResultSet rs = dlQueryStatement.executeQuery();

			int updateCount = 0;
			// COUNT yields a single row, so the loop keeps its value, and 0 is returned if no row
			// comes back.
			while (rs.next()) {
				updateCount = rs.getInt(1);
			}
			rs.close();
			return updateCount;
		} catch (SQLException e) {
			PIMContextFactory.getCurrentContext()
					.getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		}
	}
	
}
