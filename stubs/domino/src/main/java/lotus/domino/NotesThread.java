/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

public class NotesThread extends Thread {

	/** The stand-in needs no per-thread initialisation. */
	public static void sinitThread() {
	}

	public static void stermThread() {
	}
}
