// Stand-in for the product server core: its lock manager. A master lock on an object (a type
// and an id) belongs to one thread at a time.
package com.ibm.ccd.common.context;

import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;
import java.util.Map;

public class LockMgr {
    private static final Map<String, Thread> LOCKS = new HashMap<String, Thread>();

    /** Takes the lock, waiting for it when asked to, else failing when another thread holds it. */
    public void acquireMasterLock(LockObjectEnum type, int id, boolean wait) {
        String key = type.db + ":" + id;
        synchronized (LOCKS) {
            Thread owner;
            while ((owner = LOCKS.get(key)) != null && owner != Thread.currentThread()) {
                if (!wait) {
                    throw new AustinException("Locked: " + key);
                }
                try {
                    LOCKS.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new AustinException(e);
                }
            }
            LOCKS.put(key, Thread.currentThread());
        }
    }

    public void releaseMasterLockForThread(LockObjectEnum type, int id) {
        synchronized (LOCKS) {
            if (LOCKS.remove(type.db + ":" + id, Thread.currentThread())) {
                LOCKS.notifyAll();
            }
        }
    }
}
