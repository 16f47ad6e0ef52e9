/*
 * Finds notes whose key equals the payload string through the mail source's keyed lookup,
 * honouring the soft-deletion flag.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;

public class Tua0QueryTermHandler implements QueryTermHandler {

	@Override
	public long getMatchingIdTable(MailSource mailSource, QueryParam param) {
		
		// The payload must be a String; other types fail the cast.
		String tua0 = (String)param.getPayload();
		int softDeletion = param.getSoftDeletion();
		
		return mailSource.getMatchingIdTableByKey(softDeletion, (short)1, tua0);
	}

}
