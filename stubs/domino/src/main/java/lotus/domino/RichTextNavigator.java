/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.ArrayList;
import java.util.List;

import parts.domino.DominoStore;

public class RichTextNavigator extends Base {

	/** element type of a file attachment */
	private static final int RTELEM_TYPE_FILEATTACHMENT = 8;

	private final Document doc;
	private final List<DominoStore.Attachment> files = new ArrayList<>();
	private int pos = -1;

	RichTextNavigator(Document doc, String item) {
		this.doc = doc;
		for (DominoStore.Attachment a : new ArrayList<>(doc.note.attachments.values())) {
			if (item.equalsIgnoreCase(a.item)) {
				files.add(a);
			}
		}
	}

	/** Moves to the item's first element of the type; only file attachments are elements here. */
	public boolean findFirstElement(int type) throws NotesException {
		pos = type == RTELEM_TYPE_FILEATTACHMENT && !files.isEmpty() ? 0 : -1;
		return pos == 0;
	}

	public boolean findNextElement(int type) throws NotesException {
		if (type != RTELEM_TYPE_FILEATTACHMENT || pos < 0 || pos + 1 >= files.size()) {
			return false;
		}
		pos++;
		return true;
	}

	public Base getElement() throws NotesException {
		if (pos < 0) {
			throw new NotesException(4000, "No current element");
		}
		return new EmbeddedObject(doc, files.get(pos));
	}
}
