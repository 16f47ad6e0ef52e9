/*
 * Query carrying a single "person" value taken from the sanitized map; all other settings come
 * from BaseQuery.getQuery. ImportantPeopleQueryExecutor reads this value as the sender to match.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.core.DominoJSON;

import java.util.Map;

public class ImportantPeople extends BaseQuery implements DominoJSON {
	
	public static ImportantPeople getQuery(Map<String, String> payload) {
		ImportantPeople _query = new ImportantPeople();
		
		Map<String, String> query = BaseQuery.sanitizeMap(payload);
		
		if (query.containsKey("person")) {
			String str = query.get("person");
			_query.setPerson(str);
		}		

		return (ImportantPeople)BaseQuery.getQuery(payload, _query);
		
	}
	
	/**
	 * Stays null when the payload has no "person" key.
	 */
	private String person = null;
	
	public ImportantPeople() {}
	
	public ImportantPeople(BaseQuery query) {
		super(query);
	}
	
	public String getPerson() {
		return person;
	}
	
	public void setPerson(String person) {
		this.person = person;
	}
}
