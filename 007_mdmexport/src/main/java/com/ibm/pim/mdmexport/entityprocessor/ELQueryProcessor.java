/*
 * Reads the event log for one container within a time window and turns each row into an Event.
 * fetchDataChange binds company code, container name, begin and end to the statement that
 * QueryHelper gives for the container type. It then passes every row to processEventResultSet,
 * which picks the IEL, CEL or LEL column set by that same type. SQL errors in either method are
 * logged to the MDMExport logger and rethrown as MDMExportException.
 */
package com.ibm.pim.mdmexport.entityprocessor;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration.ContainerType;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.mdmexport.valueobject.Event;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ELQueryProcessor {
	public static List<Event> fetchDataChange(QueryHelper queryHelper,
			ContainerType containerType, String containerName,
			Timestamp beginTimestamp, Timestamp endTimestamp) throws MDMExportException {

		try {
			PreparedStatement elQueryStatement = queryHelper
					.getReadELStatement(containerType);
			String companyCode = PIMContextFactory.getCurrentContext().getCurrentUser().getCompany().getCode();
			elQueryStatement.setString(1, companyCode);
			elQueryStatement.setString(2, containerName);
			elQueryStatement.setTimestamp(3, beginTimestamp); // include modified in this range
			// Only four placeholders are bound here; unlike the delta queries, no entity id is
			// passed.
			elQueryStatement.setTimestamp(4, endTimestamp);
			ResultSet rs = elQueryStatement.executeQuery();

			List<Event> events = new ArrayList<Event>();

			while (rs.next()) {
				Event event = processEventResultSet(companyCode, containerType,
						containerName, rs);
				events.add(event);
			}

			rs.close();
			elQueryStatement.close();
			return events;
		} catch (SQLException e) {
			PIMContextFactory.getCurrentContext()
					.getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		}
	}

	/**
	 * Maps only the row the cursor is on and never advances it. Columns are read by label, so the
	 * statement must select them under these names.
	 */
	private static Event processEventResultSet(String companyCode,
			ContainerType containerType, String containerName, ResultSet rs)
			throws MDMExportException {
		try {
			Event event = null;

			if (containerType == ContainerType.CATALOG) {
				int eventId = rs.getInt("IEL_EVENT_ID");
				// For catalogs the entity id is the item id, while hierarchies and lookup tables
				// put their entry id in the same Event slot.
				int itemId = rs.getInt("IEL_ITEM_ID");
				String itemPK = rs.getString("IEL_PRIMARY_KEY");
				String eventType = rs.getString("IEL_EVENT_TYPE");
				String oldItemPK = rs.getString("IEL_OLD_KEY");
				// getInt returns 0 for SQL NULL, so a missing version id reaches Event as 0.
				int versionId = rs.getInt("IEL_VERSION_ID");
				int nextVersionId = rs.getInt("IEL_NEXT_VERSION_ID");
				Timestamp timestamp = rs.getTimestamp("IEL_EVENT_TIME");
				event = new Event(eventId, companyCode, itemId, containerName,
						itemPK, eventType, oldItemPK, versionId,
						nextVersionId, timestamp);
			} else if (containerType == ContainerType.HIERARCHY) {
				int eventId = rs.getInt("CEL_EVENT_ID");
				int entryId = rs.getInt("CEL_ENTRY_ID");
				String categoryPK = rs.getString("CEL_PRIMARY_KEY");
				String eventType = rs.getString("CEL_EVENT_TYPE");
				String oldCategoryPK = rs.getString("CEL_OLD_KEY");
				int versionId = rs.getInt("CEL_VERSION_ID");
				int nextVersionId = rs.getInt("CEL_NEXT_VERSION_ID");
				Timestamp timestamp = rs.getTimestamp("CEL_EVENT_TIME");
				event = new Event(eventId, companyCode, entryId, containerName,
						categoryPK, eventType, oldCategoryPK, versionId,
						nextVersionId, timestamp);
			} else if (containerType == ContainerType.LOOKUP_TABLE) {
				int eventId = rs.getInt("LEL_EVENT_ID");
				int entryId = rs.getInt("LEL_LKP_ENTRY_ID");
				String lkpEntryPK = rs.getString("LEL_PRIMARY_KEY");
				String eventType = rs.getString("LEL_EVENT_TYPE");
				String oldLkpEntryPK = rs.getString("LEL_OLD_KEY");
				int versionId = rs.getInt("LEL_VERSION_ID");
				int nextVersionId = rs.getInt("LEL_NEXT_VERSION_ID");
				Timestamp timestamp = rs.getTimestamp("LEL_EVENT_TIME");
				event = new Event(eventId, companyCode, entryId,
						containerName, lkpEntryPK, eventType,
						oldLkpEntryPK, versionId, nextVersionId, timestamp);
			}
			return event;
		} catch (SQLException e) {
			// A failure on any row ends the whole fetch, so no partial event list is returned.
			PIMContextFactory.getCurrentContext()
					.getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);

		}
	}
}
