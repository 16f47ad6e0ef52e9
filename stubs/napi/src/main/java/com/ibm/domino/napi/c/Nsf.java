/*
 * Answers from the shared store's notes and folder views rather than from a database file, and
 * leaves several outputs that the C API fills unwritten.
 */
package com.ibm.domino.napi.c;

import com.ibm.domino.napi.NException;
import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.domino.napi.c.ref.DWORDRef;
import com.ibm.domino.napi.c.ref.IntRef;
import com.ibm.domino.napi.c.ref.WORDRef;
import com.ibm.domino.napi.c.struct.FDOENTRY;
import com.ibm.domino.napi.c.struct.ORIGINATORID;
import com.ibm.domino.napi.c.struct.TIMEDATE;
import com.ibm.domino.napi.c.struct.UNIVERSALNOTEID;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import parts.domino.DominoStore;

/**
 * Stand-in for the C API bridge's database functions over the shared in-memory store. Folders
 * are the store's folder views; the inbox is the folder "($Inbox)". A database's (or folder's)
 * modified time is the latest modified time of its notes. A note is unread by the users its
 * item "$UnreadBy" names.
 */
public class Nsf {

    static final int ERR_INVALID_NOTE = 582;
    private static final String INBOX = "($Inbox)";
    private static final String UNREAD_ITEM = "$UnreadBy";

    private static long modified(Iterable<DominoStore.Note> notes) {
        long time = 0;
        for (DominoStore.Note note : notes) {
            time = Math.max(time, note.modified.getTime());
        }
        return time;
    }

    private static List<DominoStore.Note> members(DominoStore.Db db, DominoStore.View folder) {
        List<DominoStore.Note> notes = new ArrayList<DominoStore.Note>();
        for (int noteId : folder.members.toArray(new Integer[0])) {
            DominoStore.Note note = db.notes.get(noteId);
            if (note != null) {
                notes.add(note);
            }
        }
        return notes;
    }

    public static int NSFDbGetInboxObjectID(long hDB) throws NException {
        return Nif.NIFFindView(hDB, INBOX);
    }

    /** Writes the note's (or a view design's) UNID into the ORIGINATORID. */
    public static void NSFDbGetNoteInfo(long hDB, int noteId, ORIGINATORID retOid, TIMEDATE retModified, WORDRef retNoteClass)
            throws NException {
        // Unlike the C API, which also fills retModified and retNoteClass, this stub writes only
        // the UNID part of retOid and leaves both other arguments untouched.
        DominoStore.Db db = BackendBridge.db(hDB);
        DominoStore.Note note = db.notes.get(noteId);
        String unid = note != null ? note.unid : Nif.view(db, noteId).unid;
        new UNIVERSALNOTEID(retOid.pointer).setUNID(unid);
    }

    public static void NSFDbGetNoteInfoByUNID(long hDB, UNIVERSALNOTEID unid, IntRef retNoteId, ORIGINATORID retOid,
            TIMEDATE retModified, WORDRef retNoteClass) throws NException {
        // Only retNoteId is written here, while the C API also fills retOid, retModified and
        // retNoteClass.
        DominoStore.Db db = BackendBridge.db(hDB);
        String key = unid.getUNID();
        DominoStore.Note note = db.byUnid(key);
        if (note != null) {
            retNoteId.value = note.noteId;
            return;
        }
        for (DominoStore.View view : db.views.values()) {
            if (view.unid.equalsIgnoreCase(key)) {
                retNoteId.value = Nif.viewId(view);
                return;
            }
        }
        throw new NException(ERR_INVALID_NOTE, "Invalid or nonexistent document");
    }

    /** A memory handle of the FDOENTRY array of the folders changed since then (0 when none). */
    public static void NSFDbGetModifiedFolders(long hDB, TIMEDATE since, DHANDLERef rethModFolders, DWORDRef retFolderCount,
            TIMEDATE retUntil) throws NException {
        DominoStore.Db db = BackendBridge.db(hDB);
        List<DominoStore.View> folders = new ArrayList<DominoStore.View>();
        for (DominoStore.View view : db.views.values()) {
            if (view.folder && modified(members(db, view)) >= since.toJavaLong()) {
                folders.add(view);
            }
        }
        rethModFolders.value = 0;
        if (!folders.isEmpty()) {
            rethModFolders.value = C.malloc(folders.size() * FDOENTRY.sizeOf);
            for (int i = 0; i < folders.size(); i++) {
                FDOENTRY entry = new FDOENTRY(rethModFolders.value + i * FDOENTRY.sizeOf);
                entry.getViewNoteUNID().setUNID(folders.get(i).unid);
                entry.getFolderModified().fromJavaLong(modified(members(db, folders.get(i))));
            }
        }
        retFolderCount.value = folders.size();
        if (retUntil != null) {
            retUntil.fromJavaLong(System.currentTimeMillis());
        }
    }

    public static long NSFFolderGetIDTable(long hViewDB, long hDataDB, int viewNoteID, int flags) throws NException {
        DominoStore.Db db = BackendBridge.db(hViewDB);
        TreeSet<Integer> ids = new TreeSet<Integer>();
        for (DominoStore.Note note : members(db, Nif.view(db, viewNoteID))) {
            ids.add(note.noteId);
        }
        return IdTable.create(ids);
    }

    public static void NSFGetFolderChanges(long hViewDB, long hDataDB, int viewNoteID, TIMEDATE since, int flags,
            DHANDLERef rethAddedNoteTable, DHANDLERef rethRemovedNoteTable) throws NException {
        DominoStore.Db db = BackendBridge.db(hViewDB);
        TreeSet<Integer> added = new TreeSet<Integer>();
        for (DominoStore.Note note : members(db, Nif.view(db, viewNoteID))) {
            if (note.modified.getTime() >= since.toJavaLong()) {
                added.add(note.noteId);
            }
        }
        rethAddedNoteTable.value = IdTable.create(added);
        // the store keeps no history of removals
        rethRemovedNoteTable.value = IdTable.create(new TreeSet<Integer>());
    }

    public static long NSFDbGetUnreadNoteTable2(long hDB, String userName, boolean create, boolean update) throws NException {
        TreeSet<Integer> ids = new TreeSet<Integer>();
        String user = DominoStore.nameKey(userName);
        for (DominoStore.Note note : BackendBridge.db(hDB).notes.values()) {
            for (Object reader : note.values(UNREAD_ITEM)) {
                if (DominoStore.nameKey(String.valueOf(reader)).equals(user)) {
                    ids.add(note.noteId);
                }
            }
        }
        return IdTable.create(ids);
    }

    public static void NSFDbModifiedTime(long hDB, TIMEDATE retDataModified, TIMEDATE retNonDataModified) throws NException {
        // retNonDataModified is left unwritten here, while the C API sets it as well.
        retDataModified.fromJavaLong(modified(BackendBridge.db(hDB).notes.values()));
    }

    public static void NSFDbGetModifiedNoteTableExt(long hDB, short noteClass, short option, TIMEDATE since,
            TIMEDATE retUntil, DHANDLERef rethTable) throws NException {
        // noteClass and option are ignored here, so every note changed since then is listed,
        // whereas the C API picks notes by the class mask.
        DominoStore.Db db = BackendBridge.db(hDB);
        TreeSet<Integer> ids = new TreeSet<Integer>();
        for (DominoStore.Note note : db.notes.values()) {
            if (note.modified.getTime() >= since.toJavaLong()) {
                ids.add(note.noteId);
            }
        }
        rethTable.value = IdTable.create(ids);
        if (retUntil != null) {
            retUntil.fromJavaLong(modified(db.notes.values()));
        }
    }
}
