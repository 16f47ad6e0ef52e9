/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.List;

public class ViewEntryCollection extends Base {

	private final List<ViewEntry> entries;

	ViewEntryCollection(List<ViewEntry> entries) {
		this.entries = entries;
	}

	public ViewEntry getFirstEntry() throws NotesException {
		return entries.isEmpty() ? null : entries.get(0);
	}

	public ViewEntry getNextEntry(ViewEntry entry) throws NotesException {
		int i = entries.indexOf(entry);
		return i < 0 || i + 1 >= entries.size() ? null : entries.get(i + 1);
	}
}
