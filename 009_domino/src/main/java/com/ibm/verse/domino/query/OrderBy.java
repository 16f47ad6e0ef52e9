/*
 * One sort key: a field name plus a direction, 1 for ascending and -1 for descending.
 */
package com.ibm.verse.domino.query;

public class OrderBy {

	public final String field;
	public final int order;
	
	public static final int ASCENDING = 1;
	public static final int DESENDING = -1;
	
	public OrderBy(String field, int order) {
		this.field = field;
		this.order = order;
	}

}
