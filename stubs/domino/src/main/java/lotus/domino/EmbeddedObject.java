/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import parts.domino.DominoStore;

public class EmbeddedObject extends Base {

	public static final int EMBED_ATTACHMENT = 1454;
	public static final int EMBED_ENCODE_NONE = 0;

	private final Document doc;
	private final DominoStore.Attachment file;

	EmbeddedObject(Document doc, DominoStore.Attachment file) {
		this.doc = doc;
		this.file = file;
	}

	public String getName() throws NotesException {
		return file.name;
	}

	public int getFileSize() throws NotesException {
		return file.data.length;
	}

	public int getFileEncoding() throws NotesException {
		return file.encoding;
	}

	public InputStream getInputStream() throws NotesException {
		return new ByteArrayInputStream(file.data);
	}

	public void remove() throws NotesException {
		doc.note.attachments.remove(file.name);
	}
}
