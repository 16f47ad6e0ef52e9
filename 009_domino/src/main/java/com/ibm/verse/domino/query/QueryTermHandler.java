/*
 * Contract for one query term: given a mail source and param, return an ID table handle as a long.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;

public interface QueryTermHandler {
	
	public long getMatchingIdTable(MailSource mailSource, QueryParam param);

}
