/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

public abstract class Base {

	/** Objects of the stand-in hold no native memory; recycling frees nothing. */
	public void recycle() throws NotesException {
	}
}
