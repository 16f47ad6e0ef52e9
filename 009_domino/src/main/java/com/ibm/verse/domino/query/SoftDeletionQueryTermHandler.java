/*
 * Serves a soft-deletion term as a folder query: the payload string is parsed as the soft-deletion
 * flag and handed to the "folderunid" handler with an empty key.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;

public class SoftDeletionQueryTermHandler implements QueryTermHandler {

	@Override
	public long getMatchingIdTable(MailSource mailSource, QueryParam param) {
		long hIDTable = 0L;
		try {
			// A non-numeric payload throws NumberFormatException, which passes through below
			// unchanged because it is already a RuntimeException.
			int softdeletion = Integer.parseInt( (String)param.getPayload() );
			QueryTermHandler handler = QueryTermHandlerFactory.getInstance()
					.getTermHandler( "folderunid" );
			hIDTable = handler.getMatchingIdTable(mailSource, new QueryParam("", softdeletion) );
		}
		catch( Exception e ) {
			throw ( e instanceof RuntimeException ) ? ((RuntimeException)e) : new RuntimeException( e );
		}
		return hIDTable;
	}

}
