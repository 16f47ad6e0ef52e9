/*
 * Folder query pinned to the inbox. getFolders always returns only "($Inbox)", and setFolders
 * discards its argument, so nothing set on the object can change the folder.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.core.DominoJSON;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class Inbox extends Folders implements DominoJSON {

	public static Inbox getQuery(Map<String, String> payload) {
		Inbox _query = new Inbox();
		
		return (Inbox)BaseQuery.getQuery(payload, _query);
	
	}

	public Inbox() {}

	public Inbox(BaseQuery query) {
		super(query);
	}

	@Override
	public Collection<String> getFolders() {
		// A new list is built on every call, so a caller that changes it does not affect later
		// calls.
		ArrayList<String> folders = new ArrayList<String>();
		folders.add("($Inbox)");
		return folders;
	}

	@Override
	public void setFolders(Collection<String> jarray) {
		// We always want to override folders with $Inbox
	}


}
