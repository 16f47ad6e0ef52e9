/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.Date;
import java.util.Vector;

import parts.domino.DominoStore;

public class Item extends Base {

	final Document doc;
	private final String name;

	Item(Document doc, String name) {
		this.doc = doc;
		this.name = name;
	}

	DominoStore.ItemData data() throws NotesException {
		DominoStore.ItemData data = doc.note.item(name);
		if (data == null) {
			throw new NotesException(4000, "Item has been removed: " + name);
		}
		return data;
	}

	public String getName() throws NotesException {
		return data().name;
	}

	/** TEXT 1280, NUMBERS 768, DATETIMES 1024, RICHTEXT 1, MIME_PART 25 */
	public int getType() throws NotesException {
		return data().type;
	}

	@SuppressWarnings("rawtypes")
	public Vector getValues() throws NotesException {
		return doc.getItemValue(name);
	}

	public DateTime getDateTimeValue() throws NotesException {
		DominoStore.ItemData data = data();
		return data.type == DominoStore.DATETIMES && !data.values.isEmpty() ? new DateTime((Date) data.values.get(0)) : null;
	}

	public Item copyItemToDocument(Document target, String newName) throws NotesException {
		DominoStore.ItemData data = data();
		String copyName = newName == null || newName.isEmpty() ? data.name : newName;
		target.note.put(copyName, data.type, data.values);
		return target.getFirstItem(copyName);
	}
}
