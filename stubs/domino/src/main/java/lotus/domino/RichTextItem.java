/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import parts.domino.DominoStore;

public class RichTextItem extends Item {

	RichTextItem(Document doc, String name) {
		super(doc, name);
	}

	public RichTextNavigator createNavigator() throws NotesException {
		return new RichTextNavigator(doc, getName());
	}

	/** Attaches a file (type EMBED_ATTACHMENT) to the document, shown in this item. */
	public EmbeddedObject embedObject(int type, String className, String source, String name) throws NotesException {
		// Any other type fails here, while Domino also embeds objects and object links.
		if (type != EmbeddedObject.EMBED_ATTACHMENT) {
			throw new NotesException(4000, "Only file attachments are supported");
		}
		Path file = Paths.get(source);
		try {
			String attName = name == null || name.isEmpty() ? file.getFileName().toString() : name;
			DominoStore.Attachment a = new DominoStore.Attachment(attName, Files.readAllBytes(file), getName());
			doc.note.attachments.put(attName, a);
			return new EmbeddedObject(doc, a);
		} catch (IOException e) {
			throw new NotesException(4000, "Cannot read " + source + ": " + e.getMessage());
		}
	}
}
