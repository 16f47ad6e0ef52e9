/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.List;

public class DocumentCollection extends Base {

	private final List<Document> docs;

	DocumentCollection(List<Document> docs) {
		this.docs = docs;
	}

	public Document getFirstDocument() throws NotesException {
		return docs.isEmpty() ? null : docs.get(0);
	}
}
