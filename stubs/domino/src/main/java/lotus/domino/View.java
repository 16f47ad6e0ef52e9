/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import parts.domino.DominoStore;

public class View extends Base {

	private final Database db;
	private final DominoStore.View view;

	View(Database db, DominoStore.View view) {
		this.db = db;
		this.view = view;
	}

	public String getUniversalID() throws NotesException {
		return view.unid;
	}

	public Vector<ViewColumn> getColumns() throws NotesException {
		Vector<ViewColumn> columns = new Vector<>();
		for (DominoStore.Column c : view.columns) {
			columns.add(new ViewColumn(c));
		}
		return columns;
	}

	/** Navigators and collections read the view when they are made; there is no index to keep up. */
	public void setAutoUpdate(boolean autoUpdate) throws NotesException {
	}

	public ViewNavigator createViewNav() throws NotesException {
		return new ViewNavigator(entries(db.open().entries(view)));
	}

	public ViewEntryCollection getAllEntries() throws NotesException {
		return new ViewEntryCollection(entries(db.open().entries(view)));
	}

	/** The entries whose first sorted column holds the key (whole or, when not exact, leading part). */
	public ViewEntryCollection getAllEntriesByKey(Object key, boolean exact) throws NotesException {
		// The key is turned into a string. Domino also takes a Vector of keys to match several
		// sorted columns at once.
		return new ViewEntryCollection(entries(db.open().byKey(view, String.valueOf(key), exact)));
	}

	private List<ViewEntry> entries(List<DominoStore.Note> notes) {
		List<ViewEntry> entries = new ArrayList<>();
		for (DominoStore.Note n : notes) {
			entries.add(new ViewEntry(db, view, n));
		}
		return entries;
	}
}
