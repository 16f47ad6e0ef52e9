/*
 * Query type with no fields of its own; getQuery only applies the common BaseQuery settings.
 */
package com.ibm.verse.domino.query;

import java.util.Map;

public class Info extends BaseQuery {

	public static Info getQuery(Map<String, String> query) {
		Info _query = new Info();
		
		return (Info)BaseQuery.getQuery(query, _query);
		
	}
	
	public Info() {}
}
