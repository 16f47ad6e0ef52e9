/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

public class ACL extends Base {

	private final String administrationServer;

	ACL(String administrationServer) {
		this.administrationServer = administrationServer;
	}

	public String getAdministrationServer() throws NotesException {
		return administrationServer;
	}
}
