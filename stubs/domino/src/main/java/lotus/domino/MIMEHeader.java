/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

public class MIMEHeader extends Base {

	private final String value;

	MIMEHeader(String value) {
		this.value = value;
	}

	public String getHeaderVal() throws NotesException {
		return value;
	}
}
