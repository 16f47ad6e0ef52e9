/*
 * Runs a free-text search by giving the SearchDocuments payload to SearchQueryParser and asking
 * the resulting executor for its matching ID table handle.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.queryparser.SearchQueryParser;

public class SearchDocumentsQueryExecutor extends QueryExecutor {

		
	@Override
	public long getInitialMatchingIdTable(final MailSource mailSource, final BaseQuery query) {
		// The cast assumes only SearchDocuments queries reach this executor; any other BaseQuery
		// fails with ClassCastException.
		SearchDocuments payload = (SearchDocuments)query;
		
		long hMatchingIdTable = 0L;
		SearchQueryParser parser = new SearchQueryParser();
		com.ibm.verse.domino.queryparser.QueryExecutor executor = parser.parse( payload );
		// parse returns null when parsing or translation failed and logs the cause there, so null
		// becomes an exception here instead of an empty result.
		if( executor != null ) {
			hMatchingIdTable = executor.getMatchingIdTable( mailSource );
		}
		else {
			throw new IllegalArgumentException( "invalid query string" );
		}
		
		return hMatchingIdTable;
	}

}
