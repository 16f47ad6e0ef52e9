/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import parts.domino.DominoStore;

/** The server's directory: names.nsf and its lookup views ($Users), ($Servers), ... */
public class Directory extends Base {

	private final Session session;

	Directory(Session session) {
		this.session = session;
	}

	private List<DominoStore.Note> lookup(String view, String name, boolean partial) throws NotesException {
		DominoStore.Db names = session.store.db("names.nsf");
		DominoStore.View v = names == null ? null : names.views.get(view);
		if (v == null) {
			throw new NotesException(4000, "Directory view not found: " + view);
		}
		return names.byKey(v, name, !partial);
	}

	/**
	 * Mail information of a user from the ($Users) view: 0 mail server, 1 its build number (when
	 * asked for), 2 mail domain, 3 mail file, 4 short name, 5 mail system, 6 full name, 7 Internet address.
	 */
	public Vector<String> getMailInfo(String user, boolean getVersion, boolean errorOnMultipleMatches) throws NotesException {
		List<DominoStore.Note> found = lookup("($Users)", user, false);
		if (found.isEmpty()) {
			throw new NotesException(4000, "User not found in directory: " + user);
		}
		if (found.size() > 1 && errorOnMultipleMatches) {
			throw new NotesException(4000, "More than one match in directory: " + user);
		}
		DominoStore.Note p = found.get(0);
		Vector<String> info = new Vector<>();
		info.add(p.text("MailServer"));
		info.add(getVersion ? String.valueOf(session.store.build) : "");
		info.add(p.text("MailDomain"));
		info.add(p.text("MailFile"));
		info.add(p.text("ShortName"));
		info.add(p.text("MailSystem"));
		info.add(p.text("FullName"));
		info.add(p.text("InternetAddress"));
		return info;
	}

	public DirectoryNavigator lookupNames(String view, String name, String item) throws NotesException {
		Vector<String> names = new Vector<>();
		names.add(name);
		Vector<String> items = new Vector<>();
		items.add(item);
		return lookupNames(view, names, items, false);
	}

	public DirectoryNavigator lookupNames(String view, Vector<String> names, Vector<String> items, boolean partialMatches)
			throws NotesException {
		List<List<DominoStore.Note>> matches = new ArrayList<>();
		for (String name : names) {
			matches.add(lookup(view, name, partialMatches));
		}
		return new DirectoryNavigator(matches, new ArrayList<>(items));
	}
}
