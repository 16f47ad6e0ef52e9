/*
 * Query naming one mail thread through the "threadid" key of the sanitized map. The value stays
 * null when the key is absent, and the shared settings come from BaseQuery.getQuery.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.core.DominoJSON;

import java.util.Map;

public class MailThread extends BaseQuery implements DominoJSON {
	
	private String threadid;
	
	public static MailThread getQuery(Map<String, String> payload) {
		MailThread _query = new MailThread();
		Map<String, String> query = BaseQuery.sanitizeMap(payload);

		if (query.containsKey("threadid")) {
			String str = query.get("threadid");
			_query.setThreadid(str);
		}
		
		return (MailThread)BaseQuery.getQuery(payload, _query);
		
	}
	
	public MailThread() {}
	
	public MailThread(BaseQuery query) {
		super(query);
	}
	
	public String getThreadid() {
		return threadid;
	}
	
	public void setThreadid(String threadid) {
		this.threadid = threadid;
	}
	
}
