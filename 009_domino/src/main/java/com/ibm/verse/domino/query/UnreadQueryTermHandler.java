/*
 * Answers an unread term with a fresh copy of the mail source's cached unread ID table, so the
 * caller's result is separate from the shared original.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;

public class UnreadQueryTermHandler implements QueryTermHandler {

	@Override
	public long getMatchingIdTable(final MailSource mailSource, final QueryParam param) {
		// clone the id table from memory copy
		return NAPIUtils.IDTableCopy(mailSource.getUnreadTable());
	}

}
