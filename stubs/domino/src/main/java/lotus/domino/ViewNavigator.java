/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.List;

/**
 * Domino skips category entries in getFirstDocument and getNextDocument; this stub has none to
 * skip.
 */
public class ViewNavigator extends Base {

	private final List<ViewEntry> entries;
	private int pos = -1;

	ViewNavigator(List<ViewEntry> entries) {
		this.entries = entries;
	}

	private ViewEntry at(int i) {
		if (i < 0 || i >= entries.size()) {
			return null;
		}
		pos = i;
		return entries.get(i);
	}

	public ViewEntry getFirst() throws NotesException {
		return at(0);
	}

	public ViewEntry getLast() throws NotesException {
		return at(entries.size() - 1);
	}

	public ViewEntry getNext() throws NotesException {
		return at(pos + 1);
	}

	public ViewEntry getPrev() throws NotesException {
		return pos <= 0 ? null : at(pos - 1);
	}

	public ViewEntry getFirstDocument() throws NotesException {
		return getFirst();
	}

	public ViewEntry getNextDocument() throws NotesException {
		return getNext();
	}
}
