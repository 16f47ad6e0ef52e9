/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import parts.domino.DominoStore;

public class NotesFactory {

	/** A session running as the server. */
	public static Session createSession() throws NotesException {
		DominoStore store = DominoStore.get();
		return new Session(store, store.serverName);
	}

	/**
	 * Same session as createSession in this stub, unlike Domino's full-access session, which
	 * bypasses database access lists.
	 */
	public static Session createSessionWithFullAccess() throws NotesException {
		return createSession();
	}
}
