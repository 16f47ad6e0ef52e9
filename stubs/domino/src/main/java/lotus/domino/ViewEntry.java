/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import parts.domino.DominoStore;

public class ViewEntry extends Base {

	private final Database db;
	private final DominoStore.View view;
	private final DominoStore.Note note;

	ViewEntry(Database db, DominoStore.View view, DominoStore.Note note) {
		this.db = db;
		this.view = view;
		this.note = note;
	}

	/** Views of the stand-in are not categorised: every entry is a document. */
	public boolean isDocument() throws NotesException {
		return true;
	}

	public int getNoteIDAsInt() throws NotesException {
		return note.noteId;
	}

	public Document getDocument() throws NotesException {
		return new Document(db, note);
	}

	/** One value per column: the single value, or a Vector when the column holds several. */
	@SuppressWarnings("rawtypes")
	public Vector getColumnValues() throws NotesException {
		Vector<Object> result = new Vector<>();
		for (DominoStore.Column c : view.columns) {
			List<Object> v = c.value(note);
			Vector<Object> values = new Vector<>();
			for (Object x : v) {
				values.add(x instanceof Date ? new DateTime((Date) x) : x);
			}
			result.add(values.size() == 1 ? values.get(0) : values.isEmpty() ? "" : values);
		}
		return result;
	}
}
