/*
 * Argument for a term handler: an untyped payload whose type each handler casts to, plus a
 * soft-deletion value that defaults to 0.
 */
package com.ibm.verse.domino.query;

public class QueryParam {
	
	private Object payload;
	private int softdeletion = 0;
	
	public QueryParam(Object payload) {
		this.payload = payload;
	}

	public QueryParam(Object payload, int softdeletion) {
		this.payload = payload;
		this.softdeletion = softdeletion;
	}
	
	public int getSoftDeletion() {
		return softdeletion;
	}
	
	public Object getPayload() {
		return payload;
	}

}
