/*
 * Turns an ID table of matching note IDs into a sorted, paged list of PoBDocument objects for one
 * mail source. populateDocuments works out which fields to return, then picks one of two paths.
 * The direct path opens every matching note, reads its fields and inserts each document at its
 * sorted place. The indirect path installs a copy of the matches as the selection of the mail
 * source's lookup collection, reads one page of view entries in the requested collation, and opens
 * notes only for fields that the view entries do not carry. In soft-deletion mode 2, notes are
 * checked against the trash ID table, and pages that span trash and non-trash notes are merged
 * from two collections.
 */
package com.ibm.verse.domino.dataprovider;

import com.ibm.domino.napi.NException;
import com.ibm.domino.napi.c.BackendBridge;
import com.ibm.domino.napi.c.IdTable;
import com.ibm.domino.napi.c.Nif;
import com.ibm.domino.napi.c.NsfNote;
import com.ibm.domino.napi.c.Os;
import com.ibm.domino.napi.c.data.SummaryData;
import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.domino.napi.c.ref.DWORDRef;
import com.ibm.domino.napi.c.ref.WORDRef;
import com.ibm.domino.napi.c.struct.COLLECTIONPOSITION;
import com.ibm.domino.napi.c.struct.TIMEDATE;
import com.ibm.domino.napi.c.struct.UNIVERSALNOTEID;
import com.ibm.domino.osgi.core.context.ContextInfo;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;
import com.ibm.verse.domino.backend.NotesCollection;
import com.ibm.verse.domino.core.CacheLookupDomino;
import com.ibm.verse.domino.core.Config;
import com.ibm.verse.domino.core.NameUtil;
import com.ibm.verse.domino.core.PoBConstants;
import com.ibm.verse.domino.core.Utils;
import com.ibm.verse.domino.query.CommonParameters;
import com.ibm.verse.domino.query.Order;
import com.ibm.verse.domino.query.OrderBy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import lotus.domino.Session;

/**
 * Subclasses supply populate. The class declares no instance fields, so the shared methods get all
 * their state from their arguments and from the MailSource.
 */
public abstract class SearchResultsPopulator {
	
    private static final String CLASS = SearchResultsPopulator.class.getName();
	
	private static final Logger LOGGER = Logger.getLogger(CLASS);
	
	/**
	 * Fields the indirect path fills from a view entry alone: id and unid from the entry's UNID,
	 * noteid from its header and maildate from value index 2. If every wanted field is in this
	 * set, no note has to be opened.
	 */
	private static final Set<String> VIEW_FIELDS = new HashSet<String>(Arrays.asList("id", "noteid", "unid", "maildate"));

	/**
	 * Always added when the caller limits the fields, so that each document can be built with its
	 * identifiers. populateDocuments clears them again if the caller did not ask for them.
	 */
	private static final Set<String> DEFAULT_FIELDS = new HashSet<String>(Arrays.asList("id", "noteid", "unid"));
	
	/**
	 * The result type is left to each subclass.
	 */
	public abstract Object populate(MailSource mailSource, long hMatchingIdTable, CommonParameters params);
	
	/**
	 * Returns at most rows documents, starting at offset start in the requested sort order. Fields
	 * that were loaded only for sorting or identification are cleared before the list is returned.
	 */
	public List<PoBDocument> populateDocuments(MailSource mailSource, long hMatchingIdTable, CommonParameters params) {
		final String sourceMethod = "populateDocuments";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{mailSource, hMatchingIdTable, params});
		}
		
		int matchCount = NAPIUtils.IDEntries(hMatchingIdTable);
		
		int softDeletion = params.getSoftdeletion();
		
		Order sortBy = Order.createOrder(params.getSort());
		int start = params.getStart();
		int rows = params.getRows();
		
		// Decide on view or database read
		Collection<String> fieldLimit = params.getFieldlimit();
		Set<String> fields = new HashSet<String>();
		if (fieldLimit != null && !fieldLimit.isEmpty()) {
			fields.addAll(fieldLimit);
			fields.addAll(DEFAULT_FIELDS);
			// Sort fields are loaded too, because the direct path compares documents by their
			// loaded field values. Without them every comparison would see nulls.
			fields.addAll(sortBy.getOrderBys().stream().map(order -> order.field).collect(Collectors.toSet()));
		} else {
			// With no field limit, every common and calendar field is requested, and
			// alternate-name fields only when the parameters ask for them. This always makes
			// readDocuments true unless those maps hold only view fields.
			fields.addAll(PoBDocumentFieldInfoMap.COMMON_FIELD_MAP.keySet());
			fields.addAll(PoBDocumentFieldInfoMap.CALENDAR_FIELD_MAP.keySet());
			if (params.isAlterName()) {
				fields.addAll(PoBDocumentFieldInfoMap.ALT_NAME_FIELD_MAP.keySet());
			}
		}

		// True as soon as one wanted field cannot be taken from a view entry.
		boolean readDocuments = !VIEW_FIELDS.containsAll(fields);
		boolean returnAll = (start == 0 && matchCount <= rows);

		List<PoBDocument> documents = null;
		// Worked case: start 0, rows 50, 30 matches and only view fields give returnAll true and
		// readDocuments false. With 30 matches the indirect view read is used; with 5 matches the
		// direct path is used. Any start above 0 always takes the indirect path.
		if (returnAll && (readDocuments || matchCount < 10)) {
			documents = _populateDocumentsDirect(mailSource, softDeletion, hMatchingIdTable, sortBy, fields);
		} else {
			documents = _populateDocumentsIndirect(mailSource, softDeletion, hMatchingIdTable, sortBy, start, rows, fields);
		}
		
		// Worked case: fieldLimit {subject} with a maildate sort gives fields {subject, id,
		// noteid, unid, maildate}. After removeAll, the four extra fields are set to null on each
		// document.
		if (!documents.isEmpty() && fieldLimit != null && !fieldLimit.isEmpty()) {
			fields.removeAll(fieldLimit);
			if (!fields.isEmpty()) {
				documents.forEach(document -> fields.forEach(field -> document.setField(field, null)));
			}
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, documents);
		}
		return documents;
	}

	/**
	 * Reads up to rows entries from the collection, beginning after the first start entries.
	 * Position, remaining count and continuation flag carry over from one read call to the next.
	 */
	private List<SummaryData.Entry> _readSelectedViewEntries(long hCollection, int start, int rows) {
		final String sourceMethod = "_readSelectedViewEntries";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hCollection, start, rows});
		}
		
		List<SummaryData.Entry> entries = new ArrayList<SummaryData.Entry>(rows);
		
		// Level 0 with tumbler 0 puts the position at the collection root, before any entry has
		// been read.
		COLLECTIONPOSITION indexPos = new COLLECTIONPOSITION();
		int readMask = 8195;
		int remaining = rows;
		boolean firstTime = true;
		
		try {
			indexPos.setLevel((short)0);
			indexPos.setTumbler(0, 0);
			
			DWORDRef notesFoundRef = new DWORDRef();
			WORDRef signalFlagsRef = new WORDRef();
			
			do {
				
				// Only the first call skips start+1 from the root to reach the first wanted entry.
				// Later calls skip 1 from the position the previous call left in indexPos, so
				// already returned entries are not read again.
				long hBuffer = Nif.NIFReadEntries(hCollection, indexPos, (short)14, firstTime ? start+1 : 1, (short)14,
						remaining, readMask, null, null, notesFoundRef, signalFlagsRef);
				
				firstTime = false;
				
				// A zero buffer means nothing was returned. The buffer is freed in the finally
				// block even when parsing throws.
				if (hBuffer != 0) {
					try {
						_processViewEntries(hBuffer, readMask, notesFoundRef.value, entries);
					} finally {
						NAPIUtils.OSMemFree(hBuffer);						
					}
				}
				
				// Later reads ask only for what is still missing. For example, rows 50 with 30
				// found asks for 20 on the next pass.
				remaining -= notesFoundRef.value;
				
			// Keep reading while more entries are signalled
			} while ( (signalFlagsRef.value & 0x20) != 0 );
		} catch (Exception e) {
			// Checked exceptions are wrapped in RuntimeException and runtime ones are rethrown
			// unchanged. The same pattern is used throughout this class.
			throw (e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e));
		} finally {
			// The position struct is native memory and is released on every exit path.
			indexPos.free();
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, entries);
		}
		return entries;
	}
	
	/**
	 * The buffer holds numNotes packed entries laid out according to returnMask. Each readEntry
	 * call returns the offset of the next entry, so entries must be read in order. The buffer
	 * stays locked only while it is being parsed.
	 */
	private void _processViewEntries(long hBuffer, int returnMask, int numNotes, List<SummaryData.Entry> entries) {
		final String sourceMethod = "_processViewEntries";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hBuffer, returnMask, numNotes, entries});
		}
		
		try {
			long ptr = Os.OSLockObject(hBuffer);
			int offset = 0;
			for (int i = 0; i < numNotes; i++) {
				SummaryData.Entry entry = new SummaryData.Entry();
				offset = SummaryData.readEntry(entry, returnMask, ptr, offset);
				entries.add(entry);
			}
		} catch (Exception e) {
			throw (e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e));
		} finally {
			NAPIUtils.OSUnlockObject(hBuffer);
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}
	
	/**
	 * Reads a page of view entries from the lookup collection, or from the lookup and trash
	 * collections in mode 2. Each entry becomes a document, and notes are opened only when some
	 * wanted field is outside VIEW_FIELDS. The collection keeps the table copy as its selection
	 * after this returns.
	 */
	private List<PoBDocument> _populateDocumentsIndirect(MailSource mailSource, int softDeletion, long hMatchingIdTable, Order sort, int start, int rows, Set<String> fields) {
		final String sourceMethod = "_populateDocumentsIndirect";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{mailSource, softDeletion, hMatchingIdTable, sort, start, rows, fields});
		}
		
		List<PoBDocument> documents = new ArrayList<PoBDocument>(rows);
		
		// An empty page or an empty match table returns an empty list without touching the
		// collection.
		if (rows == 0 || NAPIUtils.IDEntries(hMatchingIdTable) == 0) {
			if (isTraceLogging) {
				LOGGER.exiting(CLASS, sourceMethod, documents);
			}
			return documents;
		}
		
		NotesCollection collection = mailSource.getLookupCollection(softDeletion);

		try {
			// The collection is shared across calls and owns its selected list. The table left
			// from the previous call is destroyed here before a new one replaces it.
			if (collection.getSelectedList() != 0) {
				IdTable.IDDestroyTable(collection.getSelectedList());
			}
			
			List<SummaryData.Entry> viewEntries = null;
			long idTableTrash = 0;
			long hMatchingIdTableCopy = 0;
			
			// Select the view entries either from the "all" view or by merging "all" and "trash" entries
			if (softDeletion < 2) {
				// A copy is installed because the collection will later destroy its selected list.
				// Installing hMatchingIdTable itself would destroy the caller's table.
				hMatchingIdTableCopy = IdTable.IDTableCopy(hMatchingIdTable);
				
				// The copy is set as the collection's selection and recorded on the
				// NotesCollection, so the next call can free it.
				Nif.NIFSetCollectionInfo(collection.hCollection, null, 0, 0, hMatchingIdTableCopy);
				collection.setSelectedList(hMatchingIdTableCopy);
				
				viewEntries = getViewEntries(mailSource, collection.hCollection, sort, start, rows);
			} else if (softDeletion == 2) {
				idTableTrash = mailSource.getTrashIdTable();
				
				DHANDLERef hRetTableAll = new DHANDLERef();
				DHANDLERef hRetTableTrash = new DHANDLERef();
				
				try {
					// Intersect requested selection of all with trash
					NAPIUtils.IDTableIntersect(hMatchingIdTable, idTableTrash, hRetTableTrash);
					// Installed as in the single-view case, so the collection owns a fresh copy in
					// every mode-2 branch.
					hMatchingIdTableCopy = IdTable.IDTableCopy(hMatchingIdTable);
					
					Nif.NIFSetCollectionInfo(collection.hCollection, null, 0, 0, hMatchingIdTableCopy);
					collection.setSelectedList(hMatchingIdTableCopy);
					
					if (NAPIUtils.IDEntries(hRetTableTrash.value) == 0) {
						// Simplest case: there are no trash items in the request; use normal processing
						viewEntries = getViewEntries(mailSource, collection.hCollection, sort, start, rows);
					} else {
						// The trash collection is looked up by its view name. No selection is set
						// on it here.
						long hCollectionTrash = mailSource.getCollection("($VerseTrashLookup)").hCollection;
						
						long idTableAll = mailSource.getAllIdTable();
						
						// Intersect requested selection of all with the current cached set of all
						NAPIUtils.IDTableIntersect(hMatchingIdTable, idTableAll, hRetTableAll);
					
						if (NAPIUtils.IDEntries(hRetTableAll.value) == 0) {
							// Only trash items are requested
							viewEntries = getViewEntries(mailSource, hCollectionTrash, sort, start, rows);
						} else {
							// Both trash and non-trash items are requested; merge both views
							List<SummaryData.Entry> viewEntriesAll = getViewEntries(mailSource, collection.hCollection, sort, 0, start + rows);
							List<SummaryData.Entry> viewEntriesTrash = getViewEntries(mailSource, hCollectionTrash, sort, 0, start + rows);
							
							viewEntries = _mergeTwoViewEntries(viewEntriesAll, viewEntriesTrash, sort, start, rows);
						}
					}
				} finally {
					// Both result tables are freed whichever branch ran.
					NAPIUtils.IDDestroyTable(hRetTableAll.value);
					NAPIUtils.IDDestroyTable(hRetTableTrash.value);
				}
			}

			// Fields not available from the view data are read from the document itself
			Set<String> remainingFields = new HashSet<String>(fields);
			// Whatever is left after removing view fields forces a note open. An empty set keeps
			// this path free of note reads.
			remainingFields.removeAll(VIEW_FIELDS);
			
			for (SummaryData.Entry viewEntry : viewEntries) {
				PoBDocument document = _createPoBDocumentFromViewEntry(mailSource, viewEntry);

				if (!remainingFields.isEmpty()) {
					int noteId = document.getNoteId();

					// Mode 2 checks each note against the trash table, mode 1 marks every note as
					// soft-deleted, and mode 0 marks none.
					boolean isSoftDeleted = softDeletion == 2 ? NAPIUtils.IDIsPresent(idTableTrash, noteId) : softDeletion == 1;
					Map<String, Object> fieldMap = populateFields(mailSource, isSoftDeleted, noteId, remainingFields);
					// A null map means the note could not be opened. The document is still added,
					// holding only its view data.
					if (fieldMap != null) {
						for (Map.Entry<String, Object> entry : fieldMap.entrySet()) {
							document.setField(entry.getKey(), entry.getValue());
						}
					}
				}
				
				documents.add(document);
			}
		} catch (Exception e) {
			throw (e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e));
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, documents);
		}
		return documents;
	}
	
	/**
	 * Switches the collection to the sort's collation for one read. The old collation is restored
	 * in the finally block, so the collection keeps its previous collation for later users even
	 * when the read throws.
	 */
	private List<SummaryData.Entry> getViewEntries(MailSource mailSource, long hCollection, Order sort, int start, int rows) {

		final String sourceMethod = "getViewEntries";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{mailSource, hCollection, sort, start, rows});
		}
		
		List<SummaryData.Entry> viewEntries = null;
		
		// Set the collation according to the sort order parameter and restore it afterwards
		short oldCollationNum = 0;
		try {
			oldCollationNum = NAPIUtils.NIFGetCollation(hCollection);
			NAPIUtils.NIFSetCollation(hCollection, sort.getCollation());
			viewEntries = _readSelectedViewEntries(hCollection, start, rows);
		} catch (Exception e) {
			throw (e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e));
		} finally {
			NAPIUtils.NIFSetCollation(hCollection, oldCollationNum);					
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, viewEntries);							
		}
		return viewEntries;
	}
	
	/**
	 * Gives the sort value of a view entry for the merge comparator. Only noteid, maildate and
	 * followupdate are known: other fields give null, and two nulls compare equal, so sort keys on
	 * other fields do not affect the merged order.
	 */
	private Object getFieldFromView(SummaryData.Entry entry, String field) {
		final String sourceMethod = "getFieldFromView";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{entry, field});
		}

		Object result = null;
		if (field.equals("noteid")) {
			result = new Integer(entry.noteId);
		} else if (field.equals("maildate")) {
			result = entry.values.get(2);
		} else if (field.equals("followupdate")) {
			result = entry.values.get(6);
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}
	
	/**
	 * Merges two lists already sorted by the same order. Each list2 entry is inserted into list1
	 * at the place found by binary search, so list1 is changed in place and stays sorted. The
	 * returned page is a subList view of list1.
	 */
	private List<SummaryData.Entry> _mergeTwoViewEntries(List<SummaryData.Entry> list1, List<SummaryData.Entry> list2, Order sort, int start, int rows) {
		final String sourceMethod = "_mergeTwoViewEntries";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{list1, list2, sort, start, rows});
		}
		
		Comparator<SummaryData.Entry> comparator = new Comparator<SummaryData.Entry>() {
			
			@Override
            public int compare(SummaryData.Entry e1, SummaryData.Entry e2) {
				for (OrderBy orderBy : sort.getOrderBys()) {
		            Object value1 = getFieldFromView(e1, orderBy.field);
		            Object value2 = getFieldFromView(e2, orderBy.field);
		            
		            int result = compareValues(value1, value2, orderBy.order);
		            if (result != 0) {
		            	return result;
		            }
		        }
		        
		        return 0;
		    }
		};
		
		for (SummaryData.Entry entry : list2) {
		    // The comparator must match the order in which both views were read, or the binary
		    // search insertion points are meaningless.
		    int index = Collections.binarySearch(list1, entry, comparator);
		    if (index < 0) {
		    	int insert = -(index + 1);
		        list1.add(insert, entry);
		        // Stops once an insertion lands at or past the last slot of the wanted page. For
		        // example, with start 20 and rows 10, an insert at index 29 or later ends the
		        // loop.
		        if ((insert >= (start + rows) - 1)) {
		        	break;
		        }
		    }
		}
		
		// Pick out the requested page
		int toIndex = (start + rows) > list1.size() ? list1.size() : (start + rows);
		// Math.min keeps the range valid when start is past the end. For example, a size of 15
		// with start 20 gives subList(15, 15), which is empty.
		List<SummaryData.Entry> result = list1.subList(Math.min(start, toIndex), toIndex);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);							
		}
		return result;
	}

	/**
	 * The view entry's UNID serves as both id and unid. maildate is taken from value index 2, the
	 * same index getFieldFromView uses.
	 */
	private PoBDocument _createPoBDocumentFromViewEntry(MailSource mailSource, SummaryData.Entry entry) {
		final String sourceMethod = "_createPoBDocumentFromViewEntry";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{mailSource, entry});
		}

		PoBDocument document = new PoBDocument(entry.unid, entry.unid, entry.noteId);

		document.setField("maildate", entry.values.get(2));
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, document);							
		}
		return document;
	}
	
	/**
	 * Both null, or the same reference, gives 0. A null sorts before a non-null value, and a pair
	 * that is not Comparable gives 0. The result is multiplied by order: for example, a null
	 * against a date with order -1 gives -1 times -1, which is 1.
	 */
	private static int compareValues(Object value1, Object value2, int order) {
		final String sourceMethod = "compareValues";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{value1, value2, order});
		}
		
		int result = 0;
		if (value1 != value2) {
			if (value1 == null || value2 == null) {
				result = (value1 == null ? -1 : 1);
			} else {
				if (value1 instanceof Comparable && value2 instanceof Comparable) {
					result = ((Comparable)value1).compareTo(value2);					
				}
			}
		}
		result = order * result;
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}
	
	/**
	 * Opens every note in the table, builds a document from its fields, and inserts the document
	 * at its sorted position by binary search. The list is therefore sorted at all times and never
	 * needs a final sort. No paging is applied, because the caller takes this path only when start
	 * is 0 and every match fits in rows.
	 */
	private List<PoBDocument> _populateDocumentsDirect(MailSource mailSource, int softDeletion, long hIdTable, Order sort, Set<String> fields) {
		final String sourceMethod = "_populateDocumentsDirect";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{mailSource, softDeletion, hIdTable, sort, fields});
		}

		int[] noteIds = NAPIUtils.IDTableToArray(hIdTable);
		List<PoBDocument> documents = new ArrayList<PoBDocument>(noteIds.length);
		
		Comparator<PoBDocument> comparator = new Comparator<PoBDocument>() {
			
			@Override
            public int compare(PoBDocument doc1, PoBDocument doc2) {
				for (OrderBy orderBy : sort.getOrderBys()) {
		            Object value1 = doc1.getField(orderBy.field);
		            Object value2 = doc2.getField(orderBy.field);
		            
		            int result = compareValues(value1, value2, orderBy.order);
		            if (result != 0) {
		            	return result;
		            }
		        }
		        
		        return 0;
		    }
		};
		
		// The trash table is needed only in mode 2.
		long idTableTrash = 0;
		if (softDeletion == 2) {
			idTableTrash = mailSource.getTrashIdTable();
		}
		
		for (int noteId : noteIds) {
			boolean isSoftDeleted = softDeletion == 2 ? NAPIUtils.IDIsPresent(idTableTrash, noteId) : softDeletion == 1;
			Map<String, Object> fieldMap = populateFields(mailSource, isSoftDeleted, noteId, fields);
			
			// Notes that cannot be opened are left out of the result.
			if (fieldMap != null) {
				// The id and unid come from fieldMap. If the field set lacked them, these
				// arguments are null.
				PoBDocument document = new PoBDocument((String)fieldMap.get("id"), (String)fieldMap.get("unid"), noteId);
				for (Map.Entry<String, Object> entry : fieldMap.entrySet()) {
					document.setField(entry.getKey(), entry.getValue());
				}
			    int index = Collections.binarySearch(documents, document, comparator);
			    if (index < 0) {
			        documents.add(-(index + 1), document);
			    }
			}
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, documents);
		}
		return documents;
	}
	
	/**
	 * Opens the note, reads the wanted fields and closes it again. Returns null, after logging a
	 * warning, only for the access error named below; any other open failure is thrown.
	 */
	public Map<String, Object> populateFields(MailSource mailSource, boolean isSoftDeleted, int noteId, Set<String> fields) {
		final String sourceMethod = "populateFields";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{mailSource, isSoftDeleted, noteId, fields});
		}
		
		long hDB = BackendBridge.getDatabaseHandleRO(mailSource.getDatabase());
		long hNote = 0;
		try {
			hNote = NsfNote.NSFNoteOpenExt(hDB, noteId, 67108865);
		} catch (Exception e) {
			// Every error other than 582 falls through to the rethrow below.
			if (e instanceof NException) {
				NException ne = (NException)e;
				int code = ne.getErrorCode(); 
				if (code == 582) {
					// 582     Cannot access document
	                LOGGER.logp(Level.WARNING, CLASS, sourceMethod, "Cannot access document: " + noteId, e);
					return null;
				}
        	}
			
			throw (e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e));				
		}
		
		Map<String, Object> result = null;
		// The note is closed whether or not reading the fields throws.
		try {
			result = _populateFields(mailSource, isSoftDeleted, noteId, hNote, fields);
		} finally {
			NAPIUtils.NSFNoteClose(hNote);					
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}
	
	/**
	 * Builds a map from field name to value for one open note. Common fields are checked first,
	 * then alternate-name fields, then calendar fields, so a name found in two maps is handled by
	 * the earlier branch. Fields whose value is null are left out, so an absent key means there is
	 * no value.
	 */
	private Map<String, Object> _populateFields(MailSource mailSource, boolean isSoftDeleted, int noteId, long hNote, Set<String> fields) {
		final String sourceMethod = "_populateFields";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{mailSource, isSoftDeleted, noteId, hNote, fields});
		}
		
		// returnEmpty is true, so form is the empty string rather than null. This keeps the
		// form.isEmpty() check in the calendar branch from seeing a null.
		String form = _getFieldAsText(hNote, "form", true);
		
		// Read the "from" and "principal" names once for all name fields
		String[] from = null;
		String[] principal = null;
		Map<String, Object> result = new HashMap<String, Object>(fields.size());
		if (fields.contains("from") || fields.contains("inetfrom")
				|| fields.contains("principal") || fields.contains("inetprincipal")) {
			// Both names are read once for all four name fields. Each array holds the name at
			// index 0 and the internet address at index 1.
			from = _getName(hNote, "from");
			principal = _getName(hNote, "principal");
			if (principal[1] == null) {
				// Fall back to the internet address of the sender
				principal[1] = from[1];
			}
		}

		for (String field : fields) {
			PoBDocumentFieldInfoMap.FieldInfo fieldInfo = null;
			Object value = null;
			if (PoBDocumentFieldInfoMap.COMMON_FIELD_MAP.containsKey(field)) {
				if (field.equals("id")) {
					value = _getUnid(hNote);
				} else if (field.equals("owner")) {
					value = mailSource.getReplicaId();
				} else if (field.equals("customerid")) {
					value = Config.SETTINGS.getCustomerId();
				} else if (field.equals("noteid")) {
					value = noteId;
				} else if (field.equals("unid")) {
					value = _getUnid(hNote);
				} else if (field.equals("maildate")) {
					value = _getMailDate(hNote);
				} else if (field.equals("form")) {
					value = form;
				} else if (field.equals("softdeletion")) {
					value = isSoftDeleted ? 1 : 0;
				} else if (field.equals("from")) {
					value = from[0];
				} else if (field.equals("inetfrom")) {
					value = from[1];
				} else if (field.equals("principal")) {
					value = principal[0];
				} else if (field.equals("inetprincipal")) {
					value = principal[1];
				} else if (field.equals("displayname")) {
					value = NameUtil.getDisplayName(mailSource.getSession(), hNote, false);
				} else if (field.equals("followupdate")) {
					value = _getFollowUpDate(hNote);
				} else if (field.equals("tua0")) {
					value = _getTua0(hNote);
				} else if (field.equals("attachmentnames")) {
					value = _getAttachmentNames(hNote);
				} else if (field.equals("attachmentsizes")) {
					value = _getAttachmentSizes(hNote);
				} else if (field.equals("folderunid")) {
					value = _getFolderUnid(mailSource, noteId, hNote);
				} else if (field.equals("alllinks")) {
					// Always the text of an empty JSON array, without reading the note.
					value = "[]";
				} else {
					fieldInfo = PoBDocumentFieldInfoMap.COMMON_FIELD_MAP.get(field);
					if (fieldInfo != null) {
						value = _getField(hNote, fieldInfo);
					}
				}
			} else if (PoBDocumentFieldInfoMap.ALT_NAME_FIELD_MAP.containsKey(field)) {
				if (field.equals("altdisplayname")) {
					value = NameUtil.getDisplayName(mailSource.getSession(), hNote, true);
				} else {
					fieldInfo = PoBDocumentFieldInfoMap.ALT_NAME_FIELD_MAP.get(field);
					if (fieldInfo != null) {
						value = _getField(hNote, fieldInfo);
					}
				}
			} else if (!form.isEmpty() && PoBConstants.CALENDAR_FORMS.contains(form)) {
				fieldInfo = PoBDocumentFieldInfoMap.CALENDAR_FIELD_MAP.get(field);
				if (fieldInfo != null) {
					value = _getField(hNote, fieldInfo);
				}
			}
			
			if (value != null) {
				result.put(field, value);
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}
	
	/**
	 * Reads the note's UNID. It is used for both id and unid, and as the fallback for tua0.
	 */
	private String _getUnid(long hNote) {
		final String sourceMethod = "_getUnid";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote});
		}						
		
		String result;
		try {
			result = NsfNote.NSFNoteGetInfoUNID(hNote);
		} catch (Exception e) {
			throw (e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e));
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}

	/**
	 * Converts one item according to its declared type. A null name, an unknown type or a
	 * multi-valued tdate all give null. For int, NaN gives null and other values are truncated:
	 * for example, 3.7 becomes 3.
	 */
	private Object _getField(long hNote, PoBDocumentFieldInfoMap.FieldInfo fieldInfo) {
		final String sourceMethod = "_getField";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote, fieldInfo});
		}						
		
		Object result = null;
		if (fieldInfo.name != null) {
			if (fieldInfo.type.equals("string")) {
				if (fieldInfo.multiValue) {
					List<String> list = NAPIUtils.getFieldAsTextList(hNote, fieldInfo.name);
					if (list != null) {
						// A single empty value counts as no value
						if (list.size() == 1 && list.get(0).isEmpty()) {
							list = null;
						}
					}
					result = list;
				} else {
					result = _getFieldAsText(hNote, fieldInfo.name);
				}
			} else if (fieldInfo.type.equals("tdate")) {
				if (!fieldInfo.multiValue) {
					result = _getFieldAsDate(hNote, fieldInfo.name);
				}
			} else if (fieldInfo.type.equals("int")) {
				double number = _getFieldAsNumber(hNote, fieldInfo.name);
				result = (Double.isNaN(number) ? null : new Integer((int)number));
			}
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}
	
	private String _getFieldAsText(long hNote, String field) {
		return _getFieldAsText(hNote, field, false);
	}
	
	/**
	 * An empty text value becomes null unless returnEmpty is set, so callers can treat null as no
	 * value.
	 */
	private String _getFieldAsText(long hNote, String field, boolean returnEmpty) {
		final String sourceMethod = "_getFieldAsText";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote, field, returnEmpty});
		}						
		
		String result;
		try {
			String value = NsfNote.NSFItemGetText(hNote, field);
			result = (value.isEmpty() && !returnEmpty ? null : value);
		} catch (Exception e) {
			throw (e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e));
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}
	
	/**
	 * Gives null when the item has no time value. The native TIMEDATE is freed in every case.
	 */
	private Date _getFieldAsDate(long hNote, String field) {
		final String sourceMethod = "_getFieldAsDate";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote, field});
		}						
		
		TIMEDATE td = new TIMEDATE();
		Date result;
		try {
			if (NsfNote.NSFItemGetTime(hNote, field, td)) {
				result = td.toJavaDate();
			} else {
				result = null;
			}
		} catch (Exception e) {
			throw (e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e));
		} finally {
			td.free();
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}

	/**
	 * Tries the numeric value first, then parses the item's text. Any exception leaves the current
	 * value, so text such as "abc" gives NaN, which _getField turns into null, while text "42"
	 * gives 42.0.
	 */
	private double _getFieldAsNumber(long hNote, String field) {
		final String sourceMethod = "_getFieldAsNumber";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote, field});
		}						
		
		double number = Double.NaN;
		try {
			number = NsfNote.NSFItemGetNumber(hNote, field);
			if (Double.isNaN(number)) {
				String text = NsfNote.NSFItemGetText(hNote, field);
				number = Double.parseDouble(text);
			}
		} catch (Exception e) {
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, number);
		}
		
		return number;
	}
	
	/**
	 * Returns {name, address} for the field and the item named "inet" plus the field, for example
	 * "from" and "inetfrom". The address comes from that inet item if it converts to a non-empty
	 * RFC 821 address. Otherwise it is derived from the name, and finally from the directory
	 * cache.
	 */
	private String[] _getName(long hNote, String field) {
		final String sourceMethod = "_getName";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote, field});
		}						

		// The user session from the request context is passed to each address conversion and to
		// the cache lookup.
		Session session = ContextInfo.getUserSession();
		
		String name = _getFieldAsText(hNote, field);
		if (name != null) {
			name = Utils.trimName(name);
		}
		
		String inet = _getFieldAsText(hNote, "inet" + field);
		if (inet != null) {
			inet = Utils.getRFC821Address(session, Utils.trimName(inet));
			if (inet.isEmpty()) {
				inet = null;
			}
		}
		
		// The name-based lookup runs only when there is a name. Otherwise the address stays null.
		if (inet == null && name != null) {
			inet = Utils.getRFC821Address(session, name);
			if (inet.isEmpty()) {
				inet = CacheLookupDomino.INSTANCE.getInetName(session, name);
			}
		}
		
		String[] result = new String[]{name, inet};

		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}

		return result;
	}
	
	/**
	 * Uses DeliveredDate, then PostedDate, and only when both are missing the note's creation
	 * date. The first lookup that succeeds stops the chain.
	 */
	private Date _getMailDate(long hNote) {
		final String sourceMethod = "_getMailDate";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote});
		}						
		
		TIMEDATE td = new TIMEDATE();

		Date result;
		try {
			if (!NsfNote.NSFItemGetTime(hNote, "DeliveredDate", td)
					&& !NsfNote.NSFItemGetTime(hNote, "PostedDate", td)) {
				NsfNote.NSFNoteGetCreateDateFromNote(hNote, td);									
			}
			result = td.toJavaDate();
		} catch (Exception e) {
			throw (e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e));
		} finally {
			td.free();
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}
	
	/**
	 * Formats the date in UTC as year-month-day with a fixed T00:00:00Z, so the time of day is
	 * dropped. Without a followupdate item the result is null.
	 */
	private String _getFollowUpDate(long hNote) {
		final String sourceMethod = "_getFollowUpDate";  // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote});
		}						
		
		String result = null;
		Date date = _getFieldAsDate(hNote, "followupdate");
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			result = sdf.format(date) +  "T00:00:00Z";
		}		
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}
	
	/**
	 * Uses the TUA0 UNID when it can be read. If the lookup returns false or throws, the note's
	 * own UNID is used instead.
	 */
	private String _getTua0(long hNote) {
		final String sourceMethod = "_getTua0"; // $NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote});
		}						
		
		UNIVERSALNOTEID unidRef = new UNIVERSALNOTEID();
		String tua0 = null;
		try {
			if (NsfNote.NSFNoteGetTUA0(hNote, unidRef)) {
				tua0 = unidRef.getUNID();
			}
		} catch (Exception e) {
			// Not logged
		} finally {
			unidRef.free();
		}

		String result = (tua0 != null ? tua0 : _getUnid(hNote));
				
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}

		return result;
	}
	
	/**
	 * Gives null when the note has no attachments or reading them fails. A non-empty result is a
	 * fixed-size list backed by the array.
	 */
	private List<String> _getAttachmentNames(long hNote) {
		final String sourceMethod = "_getAttachmentNames";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote});
		}

		List<String> result;
		try {
			String[] names = NsfNote.getAttachmentNames(hNote, true);
			if (names.length == 0) {
				result = null;
			} else {
				result = Arrays.asList(names);
			}
		} catch (Exception e) {
			result = null;
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}

	/**
	 * Gives null when there are no attachments or reading them fails. Otherwise the sizes are
	 * copied into a list as Long values.
	 */
	private List<Long> _getAttachmentSizes(long hNote) {
		final String sourceMethod = "_getAttachmentSizes";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote});
		}

		List<Long> result;
		try {
			long[] sizes = NsfNote.getAttachmentSizes(hNote, true);
			if (sizes.length == 0) {
				result = null;
			} else {
				result = new ArrayList<Long>(sizes.length);
				for (long size : sizes) {
					result.add(size);
				}
			}
		} catch (Exception e) {
			result = null;
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}

	/**
	 * Lists each folder key whose ID table contains the note, then adds at most one of two fixed
	 * identifiers. _isSent is checked first, so a note that counts as sent never also gets the
	 * draft identifier. Folder order follows the iteration order of the map.
	 */
	private List<String> _getFolderUnid(MailSource mailSource, int noteId, long hNote) {
		final String sourceMethod = "_getFolderUnid";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{mailSource, noteId, hNote});
		}
		
		Map<String, Long> folderIdTableMap = mailSource.getFolderIdTableMap();
		List<String> folderUnid = new ArrayList<String>();
		for (Map.Entry<String, Long> mapEntry : folderIdTableMap.entrySet()) {
			long hTable = mapEntry.getValue();
			boolean isInFolder = NAPIUtils.IDIsPresent(hTable, noteId);
			if (isInFolder) {
				folderUnid.add(mapEntry.getKey());
			}
		}
		
		// Add the virtual Sent or Drafts folder
		if (_isSent(hNote)) {
			folderUnid.add("FFFFFFFF000000000000000000000001");
		} else if (_isDraft(hNote)) {
			folderUnid.add("FFFFFFFF000000000000000000000002");
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, folderUnid);
		}
		return folderUnid;
	}
	
	/**
	 * A DeliveredDate item, as a time or as non-empty text, marks the message as received. A
	 * PostedDate marks it as sent unless it is excluded from the "S" view. Any exception gives
	 * false.
	 */
	private boolean _isSent(long hNote) {
		final String sourceMethod = "_isSent";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote});
		}
		
		TIMEDATE td = new TIMEDATE();
		boolean result;
		try {
			if ( NsfNote.NSFItemGetTime(hNote, "DeliveredDate", td)
					|| !NsfNote.NSFItemGetText(hNote, "DeliveredDate").isEmpty() ) {
				// Message was received
				result = false; 
			} else if ( NsfNote.NSFItemGetTime(hNote, "PostedDate", td)
					|| !NsfNote.NSFItemGetText(hNote, "PostedDate").isEmpty() ) {
				// Message was posted (sent) unless excluded from the Sent view
				result = _isExcludeFromView(hNote, new String[]{"S"}) ? false : true;
			} else {
				// Message is in draft (Not yet sent)
				result = false;
			}
		} catch (Exception e) {
			result = false;
		} finally {
			td.free();
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}

	/**
	 * A PostedDate or a non-empty $MessageType rules out a draft. Otherwise the note counts as a
	 * draft unless it is excluded from the "D" or "A" views. Any exception gives false.
	 */
	private boolean _isDraft(long hNote) {
		final String sourceMethod = "_isDraft";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hNote});
		}
		
		TIMEDATE td = new TIMEDATE();
		boolean result;
		try {
			if ( NsfNote.NSFItemGetTime(hNote, "PostedDate", td)
					|| !NsfNote.NSFItemGetText(hNote, "PostedDate").isEmpty() ) {
				// Message was posted (sent)
				result = false;
			} else if ( !NsfNote.NSFItemGetText(hNote, "$MessageType").isEmpty() ) {
				result = false; 
			} else {
				// Message is in draft (Not yet sent) unless excluded from the views
				result = _isExcludeFromView(hNote, new String[]{"D", "A"}) ? false : true;
			}
		} catch (Exception e) {
			result = false;
		} finally {
			td.free();
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}

	/**
	 * Scans the ExcludeFromView text list and stops at the first entry that exactly equals one of
	 * the given codes. An exception can only come before a match is found, so it always gives
	 * false.
	 */
	private boolean _isExcludeFromView(long hNote, String[] views) {
		final String sourceMethod = "_isExcludeFromView";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS,sourceMethod, new Object[]{hNote, views});
		}
		
		boolean result = false;
		
		try {
			short count = NsfNote.NSFItemGetTextListEntries(hNote, "ExcludeFromView");
			for (short i = 0; i < count && !result; i++) {
				String text = NsfNote.NSFItemGetTextListEntry(hNote, "ExcludeFromView", i);
				for (String view : views) {
					if (text.equals(view)) {
						result = true;
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		
		return result;
	}
}
