/*
 * Turns a table of matching note IDs into threaded results grouped by the tua0 value read from the
 * "($VerseLookup)" view. populate hands a copy of the ID table to the collection as its selected
 * list and switches to the requested collation while reading. _findMatches then pages through
 * entries via _processViewEntries, collecting distinct keys in view order until start plus rows
 * keys are seen. The collation is restored before _populateThreads looks up every note sharing
 * each key and loads their documents. The matched notes are finally reduced to unique IDs for the
 * result.
 */
package com.ibm.verse.domino.dataprovider;

import com.ibm.domino.napi.c.IdTable;
import com.ibm.domino.napi.c.Nif;
import com.ibm.domino.napi.c.Os;
import com.ibm.domino.napi.c.data.SummaryData;
import com.ibm.domino.napi.c.ref.DWORDRef;
import com.ibm.domino.napi.c.struct.COLLECTIONPOSITION;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;
import com.ibm.verse.domino.backend.NotesCollection;
import com.ibm.verse.domino.query.CommonParameters;
import com.ibm.verse.domino.query.Order;
import com.ibm.verse.domino.query.SearchDocuments;
import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadedResultsPopulator extends SearchResultsPopulator {

	private static final String CLASS = ThreadedResultsPopulator.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS);

	/**
	 * Keeps the note ID, for comparing with populated documents, and the unique ID, which is what
	 * the result returns.
	 */
	private class NoteIdPair {
		public final int noteId;
		public final String unid;

		public NoteIdPair(int noteId, String unid) {
			this.noteId = noteId;
			this.unid = unid;
		}
	}

	@Override
	public ThreadedResults populate(MailSource mailSource, long hMatchingIdTable, CommonParameters params) {
		final String sourceMethod = "populate";  //$NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if(isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] {mailSource, hMatchingIdTable, params});
		}

		ThreadedResults result;
		Monitor mon = MonitorFactory.start("ThreadedResultsPopulator#populate");
		long hMatchingIdTableCopy = 0;
		try {
			// Rejected up front; the IllegalArgumentException is rethrown unchanged by the catch
			// below because it is a RuntimeException.
			if(params.getRows() == 0) {
				throw new IllegalArgumentException("rows=0&thread=1 is not supported");
			}

			// Decides whether _processViewEntries records every matching note per key or only the
			// first one met.
			boolean isSearch = params instanceof SearchDocuments;

			Order sort = Order.createOrder(params.getSort());

			NotesCollection collection = mailSource.getCollection("($VerseLookup)");
			// Any earlier selected list is destroyed before being replaced, so only the copy set
			// below stays attached to the collection.
			if (collection.getSelectedList() != 0) {
				IdTable.IDDestroyTable(collection.getSelectedList());
			}
			// the collection gets its own copy of the matching ID table as selected list
			hMatchingIdTableCopy = IdTable.IDTableCopy(hMatchingIdTable);
			Nif.NIFSetCollectionInfo(collection.hCollection, null, 0l, 0l,
					hMatchingIdTableCopy);
			// The copy is not destroyed in this method; the collection holds it, and a later call
			// destroys it through the check above.
			collection.setSelectedList(hMatchingIdTableCopy);

			// The previous collation is saved so the finally block can restore it even if reading
			// fails, leaving the view's collation unchanged before the key lookups in
			// _populateThreads.
			short oldCollationNum = NAPIUtils.NIFGetCollation(collection.hCollection);
			List<Map.Entry<String, List<NoteIdPair>>> matches;
			try {
				NAPIUtils.NIFSetCollation(collection.hCollection, sort.getCollation());
				matches = _findMatches(collection.hCollection, params.getStart(), params.getRows(), isSearch);
			} finally {
				NAPIUtils.NIFSetCollation(collection.hCollection,
						oldCollationNum);
			}
			// Only fieldlimit and alterName are carried over; start, rows and sort are not copied
			// into the parameters used to load thread documents.
			CommonParameters populateThreadsParams = new CommonParameters();
			populateThreadsParams.setFieldlimit(params.getFieldlimit());
			populateThreadsParams.setAlterName(params.isAlterName() ? 1 : 0);
			List<Map.Entry<String, PoBDocumentList>> threads = _populateThreads(mailSource, collection.hCollection,
					matches, populateThreadsParams);

			// Each NoteIdPair list becomes a list of unique IDs in the same order, so matches2
			// lines up entry for entry with threads.
			List<Map.Entry<String, List<String>>> matches2 = new ArrayList<Map.Entry<String, List<String>>>(matches.size());
			for(Map.Entry<String, List<NoteIdPair>> mapEntry : matches) {
				List<NoteIdPair> idPairList = mapEntry.getValue();
				List<String> idList = new ArrayList<String>(idPairList.size());
				for(NoteIdPair idPair : idPairList) {
					idList.add(idPair.unid);
				}
				matches2.add(new AbstractMap.SimpleImmutableEntry<String, List<String>>(mapEntry.getKey(), idList));
			}

			result = new ThreadedResults(threads, matches2);
		} catch(Exception e) {
			// Checked exceptions are wrapped in RuntimeException; runtime ones pass through as
			// they are, and the monitor is stopped either way.
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		} finally {
			mon.stop();
		}

		if(isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Returns up to rows keys, skipping the first start distinct keys in view order. For example,
	 * start=10 and rows=5 collect 15 keys and return keys 10 to 14; with only 7 keys, subList(7,7)
	 * gives an empty list.
	 */
	private List<Map.Entry<String, List<NoteIdPair>>> _findMatches(long hCollection, int start, int rows, boolean isSearch) {
		final String sourceMethod = "_findMatches";  //$NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if(isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hCollection, start, rows, isSearch});
		}

		List<Map.Entry<String, List<NoteIdPair>>> matches = new ArrayList<Map.Entry<String, List<NoteIdPair>>>();
		DWORDRef notesFoundRef = new DWORDRef();
		COLLECTIONPOSITION indexPos = new COLLECTIONPOSITION();
		// The same mask is passed to _processViewEntries so the buffer is decoded with the layout
		// it was read with.
		int readMask = 8195;
		// Counts distinct keys still wanted, not entries. At most remaining entries are requested
		// per read, and each adds at most one key, so this never drops below zero.
		int remaining = start + rows;
		try {
			indexPos.setLevel((short)0);
			indexPos.setTumbler(0, 0);
			do {
				if(remaining == 0) {
					break;
				}
				// Each pass reuses indexPos, so the loop relies on this read advancing it to
				// continue where the previous pass stopped.
				long hBuffer = Nif.NIFReadEntriesExt(hCollection, indexPos,
						(short) 14, 1, (short) 14, remaining,
						readMask, null, 0, 0, 0, null, null, notesFoundRef, null,
						null, null, null);
				// A zero handle adds nothing; looping still depends on notesFoundRef. Any buffer
				// returned is freed after decoding, even when decoding throws.
				if(hBuffer != 0) {
					try {
						int added = _processViewEntries(hBuffer, readMask, notesFoundRef.value, matches, start, isSearch);
						remaining -= added;
					} finally {
						NAPIUtils.OSMemFree(hBuffer);
					}
				}
			} while(notesFoundRef.value != 0);
		}catch(Exception e) {
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		} finally {
			indexPos.free();
		}
		// Keys counted toward start carry null lists; dropping them here means every returned
		// entry has a non-empty list.
		List<Map.Entry<String, List<NoteIdPair>>> result = start == 0 ? matches : matches.subList(Math.min(start, matches.size()), matches.size());

		if(isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Decodes numNotes entries and returns how many new keys it appended. A key met while
	 * matches.size() is below start gets a null list, so it counts toward the skip. Later entries
	 * with that key are then recognised and not counted again. With start=2, the first two new
	 * keys get null lists and the third gets a list.
	 */
	private int _processViewEntries(long hBuffer, int returnMask, int numNotes, List<Map.Entry<String, List<NoteIdPair>>> matches, int start, boolean isSearch) {
		final String sourceMethod = "_processViewEntries";  //$NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if(isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] {hBuffer, returnMask, numNotes, matches, start, isSearch});
		}

		int numAdded = 0;
		try{
			long ptr = Os.OSLockObject(hBuffer);
			SummaryData.Entry entry = new SummaryData.Entry();
			int offset = 0;
			for (int i = 0; i < numNotes; i++) {
				offset = SummaryData.readEntry(entry, returnMask, ptr, offset);

				// Entries whose first summary value is null or not a String are skipped and add
				// nothing.
				Object tua0Obj = entry.values.get(0);
				if(tua0Obj != null && (tua0Obj instanceof String)) {
					String tua0 = (String)tua0Obj;
					Map.Entry<String, List<NoteIdPair>> matchEntry = null;
					// Linear scan over keys found so far, so cost grows with the number of
					// distinct keys.
					for(Map.Entry<String, List<NoteIdPair>> theEntry : matches) {
						if(theEntry.getKey().equals(tua0)) {
							matchEntry = theEntry;
							break;
						}
					}
					List<NoteIdPair> idList = null;
					if(matchEntry == null) {
						if(matches.size() >= start) {
							idList = new ArrayList<NoteIdPair>();
						}
						matchEntry = new AbstractMap.SimpleImmutableEntry<String, List<NoteIdPair>>(tua0, idList);
						matches.add(matchEntry);
						numAdded++;
					} else {
						idList = matchEntry.getValue();
					}
					if(idList != null) {
						// Without isSearch only the first note met for a key, in the current
						// collation, is kept; with isSearch every note is kept.
						if(idList.isEmpty() || isSearch) {
							idList.add(new NoteIdPair(entry.noteId, entry.unid));
						}
					}
				}
			}
		} catch(Exception e) {
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		} finally {
			// The buffer is only unlocked here; the caller frees it.
			NAPIUtils.OSUnlockObject(hBuffer);
		}

		if(isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, numAdded);
		}
		return numAdded;
	}

	/**
	 * For each key, loads every note in the collection sharing that key and reports that count as
	 * numFound. If the first matched note is not among the loaded documents, it is loaded alone
	 * and appended. With 3 notes in the group and the match absent, the list holds 4 documents
	 * while numFound stays 3.
	 */
	private List<Map.Entry<String, PoBDocumentList>> _populateThreads(MailSource mailSource, long hCollection,
			List<Map.Entry<String, List<NoteIdPair>>> matches, CommonParameters params) {
		final String sourceMethod = "_populateThreads";  //$NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if(isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] {mailSource, hCollection, matches, params});
		}

		List<Map.Entry<String, PoBDocumentList>> threads = new ArrayList<Map.Entry<String, PoBDocumentList>>(matches.size());
		for (Map.Entry<String, List<NoteIdPair>> matchEntry: matches) {
			String tua0 = matchEntry.getKey();
			// Safe to take the first element because _findMatches returns only keys whose lists
			// received a note.
			NoteIdPair idPair = matchEntry.getValue().get(0);
			long hGroupIdTable = 0;
			int numFound = 0;
			boolean matchInList = false;
			List<PoBDocument> groupDocList = null;
			try {
				hGroupIdTable = NAPIUtils.getMatchingIdTableByKey(hCollection, (short) 1, tua0);
				numFound = NAPIUtils.IDEntries(hGroupIdTable);
				groupDocList = populateDocuments(mailSource, hGroupIdTable, params);
			} finally {
				// The group ID table is destroyed even when loading fails; the exception still
				// propagates.
				NAPIUtils.IDDestroyTable(hGroupIdTable);
			}
			for(PoBDocument document : groupDocList) {
				if(document.getNoteId() == idPair.noteId) {
					matchInList = true;
					break;
				}
			}
			if(!matchInList) {
				// the matched document is not in the group's documents, so add it separately
				long hAddIdTable = 0;
				try {
					hAddIdTable = NAPIUtils.IDCreateTable();
					NAPIUtils.IDInsert(hAddIdTable, idPair.noteId);
					List<PoBDocument> addDocList = populateDocuments(mailSource, hAddIdTable, params);
					// The document loaded from the one-note table goes at the end, after the
					// group's documents.
					groupDocList.add(addDocList.get(0));
				} finally {
					NAPIUtils.IDDestroyTable(hAddIdTable);
				}
			}

			Map.Entry<String, PoBDocumentList> groupEntry = new AbstractMap.SimpleImmutableEntry<String, PoBDocumentList>(
					tua0, new PoBDocumentList(numFound, 0, groupDocList));

			threads.add(groupEntry);
		}

		if(isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, threads);
		}
		return threads;
	}


}
