/*
 * Turns a boolean-string payload into an ID table keyed on collation 4. "true" in any case looks
 * up key "1"; every other value looks up the empty key.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;

public class IsCalendarQueryTermHandler implements QueryTermHandler {

	public long getMatchingIdTable(MailSource mailSource, QueryParam param) {
		
		boolean isCalendar = Boolean.parseBoolean((String) param.getPayload());

		int softdeletion = param.getSoftDeletion();
		return mailSource.getMatchingIdTableByKey(softdeletion, (short)4, isCalendar ? "1" : "");
	}

}
