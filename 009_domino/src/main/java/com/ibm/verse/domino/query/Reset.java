/*
 * Query type with no fields of its own; getQuery only applies the common BaseQuery settings.
 */
package com.ibm.verse.domino.query;

import java.util.Map;

public class Reset extends BaseQuery {
	
	public static Reset getQuery(Map<String, String> payload) {
		Reset _query = new Reset();

		return (Reset)BaseQuery.getQuery(payload, _query);
		
	}
	
	public Reset() {}

}
