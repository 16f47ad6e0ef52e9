// Stand-in for the product server core: the resources of the current thread (its database
// context, date formats, locks and performance log).
package com.ibm.ccd.common.context;

import com.ibm.ccd.common.context.common.DBContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;

public class ThreadResource {
    private static final ThreadLocal<ThreadResource> CURRENT = ThreadLocal.withInitial(ThreadResource::new);

    private final IDBContext dbContext = new DBContext();
    private final DateContext dateContext = new DateContext();
    private final LockMgr lockMgr = new LockMgr();
    private final PerfLog perfLog = new PerfLog();

    public static ThreadResource getResourceForCurrentThread() {
        return CURRENT.get();
    }

    public IDBContext getDBContext() {
        return dbContext;
    }

    public DateContext getDateContext() {
        return dateContext;
    }

    public LockMgr getLockMgr() {
        return lockMgr;
    }

    public PerfLog getPerfLog() {
        return perfLog;
    }
}
