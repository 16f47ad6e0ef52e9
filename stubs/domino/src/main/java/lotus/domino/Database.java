/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.ArrayList;
import java.util.List;

import parts.domino.DominoStore;

public class Database extends Base {

	private final Session session;
	private DominoStore.Db db;

	Database(Session session, DominoStore.Db db) {
		this.session = session;
		this.db = db;
	}

	/** The store's database behind this object (null when not open); for the other stand-ins. */
	public DominoStore.Db storeDb() {
		return db;
	}

	public boolean isOpen() throws NotesException {
		return db != null;
	}

	/**
	 * The server argument is ignored here and the path is looked up in the in-memory store,
	 * whereas the real method opens the database on the named server or, failing that, on a
	 * cluster replica. An unknown path leaves db null, so later calls through open() throw 4063.
	 */
	public boolean openWithFailover(String server, String path) throws NotesException {
		db = session.store.db(path);
		return db != null;
	}

	public Session getParent() throws NotesException {
		return session;
	}

	public String getFilePath() throws NotesException {
		return open().path;
	}

	public String getReplicaID() throws NotesException {
		return open().replicaId;
	}

	public String getFileName() throws NotesException {
		String path = open().path;
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public ACL getACL() throws NotesException {
		DominoStore.Db d = open();
		return new ACL(d.adminServer != null ? d.adminServer : session.store.serverName);
	}

	public Document createDocument() throws NotesException {
		return new Document(this, open().createNote());
	}

	public Document getDocumentByUNID(String unid) throws NotesException {
		DominoStore.Note note = open().byUnid(unid);
		if (note == null) {
			throw new NotesException(4091, "Invalid universal id");
		}
		return new Document(this, note);
	}

	public Document getProfileDocument(String name, String key) throws NotesException {
		return new Document(this, open().profile(name, key));
	}

	public DocumentCollection getAllDocuments() throws NotesException {
		List<Document> docs = new ArrayList<>();
		for (DominoStore.Note n : new java.util.TreeMap<>(open().notes).values()) {
			docs.add(new Document(this, n));
		}
		return new DocumentCollection(docs);
	}

	/** The view or folder of that name, null when there is none. */
	public View getView(String name) throws NotesException {
		DominoStore.View v = open().views.get(name);
		return v == null ? null : new View(this, v);
	}

	DominoStore.Db open() throws NotesException {
		if (db == null) {
			throw new NotesException(4063, "Database has not been opened yet");
		}
		return db;
	}
}
