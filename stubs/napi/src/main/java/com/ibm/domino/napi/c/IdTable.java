package com.ibm.domino.napi.c;

import com.ibm.domino.napi.NException;
import com.ibm.domino.napi.c.callback.IDENUMERATEPROC;
import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.domino.napi.c.ref.DWORDRef;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the C API bridge's ID tables: a handle names a sorted set of note ids.
 */
public class IdTable {

    static final int ERR_BAD_HANDLE = 0x0107;

    private static final Map<Long, TreeSet<Integer>> TABLES = new ConcurrentHashMap<Long, TreeSet<Integer>>();

    /** The set behind a handle, for the other stand-in classes. */
    static TreeSet<Integer> ids(long hTable) throws NException {
        TreeSet<Integer> ids = TABLES.get(hTable);
        if (ids == null) {
            throw new NException(ERR_BAD_HANDLE, "Invalid ID table handle " + hTable);
        }
        return ids;
    }

    static long create(TreeSet<Integer> ids) {
        long h = C.nextHandle();
        TABLES.put(h, ids);
        return h;
    }

    /**
     * The alignment argument is ignored. The table is a Java set, not a table in C memory as the
     * real ID table is, so its handle cannot be read through C.
     */
    public static long IDCreateTable(int alignment) throws NException {
        return create(new TreeSet<Integer>());
    }

    public static long IDTableCopy(long hTable) throws NException {
        return create(new TreeSet<Integer>(ids(hTable)));
    }

    public static void IDDestroyTable(long hTable) throws NException {
        if (TABLES.remove(hTable) == null) {
            throw new NException(ERR_BAD_HANDLE, "Invalid ID table handle " + hTable);
        }
    }

    public static boolean IDInsert(long hTable, int id) throws NException {
        return ids(hTable).add(id);
    }

    public static boolean IDDelete(long hTable, int id) throws NException {
        return ids(hTable).remove(id);
    }

    public static int IDEntries(long hTable) throws NException {
        return ids(hTable).size();
    }

    public static boolean IDIsPresent(long hTable, int id) throws NException {
        return ids(hTable).contains(id);
    }

    public static void IDInsertTable(long hTable, long hAdd) throws NException {
        ids(hTable).addAll(ids(hAdd));
    }

    public static void IDDeleteTable(long hTable, long hRemove) throws NException {
        ids(hTable).removeAll(ids(hRemove));
    }

    public static void IDTableIntersect(long hSrc1, long hSrc2, DHANDLERef hRet) throws NException {
        IDTableIntersectExt(hSrc1, hSrc2, hRet, null);
    }

    /**
     * Writes the intersection into hRet's table when it names one, into a new table when it is
     * 0, and nowhere when hRet is null; retCount gets the size of the intersection.
     */
    public static void IDTableIntersectExt(long hSrc1, long hSrc2, DHANDLERef hRet, DWORDRef retCount) throws NException {
        TreeSet<Integer> result = new TreeSet<Integer>(ids(hSrc1));
        result.retainAll(ids(hSrc2));
        if (hRet != null) {
            if (hRet.value == 0) {
                hRet.value = create(result);
            } else {
                TreeSet<Integer> target = ids(hRet.value);
                target.clear();
                target.addAll(result);
            }
        }
        if (retCount != null) {
            retCount.value = result.size();
        }
    }

    public static void IDEnumerate(long hTable, IDENUMERATEPROC proc) throws NException {
        for (int id : ids(hTable).toArray(new Integer[0])) {
            if (proc.callback(id) != 0) {
                break;
            }
        }
    }

    public static byte[] toByteArray(long hTable) throws NException {
        TreeSet<Integer> ids = ids(hTable);
        ByteBuffer b = ByteBuffer.allocate(4 * ids.size());
        for (int id : ids) {
            b.putInt(id);
        }
        return b.array();
    }

    public static long fromByteArray(byte[] bytes) throws NException {
        TreeSet<Integer> ids = new TreeSet<Integer>();
        ByteBuffer b = ByteBuffer.wrap(bytes);
        while (b.hasRemaining()) {
            ids.add(b.getInt());
        }
        return create(ids);
    }
}
