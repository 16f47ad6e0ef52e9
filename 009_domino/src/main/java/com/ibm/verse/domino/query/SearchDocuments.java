/*
 * Builds a document search from a string map. "drafts", "sent" and "includesoftdeletions" are
 * parsed as integers, while "query" and "sort" are kept as text. The shared settings are then
 * applied by BaseQuery.getQuery. UNIDArray is never filled from the map and only changes through
 * its setter.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.core.DominoJSON;

import java.util.Map;

public class SearchDocuments extends BaseQuery implements DominoJSON {
	
	public static SearchDocuments getQuery(Map<String, String> payload) {
		SearchDocuments _query = new SearchDocuments();
		
		Map<String, String> query = BaseQuery.sanitizeMap(payload);
		
		if (query.containsKey("drafts")) {
			String str = query.get("drafts");
			// Integer.parseInt throws NumberFormatException for non-numeric text such as "yes",
			// which aborts building the query.
			_query.setDrafts(Integer.parseInt(str));
		}
		
		if (query.containsKey("includesoftdeletions")) {
			String str = query.get("includesoftdeletions");
			_query.setIncludeSoftDeletions(Integer.parseInt(str));
		}
		
		if (query.containsKey("query")) {
			String str = query.get("query");
			_query.setQuery(str);
		}
		
		if (query.containsKey("sent")) {
			String str = query.get("sent");
			_query.setSent(Integer.parseInt(str));
		}
		
		if (query.containsKey("sort")) {
			String str = query.get("sort");
			// Without a "sort" key the field default "maildate desc" stays.
			_query.setSort(str);
		}
		
		return (SearchDocuments)BaseQuery.getQuery(payload, _query);
		
	}
	
	private int drafts = 0;
	
	private String sort="maildate desc"; // Default sort
	
	private int sent = 0;
	
	private int includeSoftDeletions = 0;
	
	/**
	 * Starts as an empty array rather than null, so callers can loop over it without a null check.
	 */
	private String[] UNIDArray = new String[0];
	
	private String query;
	
	public SearchDocuments() {}
	
	public SearchDocuments(BaseQuery query) {
		super(query);
	}
	
	public int getDrafts() {
		return drafts;
	}
	
	public int getIncludeSoftDeletions() {
		return includeSoftDeletions;
	}
	
	public String getQuery() {
		return query;
	}
	
	public int getSent() {
		return sent;
	}
	
	public String getSort() {
		return sort;
	}
	
	public String[] getUNIDArray() {
		return UNIDArray;
	}
	
	public void setDrafts(int drafts) {
		this.drafts = drafts;
	}
	
	public void setIncludeSoftDeletions(int i) {
		this. includeSoftDeletions = i;
	}
	
	public void setQuery(String query) {
		this.query = query;
	}
	
	public void setSent(int sent) {
		this.sent = sent;
	}
	
	public void setSort(String sort) {
		this.sort = sort;
	}
	
	public void setUNIDArray(String[] unids) {
		// The array is stored without copying, so the caller and this query share it.
		UNIDArray = unids;
	}

}
