// Stand-in for the product server core: the database context of a thread. The in-memory
// Database writes at once, so a transaction only marks the work in progress and its savepoints.
package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.interfaces.IDBContext;

import java.util.ArrayList;
import java.util.List;

public class DBContext implements IDBContext {
    private boolean inTransaction;
    private final List<String> savepoints = new ArrayList<String>();

    /** Work that runs in a database context of its own. */
    public interface DBContextRunnable {
        Object run(IDBContext dbc);
    }

    public static Object runInNewDBContext(DBContextRunnable runnable, Object unused) {
        return runnable.run(new DBContext());
    }

    public void startTransaction() {
        inTransaction = true;
    }

    public boolean inTransaction() {
        return inTransaction;
    }

    public void commit() {
        inTransaction = false;
        savepoints.clear();
    }

    public void rollback() {
        inTransaction = false;
        savepoints.clear();
    }

    public String setSavepoint() {
        String name = "SP" + (savepoints.size() + 1);
        savepoints.add(name);
        return name;
    }

    public void rollbackToSavepoint(String savepoint) {
        savepoints.subList(savepoints.indexOf(savepoint) + 1, savepoints.size()).clear();
    }
}
