/*
 * Pairs one term handler with its parameters so a translated search can later run against any
 * MailSource; SearchQueryParser builds trees of these, with boolean nodes carrying child
 * executors.
 */
package com.ibm.verse.domino.queryparser;

import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.query.QueryParam;
import com.ibm.verse.domino.query.QueryTermHandler;

public class QueryExecutor {
	
	private QueryParam mParam;
	private QueryTermHandler mHandler;
	
	public QueryExecutor(final QueryTermHandler handler, final QueryParam param) {
		mHandler = handler;
		mParam = param;
	}
	
	public long getMatchingIdTable( final MailSource mailSource ) {
		return mHandler.getMatchingIdTable(mailSource, mParam);
	}

}
