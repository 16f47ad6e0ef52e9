// Stand-in for the product server core: the database context of a thread. The in-memory
// Database writes at once, so a transaction keeps a snapshot of the world taken at its start and
// at each savepoint; a rollback puts the snapshot back.
package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.error.AustinException;

import java.util.ArrayList;
import java.util.List;

public class DBContext implements IDBContext {
    private boolean inTransaction;
    private byte[] atStart;
    private final List<String> savepoints = new ArrayList<String>();
    private final List<byte[]> savepointWorlds = new ArrayList<byte[]>();

    /** Work that runs in a database context of its own. */
    public interface DBContextRunnable {
        Object run(IDBContext dbc);
    }

    public static Object runInNewDBContext(DBContextRunnable runnable, Object unused) {
        return runnable.run(new DBContext());
    }

    public void startTransaction() {
        atStart = Database.snapshot();
        inTransaction = true;
    }

    public boolean inTransaction() {
        return inTransaction;
    }

    public void commit() {
        inTransaction = false;
        atStart = null;
        savepoints.clear();
        savepointWorlds.clear();
    }

    public void rollback() {
        if (atStart != null) {
            Database.restore(atStart);
        }
        commit();
    }

    public String setSavepoint() {
        String name = "SP" + (savepoints.size() + 1);
        savepoints.add(name);
        savepointWorlds.add(Database.snapshot());
        return name;
    }

    public void rollbackToSavepoint(String savepoint) {
        int i = savepoints.indexOf(savepoint);
        if (i < 0) {
            throw new AustinException("No savepoint " + savepoint);
        }
        Database.restore(savepointWorlds.get(i));
        savepoints.subList(i + 1, savepoints.size()).clear();
        savepointWorlds.subList(i + 1, savepointWorlds.size()).clear();
    }
}
