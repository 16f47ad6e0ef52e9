/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import parts.domino.DominoStore;

/**
 * The calendar of a mail file: one "Appointment" document per iCalendar UID, with items ApptUNID,
 * Subject, StartDateTime, EndDateTime and $ICal (the text it was made from).
 */
public class NotesCalendar extends Base {

	private final Database db;

	NotesCalendar(Database db) {
		this.db = db;
	}

	/** Creates the entry of the first VEVENT; error 4815 when an entry with its UID exists. */
	public NotesCalendarEntry createEntry(String iCalendar, int flags) throws NotesException {
		String uid = property(iCalendar, "UID");
		if (uid.isEmpty()) {
			throw new NotesException(4000, "iCalendar entry has no UID");
		}
		if (find(uid) != null) {
			throw new NotesException(4815, "Entry already exists: " + uid);
		}
		DominoStore.Note note = db.open().createNote();
		note.put("Form", DominoStore.TEXT, List.of("Appointment"));
		note.put("ApptUNID", DominoStore.TEXT, List.of(uid));
		NotesCalendarEntry entry = new NotesCalendarEntry(this, note);
		entry.update(iCalendar, null, flags);
		return entry;
	}

	public NotesCalendarEntry getEntry(String uid) throws NotesException {
		DominoStore.Note note = find(uid);
		if (note == null) {
			throw new NotesException(4814, "Entry not found: " + uid);
		}
		return new NotesCalendarEntry(this, note);
	}

	private DominoStore.Note find(String uid) throws NotesException {
		for (DominoStore.Note n : db.open().notes.values()) {
			if ("Appointment".equalsIgnoreCase(n.text("Form")) && uid.equals(n.text("ApptUNID"))) {
				return n;
			}
		}
		return null;
	}

	void save(DominoStore.Note note) throws NotesException {
		db.open().save(note);
	}

	/** The value of a property of the first VEVENT (lines unfolded, parameters dropped), "" when absent. */
	static String property(String iCalendar, String name) {
		return property(iCalendar, name, false);
	}

	/** A date-time property of the first VEVENT, in the time zone its TZID names (UTC when none or unknown). */
	static List<Object> dateProperty(String iCalendar, String name) throws NotesException {
		String params = property(iCalendar, name, true);
		int tz = params.toUpperCase().indexOf("TZID=");
		String zone = tz < 0 ? "UTC" : params.substring(tz + 5).split("[;:]")[0].replace("\"", "");
		return date(property(iCalendar, name), TimeZone.getTimeZone(zone));
	}

	/** The value, or with keepParameters the parameters ("NAME;TZID=X:"), of a property of the first VEVENT. */
	private static String property(String iCalendar, String name, boolean keepParameters) {
		String text = iCalendar.replace("\r\n ", "").replace("\n ", "").replace("\r\n\t", "").replace("\n\t", "");
		int event = text.indexOf("BEGIN:VEVENT");
		for (String line : text.substring(Math.max(event, 0)).split("\r?\n")) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				String key = line.substring(0, colon);
				int semi = key.indexOf(';');
				if ((semi < 0 ? key : key.substring(0, semi)).equalsIgnoreCase(name)) {
					return keepParameters ? key : line.substring(colon + 1).trim();
				}
			}
		}
		return "";
	}

	/** An iCalendar date or date-time (UTC "Z" form, other times read in the given zone). */
	static List<Object> date(String value, TimeZone zone) throws NotesException {
		List<Object> result = new ArrayList<>();
		if (value.isEmpty()) {
			return result;
		}
		String v = value.endsWith("Z") ? value.substring(0, value.length() - 1) : value;
		SimpleDateFormat f = new SimpleDateFormat(v.length() == 8 ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss");
		f.setTimeZone(value.endsWith("Z") ? TimeZone.getTimeZone("UTC") : zone);
		try {
			Date d = f.parse(v);
			result.add(d);
			return result;
		} catch (ParseException e) {
			throw new NotesException(4000, "Bad iCalendar date: " + value);
		}
	}
}
