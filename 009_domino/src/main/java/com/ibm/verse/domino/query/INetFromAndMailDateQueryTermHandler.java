package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;
import com.ibm.verse.domino.core.CacheLookupDomino;

import java.util.Date;
import java.util.Map;

public class INetFromAndMailDateQueryTermHandler implements QueryTermHandler {

	public long getMatchingIdTable(MailSource mailSource, QueryParam param) {

		return doGetMatchingIdTable(mailSource, (short)2, "inetfrom", param);
	}
	
	@SuppressWarnings("unchecked")
	protected long doGetMatchingIdTable(MailSource mailSource, short collation, String inetKey, QueryParam param) {

		Map<String, Object> payload = (Map<String, Object>) param.getPayload();
		String inetfrom = (String) payload.get(inetKey);
		KeyRange<Date> maildate = (KeyRange<Date>) payload.get("maildate");
		long hCollection = mailSource.getLookupCollection(param.getSoftDeletion()).hCollection;
		long hIDTable = 0;

		// All names from the POB directory have @ in their values
		// But names from other directories do not
		// Therefore lookup the name in the default directory
		if (inetfrom.contains("@")) {

			hIDTable = NAPIUtils.getMatchingIdTableByKey(hCollection, collation, inetfrom, maildate);

			// The resolved name is looked up in the parenthesised form used for directory names
			// without @.
			String name = CacheLookupDomino.INSTANCE.getNotesName(mailSource.getSession(), inetfrom);
			if (null != name) {
				// Kept at zero until the lookup succeeds, so the finally block only ever destroys
				// a table this block obtained.
				long hIDTable2 = 0;
				try {
					hIDTable2 = NAPIUtils.getMatchingIdTableByKey(hCollection, collation, "(" + name + ")", maildate);
					// Merges the second match into the first, so the result covers both the
					// address and the Notes name.
					NAPIUtils.IDInsertTable(hIDTable, hIDTable2);
				} catch (Exception e) {
					// eat the exception as this case is OK
				} finally {
					NAPIUtils.IDDestroyTable(hIDTable2);
				}
			}

		} else {

			// A bare name is wrapped in parentheses to match how such names are keyed in the
			// collection.
			hIDTable = NAPIUtils.getMatchingIdTableByKey(hCollection, collation, "(" + inetfrom + ")", maildate);

		}
		return hIDTable;
	}
}
