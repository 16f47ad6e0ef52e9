/*
 * Builds a groups query from a string map. Comma-separated "notesquery" and "groupquery" values
 * become lists, and "maildate" is kept as raw text. The shared settings are then filled in by
 * BaseQuery.getQuery. The two lists are owned differently: groupquery is a fixed collection that
 * the setter refills, while notesquery stores whatever collection it is given.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.core.DominoJSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class Groups extends BaseQuery implements DominoJSON {
	
	public static Groups getQuery(Map<String, String> payload) {
		Groups _query = new Groups();
		
		Map<String, String> query = BaseQuery.sanitizeMap(payload);
		
		// Values are read from the sanitized map, but the original payload is what gets handed to
		// BaseQuery.getQuery at the end.
		if (query.containsKey("notesquery")) {
			String str = query.get("notesquery");
			// split has no trimming, so "a, b" yields "a" and " b"; Arrays.asList gives a
			// fixed-size list that is stored as is.
			_query.setNotesQuery(Arrays.asList(str.split(",")));
		}		
		
		if (query.containsKey("groupquery")) {
			String str = query.get("groupquery");
			_query.setGroupquery(Arrays.asList(str.split(",")));
		}
		
		if (query.containsKey("maildate")) {
			String str = query.get("maildate");
			_query.setMaildate(str);
		}
		
		return (Groups)BaseQuery.getQuery(payload, _query);
		
	}
	
	/**
	 * Final and only refilled through clear/addAll, so later changes to a caller's collection
	 * never reach it; getGroupquery hands out this live list.
	 */
	private final Collection<String> groupquery = new ArrayList<String>();
	
	private Collection<String> notesquery = new ArrayList<String>();
	
	public Collection<String> getNotesQuery() {
		return notesquery;
	}
	
	public void setNotesQuery(Collection<String> nq) {
		notesquery = nq;
	}
	
	private String maildate;
	
	public Groups() {}
	
	public Groups(BaseQuery query) {
		super(query);
	}
	
	public Collection<String> getGroupquery() {
		return groupquery;
	}
	
	public String getMaildate() {
		return maildate;
	}
	
	public void setGroupquery(Collection<String> groupquery) {
		this.groupquery.clear();
		this.groupquery.addAll(groupquery);
	}
	
	public void setMaildate(String maildate) {
		this.maildate = maildate;
	}

}
