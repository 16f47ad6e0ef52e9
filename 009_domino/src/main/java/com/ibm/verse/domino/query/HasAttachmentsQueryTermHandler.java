/*
 * Turns a boolean-string payload into an ID table keyed on collation 5. Only "true" in any case
 * maps to key "1"; any other value, including null, looks up the empty key.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;

public class HasAttachmentsQueryTermHandler implements QueryTermHandler {

	public long getMatchingIdTable(MailSource mailSource, QueryParam param) {
		
		boolean hasAttachments = Boolean.parseBoolean((String) param.getPayload());

		int softdeletion = param.getSoftDeletion();
		return mailSource.getMatchingIdTableByKey(softdeletion, (short)5, hasAttachments ? "1" : "");
		
	}

}
