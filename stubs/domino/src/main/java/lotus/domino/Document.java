/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import parts.domino.DominoStore;

public class Document extends Base {

	private final Database db;
	final DominoStore.Note note;

	Document(Database db, DominoStore.Note note) {
		this.db = db;
		this.note = note;
	}

	public Database getParentDatabase() throws NotesException {
		return db;
	}

	public String getUniversalID() throws NotesException {
		return note.unid;
	}

	public boolean isEncrypted() throws NotesException {
		return note.encrypted;
	}

	public DateTime getLastModified() throws NotesException {
		return new DateTime(note.modified);
	}

	public Item getFirstItem(String name) throws NotesException {
		DominoStore.ItemData item = note.item(name);
		if (item == null) {
			return null;
		}
		return item.type == DominoStore.RICHTEXT ? new RichTextItem(this, item.name) : new Item(this, item.name);
	}

	public Vector<Item> getItems() throws NotesException {
		Vector<Item> items = new Vector<>();
		for (DominoStore.ItemData item : new ArrayList<>(note.items.values())) {
			items.add(getFirstItem(item.name));
		}
		return items;
	}

	/** The values of an item (String, Double or DateTime), empty when there is none. */
	@SuppressWarnings("rawtypes")
	public Vector getItemValue(String name) throws NotesException {
		Vector<Object> values = new Vector<>();
		for (Object v : note.values(name)) {
			values.add(v instanceof Date ? new DateTime((Date) v) : v);
		}
		return values;
	}

	/** The first value of a text item, "" otherwise. */
	public String getItemValueString(String name) throws NotesException {
		DominoStore.ItemData item = note.item(name);
		return item == null || item.type != DominoStore.TEXT || item.values.isEmpty() ? "" : String.valueOf(item.values.get(0));
	}

	/** Replaces an item by a String, Number, DateTime or a list of them (null: an empty text item). */
	public Item replaceItemValue(String name, Object value) throws NotesException {
		List<Object> values = new ArrayList<>();
		int type = DominoStore.TEXT;
		for (Object v : value instanceof Collection ? (Collection<?>) value : value == null ? List.of() : List.of(value)) {
			if (v instanceof DateTime) {
				values.add(((DateTime) v).toJavaDate());
				type = DominoStore.DATETIMES;
			} else if (v instanceof Number) {
				values.add(((Number) v).doubleValue());
				type = DominoStore.NUMBERS;
			} else {
				values.add(String.valueOf(v));
			}
		}
		note.put(name, type, values);
		return new Item(this, name);
	}

	public void removeItem(String name) throws NotesException {
		note.items.remove(name.toLowerCase());
	}

	public RichTextItem createRichTextItem(String name) throws NotesException {
		note.put(name, DominoStore.RICHTEXT, List.of(""));
		return new RichTextItem(this, name);
	}

	public EmbeddedObject getAttachment(String name) throws NotesException {
		DominoStore.Attachment a = note.attachments.get(name);
		return a == null ? null : new EmbeddedObject(this, a);
	}

	/**
	 * The MIME entity of a MIME item; null when there is none or when the session converts MIME
	 * to rich text.
	 */
	public MIMEEntity getMIMEEntity(String name) throws NotesException {
		DominoStore.ItemData item = note.item(name);
		if (item == null || item.type != DominoStore.MIME_PART || db.getParent().isConvertMIME()) {
			return null;
		}
		return MIMEEntity.parse(String.valueOf(item.values.get(0)));
	}

	/** Converts the rich text items to MIME items holding an HTML part. */
	public void convertToMIME(int conversionType) throws NotesException {
		// This stub ignores conversionType and writes only an HTML part; the real conversion
		// follows that type.
		for (DominoStore.ItemData item : new ArrayList<>(note.items.values())) {
			if (item.type == DominoStore.RICHTEXT) {
				String html = "<html><body>" + String.valueOf(item.values.get(0)).replace("&", "&amp;").replace("<", "&lt;")
						.replace(">", "&gt;").replace("\n", "<br>") + "</body></html>";
				note.put(item.name, DominoStore.MIME_PART, List.of("Content-Type: text/html; charset=UTF-8\r\n"
						+ "Content-Transfer-Encoding: 8bit\r\n\r\n" + new String(html.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8)));
			}
		}
	}

	/** Stores the document (a new one joins its database). */
	public boolean save(boolean force, boolean makeResponse) throws NotesException {
		// This stub ignores force and makeResponse and always returns true; the real save returns
		// false when force is false and an edit conflicts.
		db.open().save(note);
		return true;
	}
}
