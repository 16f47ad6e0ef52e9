/*
 * Returns the notes whose maildate falls in the payload's KeyRange, looked up on collation 0. The
 * payload must be a KeyRange of Date, or the cast fails.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;

import java.util.Date;

public class MailDateQueryTermHandler implements QueryTermHandler {

	public long getMatchingIdTable(MailSource mailSource, QueryParam param) {
		KeyRange<Date> dateRange = (KeyRange<Date>)param.getPayload();
		
		// An open range starting at the epoch is delegated to the folder handler
		if ((null != dateRange.getLower()) && (0 == dateRange.getLower().getTime()) && (null == dateRange.getUpper())) {
			
			QueryTermHandler handler = QueryTermHandlerFactory.getInstance().getTermHandler("folderunid"); 
			// Example: lower new Date(0) with upper null goes to the "folderunid" handler with an
			// empty payload, keeping the caller's soft-deletion value.
			return handler.getMatchingIdTable(mailSource, new QueryParam("", param.getSoftDeletion()));
			
		}
			
		return mailSource.getMatchingIdTableByKey(param.getSoftDeletion(), (short)0, dateRange);
	}

}
