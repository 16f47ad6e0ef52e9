/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.Date;

public class DateTime extends Base {

	private final Date date;

	DateTime(Date date) {
		this.date = new Date(date.getTime());
	}

	public Date toJavaDate() throws NotesException {
		return new Date(date.getTime());
	}
}
