/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.Date;
import java.util.Vector;

import parts.domino.DominoStore;

public class Session extends Base {

	final DominoStore store;
	private final String user;
	private boolean convertMime = true;

	/** A session acting as the given user (canonical name) on the store's server. */
	public Session(DominoStore store, String user) {
		this.store = store;
		this.user = user;
	}

	/** Opens a database of this server; one that does not exist gives a Database that is not open. */
	public Database getDatabase(String server, String path) throws NotesException {
		// This form passes createOnFail true, so a missing path becomes a new empty database.
		// Domino's two-argument form leaves a missing database unopened.
		return getDatabase(server, path, true);
	}

	public Database getDatabase(String server, String path, boolean createOnFail) throws NotesException {
		DominoStore.Db db = path == null || path.isEmpty() ? null : store.db(path);
		if (db == null && createOnFail && path != null && !path.isEmpty()) {
			db = store.createDb(path);
		}
		return new Database(this, db);
	}

	public Directory getDirectory() throws NotesException {
		return new Directory(this);
	}

	/**
	 * The server argument is ignored in this stub, unlike Domino, which opens that server's
	 * directory.
	 */
	public Directory getDirectory(String server) throws NotesException {
		return new Directory(this);
	}

	public String getEffectiveUserName() throws NotesException {
		return user;
	}

	public String getServerName() throws NotesException {
		return store.serverName;
	}

	/** notes.ini value; a non-system variable is stored with a leading "$". "" when unset. */
	public String getEnvironmentString(String name, boolean isSystem) throws NotesException {
		String value = store.ini.get(isSystem ? name : "$" + name);
		return value == null ? "" : value;
	}

	public String getNotesVersion() throws NotesException {
		return store.notesVersion;
	}

	/**
	 * Evaluates the formulas the stand-in knows: @Version (the server's build number) and
	 * @Version(1) (its minor build number).
	 */
	@SuppressWarnings("rawtypes")
	public Vector evaluate(String formula) throws NotesException {
		String f = formula.replace(" ", "");
		Vector<Object> result = new Vector<>();
		if ("@Version".equalsIgnoreCase(f)) {
			result.add(String.valueOf(store.build));
		} else if ("@Version(1)".equalsIgnoreCase(f)) {
			result.add(String.valueOf(store.buildMinor));
		} else {
			throw new NotesException(4005, "Formula not supported: " + formula);
		}
		return result;
	}

	public Name createName(String name) throws NotesException {
		return new Name(name);
	}

	public DateTime createDateTime(Date date) throws NotesException {
		return new DateTime(date);
	}

	public NotesCalendar getCalendar(Database db) throws NotesException {
		return new NotesCalendar(db);
	}

	/**
	 * The policy settings document of the given type that applies to the user: a names.nsf
	 * document with Form "PolicySettings", number item "Type" and the user (or "*") in "AssignedTo".
	 */
	public Document getUserPolicySettings(String server, String name, int type) throws NotesException {
		DominoStore.Db names = store.db("names.nsf");
		if (names == null) {
			return null;
		}
		String who = DominoStore.nameKey(name);
		for (DominoStore.Note n : names.notes.values()) {
			if ("PolicySettings".equalsIgnoreCase(n.text("Form")) && String.valueOf(type).equals(n.text("Type"))) {
				for (Object assigned : n.values("AssignedTo")) {
					if ("*".equals(assigned) || DominoStore.nameKey(String.valueOf(assigned)).equals(who)) {
						return new Document(new Database(this, names), n);
					}
				}
			}
		}
		return null;
	}

	public boolean isConvertMIME() throws NotesException {
		return convertMime;
	}

	public void setConvertMIME(boolean convert) throws NotesException {
		convertMime = convert;
	}

	public void setConvertMime(boolean convert) throws NotesException {
		convertMime = convert;
	}
}
