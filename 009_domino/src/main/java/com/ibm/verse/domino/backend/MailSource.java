/*
 * Gives the request code one place to reach the user's mail database. It keeps the session and a
 * read-only database handle, reads the replica ID once, and uses that ID to find this database's
 * entry in the shared mail cache. View ID tables, the folder table map, the unread table and
 * opened collections are fetched lazily on first use and kept in fields, so repeated calls in one
 * request reuse the same handles. close() has to be the last call, since it releases all of them.
 */
package com.ibm.verse.domino.backend;

import com.ibm.domino.napi.c.BackendBridge;
import com.ibm.domino.napi.c.Nif;
import com.ibm.verse.domino.core.CacheLookupDomino;
import com.ibm.verse.domino.core.MailCache;
import com.ibm.verse.domino.core.PoBConstants;

import java.util.HashMap;
import java.util.Map;

import lotus.domino.Database;
import lotus.domino.NotesException;
import lotus.domino.Session;

/**
 * The user's mail database for the length of one request: its session, handle, cached ID tables
 * and open collections. Tables handed out by the getters stay owned by this object; close()
 * frees them all.
 */
public class MailSource {

	private final Session session;
	private final Database database;
	/**
	 * Read-only handle; every collection opened by getCollection is opened on it.
	 */
	private final long hDB;
	private final String replicaId;
	private final MailCache.CacheEntry cacheEntry;
	/**
	 * Keyed by view name. Each handle stored here is destroyed in close().
	 */
	private final Map<String, Long> viewIdTables = new HashMap<String, Long>();
	private final Map<String, NotesCollection> collections = new HashMap<String, NotesCollection>();
	private Map<String, Long> folderIdTableMap = null;
	/**
	 * 0 means not fetched yet, so a lookup that yields 0 is repeated on the next call.
	 */
	private long hUnreadTable = 0;

	public MailSource(Session session, Database database) throws NotesException {
		this.session = session;
		this.database = database;
		this.hDB = BackendBridge.getDatabaseHandleRO(database);
		this.replicaId = database.getReplicaID();
		this.cacheEntry = CacheLookupDomino.INSTANCE.getMailCache().getCacheEntry(replicaId);
	}

	public Session getSession() {
		return session;
	}

	public Database getDatabase() {
		return database;
	}

	public String getFilePath() {
		try {
			return database.getFilePath();
		} catch (NotesException e) {
			throw new RuntimeException(e);
		}
	}

	public String getReplicaId() {
		return replicaId;
	}

	public String getInboxUNID() {
		return cacheEntry.getInboxId(database).unid;
	}

	public long getUnreadTable() {
		if (hUnreadTable == 0) {
			try {
				hUnreadTable = NAPIUtils.NSFDbGetUnreadNoteTable2(hDB, session.getEffectiveUserName(), true, false);
			} catch (NotesException e) {
				throw new RuntimeException(e);
			}
		}
		return hUnreadTable;
	}

	public long getFollowUpIdTable() {
		return getViewIdTable(PoBConstants.FOLLOWUP_VIEW_NAME);
	}

	public long getSentIdTable() {
		return getViewIdTable(PoBConstants.FOLDER_NAME_SENT);
	}

	public long getDraftsIdTable() {
		return getViewIdTable(PoBConstants.FOLDER_NAME_DRAFTS);
	}

	public long getAllIdTable() {
		return getViewIdTable(PoBConstants.LOOKUP_VIEW_NAME);
	}

	public long getAllDocumentsIdTable() {
		return getViewIdTable(PoBConstants.FOLDER_NAME_ALLDOCUMENTS);
	}

	public long getTrashIdTable() {
		return getViewIdTable(PoBConstants.TRASH_LOOKUP_VIEW_NAME);
	}

	/**
	 * A view's table is asked of the cache entry only once; later calls with the same name return
	 * the stored handle.
	 */
	private long getViewIdTable(String viewName) {
		Long hTable = viewIdTables.get(viewName);
		if (hTable == null) {
			hTable = cacheEntry.getViewIdTable(database, viewName);
			viewIdTables.put(viewName, hTable);
		}
		return hTable;
	}

	public Map<String, Long> getFolderIdTableMap() {
		if (folderIdTableMap == null) {
			folderIdTableMap = cacheEntry.getFolderIdTableMap(database);
		}
		return folderIdTableMap;
	}

	public NotesCollection getCollection(String viewName) {
		NotesCollection collection = collections.get(viewName);
		if (collection == null) {
			try {
				// The view is found by name and its collection opened on the read-only handle.
				// Checked exceptions are wrapped in RuntimeException, while unchecked ones pass
				// through unchanged.
				collection = new NotesCollection(NAPIUtils.NIFOpenCollection(hDB, Nif.NIFFindView(hDB, viewName)));
			} catch (Exception e) {
				throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
			}
			// Cached by view name, so each view is opened at most once per MailSource and is
			// closed in close().
			collections.put(viewName, collection);
		}
		return collection;
	}

	public NotesCollection getLookupCollection(int softdeletion) {
		// Only 1 selects the trash lookup view; 0, 2 and any other value select the live one.
		return getCollection(softdeletion == 1 ? PoBConstants.TRASH_LOOKUP_VIEW_NAME : PoBConstants.LOOKUP_VIEW_NAME);
	}

	/**
	 * Returns a table the caller owns. softdeletion 2 joins the live and the trash lookups. A
	 * failed lookup keeps the C API error as the direct cause of the RuntimeException.
	 */
	public long getMatchingIdTableByKey(int softdeletion, short collation, Object key) {
		// For softdeletion 2 this is the live lookup's table, and the trash matches are then added
		// into it.
		long hTable = NAPIUtils.getMatchingIdTableByKey(getLookupCollection(softdeletion).hCollection, collation, key);
		if (softdeletion == 2) {
			long hTrashTable = 0;
			try {
				hTrashTable = NAPIUtils.getMatchingIdTableByKey(getLookupCollection(1).hCollection, collation, key);
				NAPIUtils.IDInsertTable(hTable, hTrashTable);
			} catch (RuntimeException e) {
				// If the trash lookup or the merge fails, the live table would never reach the
				// caller, so it is destroyed before the exception is rethrown.
				NAPIUtils.IDDestroyTable(hTable);
				throw e;
			} finally {
				// The trash table only feeds the merge and is destroyed on both the success and
				// the failure path.
				NAPIUtils.IDDestroyTable(hTrashTable);
			}
		}
		return hTable;
	}

	public void close() {
		// Collections are closed first; each one also destroys its selected list.
		for (NotesCollection collection : collections.values()) {
			collection.close();
		}
		collections.clear();
		for (long hTable : viewIdTables.values()) {
			NAPIUtils.IDDestroyTable(hTable);
		}
		viewIdTables.clear();
		if (folderIdTableMap != null) {
			for (long hTable : folderIdTableMap.values()) {
				NAPIUtils.IDDestroyTable(hTable);
			}
			// The fields are reset, so a getter called after close() fetches afresh instead of
			// handing out freed handles.
			folderIdTableMap = null;
		}
		NAPIUtils.IDDestroyTable(hUnreadTable);
		hUnreadTable = 0;
	}
}
