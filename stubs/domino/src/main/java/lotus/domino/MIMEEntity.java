/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

/** A MIME part of an item, parsed by JavaMail. */
public class MIMEEntity extends Base {

	private final Part part;
	private final Multipart parent;
	private final int index;

	private MIMEEntity(Part part, Multipart parent, int index) {
		this.part = part;
		this.parent = parent;
		this.index = index;
	}

	static MIMEEntity parse(String raw) throws NotesException {
		try {
			return new MIMEEntity(new MimeMessage(null, new ByteArrayInputStream(raw.getBytes(StandardCharsets.UTF_8))), null, 0);
		} catch (MessagingException e) {
			throw new NotesException(4000, "Bad MIME content: " + e.getMessage());
		}
	}

	/** The first header of that name, null when there is none. */
	public MIMEHeader getNthHeader(String name) throws NotesException {
		try {
			String[] values = part.getHeader(name);
			return values == null || values.length == 0 ? null : new MIMEHeader(values[0]);
		} catch (MessagingException e) {
			throw new NotesException(4000, e.getMessage());
		}
	}

	/** Content is decoded when read; nothing to do. */
	public void decodeContent() throws NotesException {
	}

	public String getContentAsText() throws NotesException {
		try {
			Object content = part.getContent();
			// Content that JavaMail does not give as a String, such as a multipart or a binary
			// part, yields "" here, whereas the mail server's Java API returns the entity's
			// content as text in those cases too.
			return content instanceof String ? (String) content : "";
		} catch (MessagingException | IOException e) {
			throw new NotesException(4000, e.getMessage());
		}
	}

	public MIMEEntity getFirstChildEntity() throws NotesException {
		return child(multipart(part), 0);
	}

	public MIMEEntity getNextSibling() throws NotesException {
		return child(parent, index + 1);
	}

	private static Multipart multipart(Part p) throws NotesException {
		try {
			Object content = p.getContent();
			return content instanceof Multipart ? (Multipart) content : null;
		} catch (MessagingException | IOException e) {
			throw new NotesException(4000, e.getMessage());
		}
	}

	private static MIMEEntity child(Multipart mp, int i) throws NotesException {
		try {
			if (mp == null || i >= mp.getCount()) {
				return null;
			}
			BodyPart bp = mp.getBodyPart(i);
			return new MIMEEntity(bp, mp, i);
		} catch (MessagingException e) {
			throw new NotesException(4000, e.getMessage());
		}
	}
}
