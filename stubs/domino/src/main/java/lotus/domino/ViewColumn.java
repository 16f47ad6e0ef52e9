/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import parts.domino.DominoStore;

public class ViewColumn extends Base {

	private final DominoStore.Column column;

	ViewColumn(DominoStore.Column column) {
		this.column = column;
	}

	public String getItemName() throws NotesException {
		return column.name;
	}

	public boolean isSorted() throws NotesException {
		return column.sort != null;
	}

	public boolean isSortDescending() throws NotesException {
		return "desc".equalsIgnoreCase(column.sort);
	}
}
