/*
 * Ignores the query param. The result is built only from the mail source's follow-up ID table,
 * passed through NAPIUtils.IDTableCopy.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;

public class HasFollowUpstatusQueryTermHandler implements QueryTermHandler {

	public long getMatchingIdTable(MailSource mailSource, QueryParam param) {

		long hFollowup = mailSource.getFollowUpIdTable();
		return NAPIUtils.IDTableCopy(hFollowup);
		
	}

}
