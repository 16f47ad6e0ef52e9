/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A user or server name: hierarchical ("CN=Jane Doe/OU=Sales/O=Acme" or abbreviated
 * "Jane Doe/Sales/Acme"), flat ("Jane Doe") or an Internet address ("Jane &lt;jane@acme.com&gt;").
 */
public class Name extends Base {

	private final String name;
	/** the components by label (CN, OU, O, C, G, S); OU may repeat, joined by "/" */
	private final Map<String, String> parts = new LinkedHashMap<>();
	private final String addr821;

	Name(String name) {
		this.name = name == null ? "" : name.trim();
		int lt = this.name.indexOf('<');
		int gt = this.name.lastIndexOf('>');
		if (lt >= 0 && gt > lt) {
			addr821 = this.name.substring(lt + 1, gt).trim();
		} else {
			addr821 = this.name.contains("@") && !this.name.contains("/") ? this.name : "";
		}
		if (addr821.isEmpty() && this.name.contains("/")) {
			String[] comps = this.name.split("/");
			for (int i = 0; i < comps.length; i++) {
				String c = comps[i].trim();
				int eq = c.indexOf('=');
				String label;
				if (eq > 0) {
					label = c.substring(0, eq).trim().toUpperCase();
					c = c.substring(eq + 1).trim();
				} else {
					label = i == 0 ? "CN" : i == comps.length - 1 ? "O" : "OU";
				}
				parts.merge(label, c, (a, b) -> a + "/" + b);
			}
		} else if (addr821.isEmpty()) {
			String c = this.name.startsWith("CN=") || this.name.startsWith("cn=") ? this.name.substring(3) : this.name;
			parts.put("CN", c);
		}
	}

	private String part(String label) {
		String v = parts.get(label);
		return v == null ? "" : v;
	}

	private boolean hierarchical() {
		return parts.size() > 1;
	}

	public String getCanonical() throws NotesException {
		if (!hierarchical()) {
			return addr821.isEmpty() ? part("CN") : name;
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : parts.entrySet()) {
			for (String v : e.getValue().split("/")) {
				sb.append(sb.length() > 0 ? "/" : "").append(e.getKey()).append('=').append(v);
			}
		}
		return sb.toString();
	}

	public String getAbbreviated() throws NotesException {
		if (!hierarchical()) {
			return addr821.isEmpty() ? part("CN") : name;
		}
		return String.join("/", parts.values());
	}

	public String getCommon() throws NotesException {
		if (!addr821.isEmpty()) {
			int lt = name.indexOf('<');
			String phrase = lt > 0 ? name.substring(0, lt).trim().replace("\"", "") : "";
			return phrase.isEmpty() ? addr821.substring(0, addr821.indexOf('@') < 0 ? addr821.length() : addr821.indexOf('@')) : phrase;
		}
		return part("CN");
	}

	public String getOrganization() throws NotesException {
		return part("O");
	}

	public String getGiven() throws NotesException {
		return part("G");
	}

	public String getSurname() throws NotesException {
		return part("S");
	}

	public String getAddr821() throws NotesException {
		return addr821;
	}
}
