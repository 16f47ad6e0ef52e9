/*
 * Resolves a thread query by passing the MailThread's thread ID and soft-deletion flag to the
 * "tua0" term handler.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;

public class ThreadQueryExecutor extends QueryExecutor {

	@Override
	public long getInitialMatchingIdTable(final MailSource mailSource, final BaseQuery query) {
		if( query instanceof MailThread ) {
			MailThread payload = (MailThread)query;
			
			String tua0 = payload.getThreadid();
			int softDeletion = payload.getSoftdeletion();
			QueryTermHandler handler = QueryTermHandlerFactory.getInstance()
					.getTermHandler( "tua0" );
	
			return handler.getMatchingIdTable(mailSource, new QueryParam(tua0, softDeletion) );
		}
		// Any other query type, and null, reaches this line because instanceof is false for both.
		throw new IllegalArgumentException( "missing threadid" );

	}		
}
