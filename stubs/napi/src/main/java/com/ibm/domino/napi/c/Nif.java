/*
 * Gives flat collections only: every entry is a document at level 0, with none of the categories,
 * response hierarchy or totals that real views have. The rows are rebuilt from the store on each
 * call instead of being read from a stored index.
 */
package com.ibm.domino.napi.c;

import com.ibm.domino.napi.NException;
import com.ibm.domino.napi.c.data.SummaryData;
import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.domino.napi.c.ref.DWORDRef;
import com.ibm.domino.napi.c.ref.WORDRef;
import com.ibm.domino.napi.c.struct.COLLECTIONPOSITION;
import com.ibm.domino.napi.c.struct.ITEM;
import com.ibm.domino.napi.c.struct.ITEM_TABLE;
import com.ibm.domino.napi.c.struct.RANGE;
import com.ibm.domino.napi.c.struct.TIMEDATE;
import com.ibm.domino.napi.c.struct.TIMEDATE_PAIR;
import com.ibm.domino.napi.c.struct.UNIVERSALNOTEID;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import parts.domino.DominoStore;

/**
 * Stand-in for the C API bridge's view index functions over the shared in-memory store. A
 * collection shows the documents of a store view; each entry's summary values are the first
 * values of the view's columns. Collation 0 is the view's own sort; collation n (1 to the number
 * of columns) sorts by column n-1 ascending, then as collation 0. Key lookups match the key
 * items against the collation's sort columns in order: text without regard to case, a time range
 * against a time. Reads walk the entries in the current collation, stepping over entries that
 * are not in the selected list when the navigator asks for selected entries.
 */
public class Nif {

    static final int ERR_NOT_FOUND = 1028;
    private static final int ERR_NO_COLLATION = 813;
    private static final short NAVIGATE_NEXT_SELECTED = 14;
    private static final short SIGNAL_MORE_TO_DO = 0x20;
    private static final int BUFFER_LIMIT = 0xFFFF;
    private static final short TYPE_TEXT = 1280;
    private static final short TYPE_TIME_RANGE = 1025;

    private static final Map<Integer, DominoStore.View> VIEWS = new ConcurrentHashMap<Integer, DominoStore.View>();
    private static final Map<DominoStore.View, Integer> VIEW_IDS = Collections.synchronizedMap(new IdentityHashMap<DominoStore.View, Integer>());
    private static final AtomicInteger NEXT_VIEW_ID = new AtomicInteger(0x40000000);
    private static final Map<Long, Collection> COLLECTIONS = new ConcurrentHashMap<Long, Collection>();

    private static class Collection {
        final DominoStore.Db db;
        final DominoStore.View view;
        short collation = 0;
        long hSelected = 0;

        Collection(DominoStore.Db db, DominoStore.View view) {
            this.db = db;
            this.view = view;
        }
    }

    private static class Row {
        final DominoStore.Note note;
        final List<Object> values = new ArrayList<Object>();

        Row(DominoStore.View view, DominoStore.Note note) {
            this.note = note;
            for (DominoStore.Column column : view.columns) {
                List<Object> v = column.value(note);
                values.add(v.isEmpty() ? null : v.get(0));
            }
        }
    }

    /** The note id of a view's design; views get ids of their own, above those of documents. */
    static int viewId(DominoStore.View view) {
        return VIEW_IDS.computeIfAbsent(view, v -> {
            int id = NEXT_VIEW_ID.getAndAdd(4);
            VIEWS.put(id, v);
            return id;
        });
    }

    /** The view of the database with that design note id. */
    static DominoStore.View view(DominoStore.Db db, int viewNoteId) throws NException {
        DominoStore.View view = VIEWS.get(viewNoteId);
        if (view == null || db.views.get(view.name) != view) {
            throw new NException(ERR_NOT_FOUND, "Entry not found in index");
        }
        return view;
    }

    private static Collection collection(long hCollection) throws NException {
        Collection c = COLLECTIONS.get(hCollection);
        if (c == null) {
            throw new NException(IdTable.ERR_BAD_HANDLE, "Invalid collection handle " + hCollection);
        }
        return c;
    }

    public static int NIFFindView(long hDB, String viewName) throws NException {
        DominoStore.View view = BackendBridge.db(hDB).views.get(viewName);
        if (view == null) {
            throw new NException(ERR_NOT_FOUND, "Entry not found in index");
        }
        return viewId(view);
    }

    public static long NIFOpenCollection(long hViewDB, long hDataDB, int viewNoteID, short openFlags, long hUnreadList,
            DHANDLERef retViewNote, UNIVERSALNOTEID retViewUnid,
            DHANDLERef retCollapsedList, DHANDLERef retSelectedList) throws NException {
        // hDataDB, openFlags and hUnreadList are ignored, and none of the ret arguments is filled,
        // though the real call returns the view note, its UNID and the collapsed and selected list
        // handles through them. Here a selected list reaches a collection only through
        // NIFSetCollectionInfo.
        DominoStore.Db db = BackendBridge.db(hViewDB);
        long h = C.nextHandle();
        COLLECTIONS.put(h, new Collection(db, view(db, viewNoteID)));
        return h;
    }

    public static void NIFCloseCollection(long hCollection) throws NException {
        if (COLLECTIONS.remove(hCollection) == null) {
            throw new NException(IdTable.ERR_BAD_HANDLE, "Invalid collection handle " + hCollection);
        }
    }

    public static short NIFGetCollation(long hCollection) throws NException {
        return collection(hCollection).collation;
    }

    public static void NIFSetCollation(long hCollection, short collation) throws NException {
        Collection c = collection(hCollection);
        if (collation < 0 || collation > c.view.columns.size()) {
            throw new NException(ERR_NO_COLLATION, "Collation number specified is out of range");
        }
        c.collation = collation;
    }

    /** Attaches the selected list (by handle: the reads see the table as it is then). */
    public static void NIFSetCollectionInfo(long hCollection, COLLECTIONPOSITION position, long hUnreadList,
            long hCollapsedList, long hSelectedList) throws NException {
        collection(hCollection).hSelected = hSelectedList;
    }

    public static void NIFGetIDTableExtended(long hCollection, short navigator, int flags, long hTable) throws NException {
        TreeSet<Integer> ids = IdTable.ids(hTable);
        for (Row row : rows(collection(hCollection))) {
            ids.add(row.note.noteId);
        }
    }

    /** The columns a collation sorts by, in order. */
    private static List<Integer> sortColumns(DominoStore.View view, short collation) {
        List<Integer> columns = new ArrayList<Integer>();
        if (collation > 0) {
            columns.add(collation - 1);
        }
        for (int i = 0; i < view.columns.size(); i++) {
            if (view.columns.get(i).sort != null && !columns.contains(i)) {
                columns.add(i);
            }
        }
        return columns;
    }

    private static List<Row> rows(Collection c) {
        List<Row> rows = new ArrayList<Row>();
        for (DominoStore.Note note : c.db.entries(c.view)) {
            rows.add(new Row(c.view, note));
        }
        Comparator<Row> order = (a, b) -> 0;
        for (int column : sortColumns(c.view, c.collation)) {
            Comparator<Row> byColumn = (a, b) -> compare(a.values.get(column), b.values.get(column));
            boolean descending = (c.collation == 0 || column != c.collation - 1)
                    && "desc".equalsIgnoreCase(c.view.columns.get(column).sort);
            order = order.thenComparing(descending ? byColumn.reversed() : byColumn);
        }
        rows.sort(order.thenComparing(row -> row.note.noteId));
        return rows;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compare(Object x, Object y) {
        if (x == null || y == null) {
            return x == y ? 0 : x == null ? -1 : 1;
        }
        if (x.getClass() != y.getClass() || x instanceof String) {
            return String.valueOf(x).compareToIgnoreCase(String.valueOf(y));
        }
        return ((Comparable) x).compareTo(y);
    }

    /**
     * Returns a new ID table with the entries whose sort columns match the keys of the buffer:
     * an ITEM_TABLE, its ITEMs, then per item its name and its value (type word, then data).
     */
    public static long NIFFindIDTableByKey(long hCollection, long ptrKeyBuffer, int findFlags) throws NException {
        Collection c = collection(hCollection);
        List<Integer> columns = sortColumns(c.view, c.collation);
        int items = new ITEM_TABLE(ptrKeyBuffer).getItems();
        List<Object> keys = new ArrayList<Object>();
        int offset = ITEM_TABLE.sizeOf + items * ITEM.sizeOf;
        for (int i = 0; i < items; i++) {
            ITEM item = new ITEM(ptrKeyBuffer + ITEM_TABLE.sizeOf + i * ITEM.sizeOf);
            offset += item.getNameLength();
            short type = C.getShort(ptrKeyBuffer, offset);
            int length = item.getValueLength() - C.sizeOfWORD;
            long value = ptrKeyBuffer + offset + C.sizeOfWORD;
            if (type == TYPE_TEXT) {
                keys.add(new String(C.getBytes(value, 0, length), StandardCharsets.UTF_8));
            } else if (type == TYPE_TIME_RANGE) {
                RANGE range = new RANGE(value);
                long pairs = value + RANGE.sizeOf + range.getListEntries() * TIMEDATE.sizeOf;
                List<long[]> ranges = new ArrayList<long[]>();
                for (int p = 0; p < range.getRangeEntries(); p++) {
                    TIMEDATE_PAIR pair = new TIMEDATE_PAIR(pairs + p * TIMEDATE_PAIR.sizeOf);
                    ranges.add(new long[] { pair.getLower().toJavaLong(), pair.getUpper().toJavaLong() });
                }
                keys.add(ranges);
            } else {
                throw new NException(ERR_NOT_FOUND, "Key type not supported: " + type);
            }
            offset += item.getValueLength();
        }
        TreeSet<Integer> found = new TreeSet<Integer>();
        for (Row row : rows(c)) {
            boolean match = keys.size() <= columns.size();
            for (int i = 0; match && i < keys.size(); i++) {
                match = matches(row.values.get(columns.get(i)), keys.get(i));
            }
            if (match) {
                found.add(row.note.noteId);
            }
        }
        return IdTable.create(found);
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Object value, Object key) {
        if (key instanceof String) {
            return value != null && String.valueOf(value).equalsIgnoreCase((String) key);
        }
        if (value instanceof Date) {
            long t = ((Date) value).getTime();
            for (long[] range : (List<long[]>) key) {
                if (range[0] <= t && t <= range[1]) {
                    return true;
                }
            }
        }
        return false;
    }

    public static long NIFReadEntries(long hCollection, COLLECTIONPOSITION indexPos, short skipNavigator, int skipCount,
            short returnNavigator, int returnCount, int returnMask, WORDRef retBufferLength, DWORDRef retNumEntriesSkipped,
            DWORDRef retNumEntriesReturned, WORDRef retSignalFlags) throws NException {
        // retBufferLength and retNumEntriesSkipped are never set here, unlike the real call, which
        // reports the buffer's length and how many entries were skipped; a caller reading them
        // gets back whatever value it put in.
        return read(hCollection, indexPos, skipNavigator, skipCount, returnNavigator, returnCount, returnMask,
                retNumEntriesReturned, retSignalFlags);
    }

    public static long NIFReadEntriesExt(long hCollection, COLLECTIONPOSITION indexPos, short skipNavigator, int skipCount,
            short returnNavigator, int returnCount, int returnMask, TIMEDATE diffTime, long hDiffIDTable, int columnNumber,
            int flags, WORDRef retBufferLength, DWORDRef retNumEntriesSkipped, DWORDRef retNumEntriesReturned,
            WORDRef retSignalFlags, TIMEDATE retDiffTime, TIMEDATE retModifiedTime, DWORDRef retSequenceTime) throws NException {
        // diffTime, hDiffIDTable, columnNumber, flags and the returned time and sequence arguments
        // are all ignored, so this reads exactly as NIFReadEntries does and reports no change
        // times.
        return read(hCollection, indexPos, skipNavigator, skipCount, returnNavigator, returnCount, returnMask,
                retNumEntriesReturned, retSignalFlags);
    }

    /**
     * Moves skipCount entries on from the position (0: before the first entry), then returns up
     * to returnCount entries from there, leaving the position on the last one returned. The
     * "more to do" signal is set only when the buffer filled up before returnCount was reached.
     */
    private static long read(long hCollection, COLLECTIONPOSITION pos, short skipNavigator, int skipCount,
            short returnNavigator, int returnCount, int returnMask, DWORDRef retReturned, WORDRef retSignalFlags)
            throws NException {
        Collection c = collection(hCollection);
        List<Row> rows = rows(c);
        Set<Integer> selected = c.hSelected != 0 ? IdTable.ids(c.hSelected) : Collections.<Integer>emptySet();
        int index = pos.getTumbler(0);
        for (int skipped = 0; skipped < skipCount && (skipped == 0 || index > 0); skipped++) {
            index = next(rows, index, skipNavigator, selected);
        }
        List<byte[]> entries = new ArrayList<byte[]>();
        int size = 0;
        boolean full = false;
        for (int i = index; i > 0 && entries.size() < returnCount; i = next(rows, i, returnNavigator, selected)) {
            Row row = rows.get(i - 1);
            byte[] entry = SummaryData.write(returnMask, row.note.noteId, row.note.unid, row.values);
            if (size + entry.length > BUFFER_LIMIT) {
                full = true;
                break;
            }
            entries.add(entry);
            size += entry.length;
            pos.setTumbler(0, i);
        }
        pos.setLevel((short) 0);
        if (retReturned != null) {
            retReturned.value = entries.size();
        }
        if (retSignalFlags != null) {
            retSignalFlags.value = full ? SIGNAL_MORE_TO_DO : 0;
        }
        if (entries.isEmpty()) {
            return 0;
        }
        long hBuffer = C.malloc(size);
        int offset = 0;
        for (byte[] entry : entries) {
            C.setBytes(hBuffer, offset, entry);
            offset += entry.length;
        }
        return hBuffer;
    }

    /** The 1-based number of the entry after entry i that the navigator goes to, 0 past the end. */
    private static int next(List<Row> rows, int i, short navigator, Set<Integer> selected) {
        for (int j = i + 1; j <= rows.size(); j++) {
            // Every navigator other than next-selected steps to the following entry, so the real
            // API's backward, parent or child navigators act here as a plain next.
            if (navigator != NAVIGATE_NEXT_SELECTED || selected.contains(rows.get(j - 1).note.noteId)) {
                return j;
            }
        }
        return 0;
    }
}
