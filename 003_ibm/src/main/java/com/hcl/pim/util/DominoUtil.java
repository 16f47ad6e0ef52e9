package com.hcl.pim.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.ibm.domino.osgi.core.context.ContextInfo;

import lotus.domino.Base;
import lotus.domino.Database;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.Name;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewColumn;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * Helpers over the mail server's Java API shared by the mail web-app servlets.
 */
public class DominoUtil {

	/** Directory database and the view that finds a person by any of its names. */
	private static final String NAMES_DB = "names.nsf";
	private static final String USERS_VIEW = "($Users)";
	/** Pseudo field of lookupUserFields: the person document's UNID. */
	private static final String UNID_FIELD = "$$unid";

	private DominoUtil() {
	}

	/** The session of the current request's user. */
	public static Session getSession() {
		// Methods here recycle only objects they create from this session, never the session
		// itself.
		return ContextInfo.getUserSession();
	}

	/** A notes.ini value of the server ("" when unset). */
	public static String getNotesEnvironmentString(String name) throws NotesException {
		// A separate session from the request's, recycled in finally. The second argument reads
		// the name as a system variable.
		Session session = NotesFactory.createSession();
		try {
			return session.getEnvironmentString(name, true);
		} finally {
			recycleQuietly(session);
		}
	}

	/** The abbreviated form of a name, e.g. "CN=Jane Doe/O=Acme" gives "Jane Doe/Acme". */
	public static String getAbbreviatedName(String name) throws NotesException {
		Name n = getSession().createName(name);
		try {
			return n.getAbbreviated();
		} finally {
			recycleQuietly(n);
		}
	}

	/** The common name of this server, e.g. "mail1" for "CN=mail1/O=Acme"; null when it cannot be read. */
	public static String getServerCommonName() {
		Session session = null;
		Name n = null;
		try {
			session = NotesFactory.createSession();
			n = session.createName(session.getServerName());
			return n.getCommon();
		} catch (NotesException e) {
			return null;
		} finally {
			// The name is recycled before the session it came from.
			recycleQuietly(n);
			recycleQuietly(session);
		}
	}

	/**
	 * The values of the view entries whose key is the given one. The column is a column number
	 * (counted from 0 as in ViewEntry.getColumnValues) or, when not numeric, the name of an item
	 * read from each entry's document.
	 */
	public static List<String> dbLookup(String server, String dbPath, String viewName, String key, String column)
			throws NotesException {
		// A database that cannot be opened is reported as NotesException 4063, and the object is
		// still recycled.
		Database db = getSession().getDatabase(server, dbPath, false);
		try {
			if (!db.isOpen()) {
				throw new NotesException(4063, "Database not found: " + dbPath);
			}
			return dbLookup(db, viewName, key, column);
		} finally {
			recycleQuietly(db);
		}
	}

	/**
	 * Same lookup on an already open database. A missing view throws 4000, and no matching entry
	 * gives an empty list.
	 */
	public static List<String> dbLookup(Database db, String viewName, String key, String column) throws NotesException {
		final List<String> result = new ArrayList<>();
		View view = db.getView(viewName);
		if (view == null) {
			throw new NotesException(4000, "View not found: " + viewName);
		}
		ViewEntryCollection entries = null;
		try {
			// true asks for an exact match on the view's sorted key, not a prefix match.
			entries = view.getAllEntriesByKey(key, true);
			for (ViewEntry entry = entries.getFirstEntry(); entry != null; entry = entries.getNextEntry(entry)) {
				Vector<?> values;
				// "2" selects the third column value, while "Subject" reads that item from the
				// document. A multi-value column comes back as a Vector and is flattened:
				// ["a","b"] adds two strings.
				if (column.matches("\\d+")) {
					Object value = entry.getColumnValues().get(Integer.parseInt(column));
					values = value instanceof Vector ? (Vector<?>) value : new Vector<>(List.of(value));
				} else {
					Document doc = entry.getDocument();
					values = doc.getItemValue(column);
					// Recycled inside the loop so document handles do not pile up over many
					// entries.
					recycleQuietly(doc);
				}
				for (Object v : values) {
					// String.valueOf turns numbers and dates into text.
					result.add(String.valueOf(v));
				}
			}
		} finally {
			// Child collection first, then the view it came from.
			recycleQuietly(entries);
			recycleQuietly(view);
		}
		return result;
	}

	/** The programmatic names of a view's columns, in column order. */
	public static List<String> getColumnProgrammaticNames(View view) throws NotesException {
		final List<String> result = new ArrayList<>();
		Vector<?> columns = view.getColumns();
		for (Object column : columns) {
			result.add(((ViewColumn) column).getItemName());
			// Each column object is recycled right after its name is read.
			recycleQuietly((ViewColumn) column);
		}
		return result;
	}

	/**
	 * Fields of a person's document in the directory, found by any of the person's names or the
	 * Internet address: the first value of each field (a DateTime for date items), and for "$$unid"
	 * the document's UNID. Missing fields are left out; no person gives an empty map.
	 */
	public static Map<String, Object> lookupUserFields(String user, List<String> fields) throws NotesException {
		final Map<String, Object> result = new HashMap<>();
		Database names = getSession().getDatabase("", NAMES_DB, false);
		View view = null;
		ViewEntryCollection entries = null;
		try {
			view = names.getView(USERS_VIEW);
			entries = view.getAllEntriesByKey(user, true);
			// Only the first matching entry is used, so when several persons share a name the
			// first in view order wins.
			ViewEntry entry = entries.getFirstEntry();
			if (entry != null) {
				Document doc = entry.getDocument();
				for (String field : fields) {
					if (UNID_FIELD.equals(field)) {
						result.put(field, doc.getUniversalID());
					} else {
						Vector<?> values = doc.getItemValue(field);
						if (!values.isEmpty()) {
							// Only the first value of a multi-value field is kept.
							result.put(field, values.get(0));
						}
					}
				}
				recycleQuietly(doc);
			}
		} finally {
			recycleQuietly(entries);
			recycleQuietly(view);
			// The directory is recycled last, after the objects taken from it.
			recycleQuietly(names);
		}
		return result;
	}

	/** Recycles the object, ignoring failures; always returns null so callers can clear their reference. */
	public static Object recycleQuietly(Base obj) {
		if (obj != null) {
			try {
				obj.recycle();
			} catch (NotesException e) {
				// nothing to do: the object is given up either way
			}
		}
		// Returning null allows "x = (T) recycleQuietly(x)" to drop the reference in one step.
		return null;
	}

	/** Recycles the objects of the vector that the object handed out (e.g. its items), then the object. */
	public static void recycleQuietly(Base obj, Vector<?> objects) {
		// The handed-out objects are recycled before their owner. A null vector recycles only obj,
		// and non-Base elements are skipped.
		if (objects != null) {
			for (Object o : objects) {
				if (o instanceof Base) {
					recycleQuietly((Base) o);
				}
			}
		}
		recycleQuietly(obj);
	}
}
