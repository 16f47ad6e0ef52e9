/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import parts.domino.DominoStore;

public class DirectoryNavigator extends Base {

	private final List<List<DominoStore.Note>> matches;
	private final List<String> items;
	private DominoStore.Note current;
	private int item;

	DirectoryNavigator(List<List<DominoStore.Note>> matches, List<String> items) {
		this.matches = matches;
		this.items = items;
	}

	/** Moves to the first match of the first name looked up. */
	public boolean findFirstMatch() throws NotesException {
		current = matches.isEmpty() || matches.get(0).isEmpty() ? null : matches.get(0).get(0);
		item = 0;
		return current != null;
	}

	@SuppressWarnings("rawtypes")
	public Vector getFirstItemValue() throws NotesException {
		item = 0;
		return value();
	}

	@SuppressWarnings("rawtypes")
	public Vector getNextItemValue() throws NotesException {
		item++;
		return value();
	}

	private Vector<Object> value() throws NotesException {
		if (current == null || item >= items.size()) {
			throw new NotesException(4000, "No current match or item");
		}
		Vector<Object> values = new Vector<>();
		for (Object v : current.values(items.get(item))) {
			values.add(v instanceof Date ? new DateTime((Date) v) : v);
		}
		return values;
	}
}
