/* Stand-in for the mail server's Java API (lotus.domino), over the in-memory parts.domino.DominoStore. */
package lotus.domino;

import java.util.List;

import parts.domino.DominoStore;

public class NotesCalendarEntry extends Base {

	private final NotesCalendar calendar;
	private final DominoStore.Note note;

	NotesCalendarEntry(NotesCalendar calendar, DominoStore.Note note) {
		this.calendar = calendar;
		this.note = note;
	}

	public void update(String iCalendar, String comments, long flags) throws NotesException {
		update(iCalendar, comments, flags, null);
	}

	/** Replaces subject, start, end and the iCalendar text with those of the given text. */
	public void update(String iCalendar, String comments, long flags, String recurrenceId) throws NotesException {
		// comments, flags and recurrenceId are ignored here, unlike Domino, which uses them.
		note.put("Subject", DominoStore.TEXT, List.of(NotesCalendar.property(iCalendar, "SUMMARY")));
		note.put("StartDateTime", DominoStore.DATETIMES, NotesCalendar.dateProperty(iCalendar, "DTSTART"));
		note.put("EndDateTime", DominoStore.DATETIMES, NotesCalendar.dateProperty(iCalendar, "DTEND"));
		note.put("$ICal", DominoStore.TEXT, List.of(iCalendar));
		calendar.save(note);
	}
}
