/*
 * Runs a query in two steps: a subclass builds the initial ID table, then the result is narrowed
 * to unread notes when the query asks for it. The same handle is returned either way.
 */
package com.ibm.verse.domino.query;

import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;

public abstract class QueryExecutor {

	public long getMatchingIdTable(MailSource mailSource, BaseQuery baseQuery) {

		long hMatchingIdTable = getInitialMatchingIdTable(mailSource, baseQuery);

		// A zero handle means no table was built, so the unread step is skipped and 0 is returned.
		if (0 != hMatchingIdTable && baseQuery.isFilterunread()) {

			long hUnreadTable = mailSource.getUnreadTable();
			// The intersection result is written back under the same handle through DHANDLERef.
			NAPIUtils.IDTableIntersect(hMatchingIdTable, hUnreadTable, new DHANDLERef(hMatchingIdTable));

		}

		return hMatchingIdTable;
	}

	public abstract long getInitialMatchingIdTable(MailSource mailSource, BaseQuery baseQuery);

}
