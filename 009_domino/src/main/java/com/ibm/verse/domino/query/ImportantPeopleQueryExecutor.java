/*
 * Finds the notes sent by the query's person. It does this by handing that value, with soft
 * deletion 0, to the handler registered under "inetfrom".
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;

public class ImportantPeopleQueryExecutor extends QueryExecutor {

        @Override
        public long getInitialMatchingIdTable(MailSource mailSource, BaseQuery baseQuery) {
        	// Any BaseQuery that is not an ImportantPeople is rejected here, before the person is
        	// read.
        	if (!(baseQuery instanceof ImportantPeople))
        		throw new IllegalArgumentException("missing person");
        	
        	ImportantPeople iq = (ImportantPeople)baseQuery;
        	String sender = iq.getPerson();
        	
        	QueryTermHandler handler = QueryTermHandlerFactory.getInstance().getTermHandler("inetfrom");
        	return handler.getMatchingIdTable(mailSource, new QueryParam(sender));
        }
}
