package com.ibm.domino.napi.c;

import com.ibm.domino.napi.NException;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lotus.domino.Database;
import parts.domino.DominoStore;

/**
 * Stand-in for the C API bridge's link from the Java API to C handles: a database of the shared
 * in-memory store gets one handle for the life of the process.
 */
public class BackendBridge {

    private static final Map<Long, DominoStore.Db> DBS = new ConcurrentHashMap<Long, DominoStore.Db>();
    private static final Map<DominoStore.Db, Long> HANDLES = Collections.synchronizedMap(new IdentityHashMap<DominoStore.Db, Long>());

    /** The database's handle, 0 when the database is not open. */
    public static long getDatabaseHandleRO(Database database) {
        DominoStore.Db db = database.storeDb();
        if (db == null) {
            return 0;
        }
        return HANDLES.computeIfAbsent(db, d -> {
            long h = C.nextHandle();
            DBS.put(h, d);
            return h;
        });
    }

    static DominoStore.Db db(long hDB) throws NException {
        DominoStore.Db db = DBS.get(hDB);
        if (db == null) {
            throw new NException(IdTable.ERR_BAD_HANDLE, "Invalid database handle " + hDB);
        }
        return db;
    }
}
