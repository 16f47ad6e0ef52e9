package com.ibm.verse.domino.core;

import com.ibm.domino.napi.c.BackendBridge;
import com.ibm.domino.napi.c.Nif;
import com.ibm.domino.napi.c.Nsf;
import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.domino.napi.c.ref.DWORDRef;
import com.ibm.domino.napi.c.ref.IntRef;
import com.ibm.domino.napi.c.struct.FDOENTRY;
import com.ibm.domino.napi.c.struct.ORIGINATORID;
import com.ibm.domino.napi.c.struct.TIMEDATE;
import com.ibm.domino.napi.c.struct.UNIVERSALNOTEID;
import com.ibm.verse.domino.backend.NAPIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.Database;

/**
 * Per-database cache keyed by replica id, holding inbox ids, folder ID tables and view ID tables
 * as byte arrays. Entries form a doubly linked LRU list from _oldestEntry to _newestEntry, guarded
 * by _cacheEntryMap's lock; each entry's contents are guarded by the entry itself.
 */
public class MailCache {
	/**
	 * Shared sentinel for an empty table; callers test it by reference (==), so an empty table
	 * must be stored as this instance, not a new zero-length array.
	 */
	private static final byte[] EMPTY_IDTABLE = new byte[0];

	private static class Folder {
		private final int noteId;
		private final long modifiedTime;
		private final byte[] idTable;

		private Folder(int noteId, long modifiedTime, byte[] idTable) {
			this.noteId = noteId;
			this.modifiedTime = modifiedTime;
			this.idTable = idTable;
		}
	}

	private static class ViewIdTable {
		private final String viewName;
		private final byte[] idTable;
		private final long time;

		private ViewIdTable(String viewName, byte[] idTable, long time) {
			this.viewName = viewName;
			this.idTable = idTable;
			this.time = time;
		}
	}

	/**
	 * One cached database. _previous and _next are changed only while holding _cacheEntryMap's
	 * lock in getCacheEntry.
	 */
	public static class CacheEntry {
		private final String _replicaId;
		private CacheEntry _previous = null;
		private CacheEntry _next = null;
		private NoteIdPair _inboxId = null;
		private Map<String,Folder> _folderMap = null;
		private List<ViewIdTable> _viewIdTables = null;

		private CacheEntry(String replicaId) {
			_replicaId = replicaId;
		}

		/**
		 * The handle is fetched outside the entry lock; only the cached state is read and written
		 * inside it.
		 */
		public NoteIdPair getInboxId(Database database)
		{
			try{
				long hDB = BackendBridge.getDatabaseHandleRO(database);
				synchronized(this) {
					return _doGetInboxId(hDB);
				}
			} catch (Exception e) {
				String filePath = "";
				try {
					filePath = database.getFilePath();
				} catch (Exception ignored) {
				}
				String message = "Failed to get Inbox folder for " + filePath;
				LOGGER.log(Level.SEVERE, message, e);
				throw new RuntimeException(message, e);
			}
		}

		/**
		 * Caller must hold this entry's lock. The inbox id is looked up once and kept for the life
		 * of the entry.
		 */
		private NoteIdPair _doGetInboxId(long hDB)
		{
			try{
				if (_inboxId == null) {
					int noteId = NAPIUtils.NSFDbGetInboxObjectID(hDB);
					ORIGINATORID oidRef = new ORIGINATORID();
					try {
						Nsf.NSFDbGetNoteInfo(hDB, noteId, oidRef, null, null);
						// read the UNID part of the originator id
						UNIVERSALNOTEID unidRef = new UNIVERSALNOTEID(oidRef.pointer);
						String unid = unidRef.getUNID();
						// Interned so _checkFolders can match the inbox UNID by reference.
						_inboxId = new NoteIdPair(noteId, unid.intern());
					} finally {
						oidRef.free();
					}
				}
			} catch (Exception e) {
				throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
			}
			return _inboxId;
		}

		/**
		 * Returns a new map of freshly built ID table handles owned by the caller, who must
		 * destroy each one. An empty folder gets a new empty table rather than a shared one.
		 */
		public Map<String,Long> getFolderIdTableMap(Database database)
		{
			try {
				long hDB = BackendBridge.getDatabaseHandleRO(database);
				Map<String,Folder> folderMap;
				synchronized(this) {
					folderMap = _doGetFolders(hDB);
				}
				Map<String,Long> folderIdTableMap = new HashMap<>(folderMap.size());
				try {
					for (Map.Entry<String,Folder> folderEntry : folderMap.entrySet()) {
						String unid = folderEntry.getKey();
						Folder folder = folderEntry.getValue();
						long hIdTable;
						if (folder.idTable == EMPTY_IDTABLE) {
							hIdTable = NAPIUtils.IDCreateTable();
						} else {
							hIdTable = NAPIUtils.byteArrayToIdTable(folder.idTable);
						}
						folderIdTableMap.put(unid, hIdTable);
					}
				} catch (Exception e) {
					// If building any handle fails, the handles made so far are destroyed so none
					// leak.
					for (Long hIdTable : folderIdTableMap.values()) {
						NAPIUtils.IDDestroyTable(hIdTable);
					}
					throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
				}
				return folderIdTableMap;
			} catch (Exception e) {
				String filePath = "";
				try {
					filePath = database.getFilePath();
				} catch (Exception ignored) {
				}
				String message = "Failed to get folders for " + filePath;
				LOGGER.log(Level.SEVERE, message, e);
				throw new RuntimeException(message, e);
			}
		}


		/**
		 * Caller must hold this entry's lock. Rebuilds _folderMap and returns it; the returned map
		 * is unmodifiable and is replaced, never changed, so it can be read after the lock is
		 * released.
		 */
		private Map<String, Folder> _doGetFolders(long hDB)
		{
			DHANDLERef hModFoldersRef = new DHANDLERef();
			DWORDRef folderCountRef = new DWORDRef();
			TIMEDATE sinceRef = new TIMEDATE();
			try {
				// Find the folders that have had changes since time zero, so every folder
				// is checked the first time it is seen.
				sinceRef.setInnards(0,0);
				sinceRef.setInnards(1,0);
				NAPIUtils.NSFDbGetModifiedFolders(hDB, sinceRef, hModFoldersRef, folderCountRef, null);
				// A zero handle means no folder list was returned, so nothing is locked or
				// unlocked.
				long ptrModFolders = hModFoldersRef.value != 0 ? NAPIUtils.OSLock(hModFoldersRef.value) : 0;
				try {
					_checkFolders(hDB, ptrModFolders, folderCountRef.value);
				} finally {
					if (ptrModFolders != 0) {
						NAPIUtils.OSUnlock(hModFoldersRef.value);
					}
				}
			} finally {
				sinceRef.free();
				// Runs even when the lookup throws, so the folder list buffer is always released.
				NAPIUtils.OSMemFree(hModFoldersRef.value);
			}
			return _folderMap;
		}

		/**
		 * Walks the locked array of folderCount FDOENTRY records, stepping by FDOENTRY.sizeOf. A
		 * folder whose modified time matches the cached one keeps its cached table; others are
		 * read again. Folders missing from this list drop out of the new map.
		 */
		private void _checkFolders(long hDB, long ptrModFolders, int folderCount)
		{
			// No folders: the cache becomes an empty map and any previous folder tables are
			// released.
			if (folderCount == 0) {
				_folderMap = Collections.emptyMap();
				return;
			}
			// first lets allocate a HashMap for only the number of folders we are about to add....
			Map<String,Folder> folders = new HashMap<>(folderCount);
			NoteIdPair inboxId = _doGetInboxId(hDB);
			IntRef noteIdRef = new IntRef();
			long ptr = ptrModFolders;
			try {
				for (int i = 0; i < folderCount; i++, ptr += FDOENTRY.sizeOf) {
					FDOENTRY folderEntry = new FDOENTRY(ptr);
					UNIVERSALNOTEID viewNoteUNID = folderEntry.getViewNoteUNID();
					String unid = viewNoteUNID.getUNID();
					// the inboxId.unid will be interned...so we can do direct compare
					if (unid.equals(inboxId.unid)) {
						// Swapping in the interned instance lets the reference check below detect
						// the inbox.
						unid = inboxId.unid;
					}
					long modifiedTime = folderEntry.getFolderModified().toJavaLong();
					Folder existingFolder = _folderMap != null ? _folderMap.get(unid) : null;
					if (existingFolder != null && existingFolder.modifiedTime == modifiedTime) {
						folders.put(unid, existingFolder);
					} else {
						byte[] idTable = null;
						try {
							if (existingFolder != null) {
								noteIdRef.value = existingFolder.noteId;
							} else if (unid == inboxId.unid) {
								// if the UNID matches what we know about the Inbox then use our stored note id
								noteIdRef.value = inboxId.noteId;
							} else {
								NAPIUtils.NSFDbGetNoteInfoByUNID(hDB, viewNoteUNID, noteIdRef);
							}
							idTable = _getFolderIdTable(hDB, noteIdRef.value);
						} catch (Exception ignored) {
							// ignore anything wrong decoding this one folder
							continue;
						}
						folders.put(unid, new Folder(noteIdRef.value, modifiedTime, idTable));
					}
				}
			} catch (Exception e) {
				throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
			}
			_folderMap = Collections.unmodifiableMap(folders);
		}

		/**
		 * The table handle is always destroyed; only the byte copy is kept.
		 */
		private byte[] _getFolderIdTable(long hDB, int noteId)
		{
			long hTable = NAPIUtils.NSFFolderGetIDTable(hDB, hDB, noteId, 1);
			try {
				return NAPIUtils.IDEntries(hTable) != 0 ? NAPIUtils.idTableToByteArray(hTable) : EMPTY_IDTABLE;
			} finally {
				NAPIUtils.IDDestroyTable(hTable);
			}
		}

		/**
		 * Returns a new ID table handle that the caller must destroy.
		 */
		public long getViewIdTable(Database database, String viewName)
		{
			try {
				long hDB = BackendBridge.getDatabaseHandleRO(database);
				ViewIdTable idTable;
				synchronized(this) {
					idTable = _doGetViewIdTable(hDB, viewName);
				}
				long hIdTable;
				if (idTable.idTable == EMPTY_IDTABLE) {
					hIdTable = NAPIUtils.IDCreateTable();
				} else {
					hIdTable = NAPIUtils.byteArrayToIdTable(idTable.idTable);
				}
				return hIdTable;
			} catch (Exception e) {
				String filePath = "";
				try {
					filePath = database.getFilePath();
				} catch (Exception ignored) {
				}
				String message = "Failed to get view IDTable for " + filePath;
				LOGGER.log(Level.SEVERE, message, e);
				throw new RuntimeException(message, e);
			}
		}

		/**
		 * Caller must hold this entry's lock. A view's table is reused while the database modified
		 * time is unchanged; any change in the database rebuilds it. If the view is not found,
		 * index is left at size() so the new table is appended.
		 */
		private ViewIdTable _doGetViewIdTable(long hDB, String viewName)
		{
			int index = 0;
			ViewIdTable viewIdTable = null;
			if (_viewIdTables != null) {
				for (; index < _viewIdTables.size(); index++) {
					ViewIdTable thisViewIdTable = _viewIdTables.get(index);
					if (thisViewIdTable.viewName.equals(viewName)) {
						viewIdTable = thisViewIdTable;
						break;
					}
				}
			} else {
				// Initial capacity of 2 because few views are expected per database.
				_viewIdTables = new ArrayList<>(2);
			}

			TIMEDATE tdRef = new TIMEDATE();
			try {
				Nsf.NSFDbModifiedTime(hDB, tdRef, null);
				long time = tdRef.toJavaLong();
				if (viewIdTable == null || viewIdTable.time != time) {
					int noteId = Nif.NIFFindView(hDB, viewName);
					byte[] idTable = _doGetCollectionIdTable(hDB, noteId);
					viewIdTable = new ViewIdTable(viewName, idTable, time);
					if (index < _viewIdTables.size()) {
						_viewIdTables.set(index, viewIdTable);
					} else {
						_viewIdTables.add(viewIdTable);
					}
				}
				return viewIdTable;
			} catch (Exception e) {
				throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
			} finally {
				tdRef.free();
			}
		}

		/**
		 * The collection is closed and the table destroyed even on failure; only the byte copy
		 * survives.
		 */
		private byte[] _doGetCollectionIdTable(long hDB, int noteId)
		{
			long hCollection = NAPIUtils.NIFOpenCollection(hDB, noteId);
			long hIdTable = 0;
			try {
				hIdTable = NAPIUtils.NIFGetIDTable(hCollection, (short) 1, 1);
				return NAPIUtils.IDEntries(hIdTable) != 0 ? NAPIUtils.idTableToByteArray(hIdTable) : EMPTY_IDTABLE;
			} finally {
				NAPIUtils.IDDestroyTable(hIdTable);
				NAPIUtils.NIFCloseCollection(hCollection);
			}
		}
	}

	private static final Logger LOGGER = Logger.getLogger(MailCache.class.getName());

	/**
	 * Sized to a quarter of the maximum entry count, so the map grows only if more entries than
	 * that are used.
	 */
	private final Map<String,CacheEntry> _cacheEntryMap = new HashMap<>(Config.SETTINGS.getMaxDbCacheEntries()/4); // start with assumption we will have at least a quarter
	private CacheEntry _oldestEntry = null;
	private CacheEntry _newestEntry = null;
	private long _cacheHit = 0;
	private long _cacheMiss = 0;

	public static class CacheInfo
	{
		public final int cacheEntries;
		public final long cacheHit;
		public final long cacheMiss;
		public final int idTableCount;
		public final int idTableMemorySize;

		private CacheInfo(int cacheEntries, long cacheHit, long cacheMiss, int idTableCount, int idTableMemorySize)
		{
			this.cacheEntries = cacheEntries;
			this.cacheHit = cacheHit;
			this.cacheMiss = cacheMiss;
			this.idTableCount = idTableCount;
			this.idTableMemorySize = idTableMemorySize;
		}
	}

	/**
	 * Takes a snapshot under the map lock and then each entry's lock, always in that order.
	 * getInboxId and the other entry methods never take the map lock, so the two locks cannot
	 * deadlock. idTableMemorySize counts only the bytes of the cached arrays.
	 */
	public CacheInfo getCacheInfo()
	{
		int idTableCount = 0;
		int idTableMemorySize = 0;
		int cacheEntries;
		long cacheHit;
		long cacheMiss;
		synchronized(_cacheEntryMap) {
			cacheEntries = _cacheEntryMap.size();
			cacheHit = _cacheHit;
			cacheMiss = _cacheMiss;
			for (CacheEntry cacheEntry : _cacheEntryMap.values()) {
				synchronized(cacheEntry) {
					if (cacheEntry._folderMap != null) {
						idTableCount += cacheEntry._folderMap.size();
						for (Folder folder : cacheEntry._folderMap.values()) {
							idTableMemorySize += folder.idTable.length;
						}
					}
					if (cacheEntry._viewIdTables != null) {
						idTableCount += cacheEntry._viewIdTables.size();
						for (ViewIdTable viewIdTable : cacheEntry._viewIdTables) {
							idTableMemorySize += viewIdTable.idTable.length;
						}
					}
				}
			}
		}
		return new CacheInfo(cacheEntries, cacheHit, cacheMiss, idTableCount, idTableMemorySize);
	}

	/**
	 * Finds or creates the entry and moves it to the newest end of the LRU list. When the map is
	 * full, the oldest entry is evicted first. This needs a maximum of at least 2, because
	 * eviction reads _oldestEntry._next.
	 */
	public CacheEntry getCacheEntry(String replicaId)
	{
		CacheEntry cacheEntry = null;
		synchronized(_cacheEntryMap) {
			cacheEntry = _cacheEntryMap.get(replicaId);

			// if we already have a match then reorder the query for LRU behavior. If we don't then update the LRU tracking
			if (cacheEntry != null) {
				_cacheHit++;
				// if this entry is there but not as the newest then we can adjust the newest pointer.
				if (cacheEntry != _newestEntry) {
					// Unlinks the entry here; it is relinked at the newest end below, the same way
					// as a new entry.
					if (cacheEntry == _oldestEntry) {
						_oldestEntry = cacheEntry._next;
					}
					// if there is anything after this one then update its "previous" pointer to skip this one
					if (cacheEntry._next != null) {
						cacheEntry._next._previous = cacheEntry._previous;
					}
					// if there is anything before this one then update its "next" pointer to skip this one
					if (cacheEntry._previous != null) {
						cacheEntry._previous._next = cacheEntry._next;
					}
					// note - we don't place this cacheEntry on the newest path yet because we are going to do that below for
					// any -- even new entries
				}
			} else {
				_cacheMiss++;
				// create a new one, make room if we have to
				if (_cacheEntryMap.size() == Config.SETTINGS.getMaxDbCacheEntries()) {
					// clean out the oldest entry to make room
					CacheEntry newOldestEntry = _oldestEntry._next;
					_cacheEntryMap.remove(_oldestEntry._replicaId);
					_oldestEntry._next = null; // just to make it clear that we no longer go on
					newOldestEntry._previous = null;
					_oldestEntry = newOldestEntry;
				}
				cacheEntry = new CacheEntry(replicaId);
				_cacheEntryMap.put(replicaId, cacheEntry);
				// if this is the first, then make it the oldest one so we have a time "start"
				if (_oldestEntry == null) {
					_oldestEntry = cacheEntry;
				}
			}
			// Now if this is not yet the newest, then make it the newest
			if (cacheEntry != _newestEntry) {
				// A reused entry keeps stale links until they are reset here.
				cacheEntry._next = null;
				cacheEntry._previous = _newestEntry;
				// if there is a previous newest one, then update its "next" pointer
				if (_newestEntry != null) {
					_newestEntry._next = cacheEntry;
				}
				_newestEntry = cacheEntry;
			}
		}
		return cacheEntry;
	}
}
