package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;
import com.ibm.verse.domino.core.CacheLookupDomino;

public class INetFromQueryTermHandler implements QueryTermHandler {

	public long getMatchingIdTable(MailSource mailSource, QueryParam param) {

		return doGetMatchingIdTable(mailSource, (short) 2, param);
	}

	/**
	 * The payload must be a non-null string; the returned table belongs to the caller.
	 */
	protected long doGetMatchingIdTable(MailSource mailSource, short collation, QueryParam param) {
		String inetfrom = (String) param.getPayload();

		long hIDTable = 0;

		if (inetfrom.contains("@")) {

			// All names from the POB directory have @ in their values
			// But names from other directories do not
			// Therefore lookup the name in the default directory

			hIDTable = mailSource.getMatchingIdTableByKey(param.getSoftDeletion(), collation, inetfrom);

			// A null name means no directory match, and only the address lookup is kept.
			String name = CacheLookupDomino.INSTANCE.getNotesName(mailSource.getSession(), inetfrom);
			if (null != name) {
				// Zero until the lookup succeeds, so finally destroys only a table created here.
				long hIDTable2 = 0;
				try {
					hIDTable2 = mailSource.getMatchingIdTableByKey(param.getSoftDeletion(), collation, "(" + name + ")");
					// Adds the Notes-name matches into the address matches before the second table
					// is freed.
					NAPIUtils.IDInsertTable(hIDTable, hIDTable2);
				} catch (Exception e) {
					// eat the exception as this case is OK.
				} finally {
					NAPIUtils.IDDestroyTable(hIDTable2);
				}
			}
		} else {
			// Using the simple Domino name
			hIDTable = mailSource.getMatchingIdTableByKey(param.getSoftDeletion(), collation, "(" + inetfrom + ")");
		}
		return hIDTable;
	}
}
