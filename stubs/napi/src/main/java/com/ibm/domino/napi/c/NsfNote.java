package com.ibm.domino.napi.c;

import com.ibm.domino.napi.NException;
import com.ibm.domino.napi.c.struct.TIMEDATE;
import com.ibm.domino.napi.c.struct.UNIVERSALNOTEID;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import parts.domino.DominoStore;

/**
 * Stand-in for the C API bridge's note functions over the shared in-memory store: an open note
 * is a handle on a store note; items are read by name without regard to case. A thread's root
 * UNID is the note's item "$TUA".
 */
public class NsfNote {

    private static final Map<Long, DominoStore.Note> NOTES = new ConcurrentHashMap<Long, DominoStore.Note>();

    private static DominoStore.Note note(long hNote) throws NException {
        DominoStore.Note note = NOTES.get(hNote);
        if (note == null) {
            throw new NException(IdTable.ERR_BAD_HANDLE, "Invalid note handle " + hNote);
        }
        return note;
    }

    /**
     * The flags are ignored here; in the C API they choose how the note is opened.
     */
    public static long NSFNoteOpenExt(long hDB, int noteId, int flags) throws NException {
        DominoStore.Note note = BackendBridge.db(hDB).notes.get(noteId);
        if (note == null) {
            throw new NException(Nsf.ERR_INVALID_NOTE, "Invalid or nonexistent document");
        }
        long h = C.nextHandle();
        NOTES.put(h, note);
        return h;
    }

    public static void NSFNoteClose(long hNote) throws NException {
        if (NOTES.remove(hNote) == null) {
            throw new NException(IdTable.ERR_BAD_HANDLE, "Invalid note handle " + hNote);
        }
    }

    /** The item's first value as text, "" when there is none. */
    public static String NSFItemGetText(long hNote, String itemName) throws NException {
        return note(hNote).text(itemName);
    }

    public static short NSFItemGetTextListEntries(long hNote, String itemName) throws NException {
        return (short) note(hNote).values(itemName).size();
    }

    public static String NSFItemGetTextListEntry(long hNote, String itemName, short index) throws NException {
        List<Object> values = note(hNote).values(itemName);
        return index < values.size() ? String.valueOf(values.get(index)) : "";
    }

    /** Whether the item's first value is a time; if so it is written to td. */
    public static boolean NSFItemGetTime(long hNote, String itemName, TIMEDATE td) throws NException {
        List<Object> values = note(hNote).values(itemName);
        if (values.isEmpty() || !(values.get(0) instanceof Date)) {
            return false;
        }
        td.fromJavaLong(((Date) values.get(0)).getTime());
        return true;
    }

    /** The item's first value as a number, NaN when it is not one. */
    public static double NSFItemGetNumber(long hNote, String itemName) throws NException {
        List<Object> values = note(hNote).values(itemName);
        return !values.isEmpty() && values.get(0) instanceof Double ? (Double) values.get(0) : Double.NaN;
    }

    public static String NSFNoteGetInfoUNID(long hNote) throws NException {
        return note(hNote).unid;
    }

    public static boolean NSFNoteGetTUA0(long hNote, UNIVERSALNOTEID retUnid) throws NException {
        String tua = note(hNote).text("$TUA");
        if (tua.isEmpty()) {
            return false;
        }
        retUnid.setUNID(tua);
        return true;
    }

    public static void NSFNoteGetCreateDateFromNote(long hNote, TIMEDATE td) throws NException {
        td.fromJavaLong(note(hNote).created.getTime());
    }

    public static String[] getAttachmentNames(long hNote, boolean fileOnly) throws NException {
        return note(hNote).attachments.keySet().toArray(new String[0]);
    }

    public static long[] getAttachmentSizes(long hNote, boolean fileOnly) throws NException {
        return note(hNote).attachments.values().stream().mapToLong(a -> a.data.length).toArray();
    }
}
