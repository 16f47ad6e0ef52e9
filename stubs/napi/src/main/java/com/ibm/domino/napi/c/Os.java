package com.ibm.domino.napi.c;

import com.ibm.domino.napi.NException;

import parts.domino.DominoStore;

/**
 * Stand-in for the C API bridge's OS functions. Memory handles are the heap addresses of their
 * blocks, so locking a handle gives the block's address. Environment values are the shared
 * store's notes.ini.
 */
public class Os {

    /** The notes.ini value as a number, 0 when it is unset or not a number. */
    public static int OSGetEnvironmentInt(String name) throws NException {
        try {
            return Integer.parseInt(DominoStore.get().ini.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long OSLock(long handle) throws NException {
        if (!C.isBlock(handle)) {
            throw new NException(IdTable.ERR_BAD_HANDLE, "Invalid memory handle " + handle);
        }
        return handle;
    }

    public static boolean OSUnlock(long handle) throws NException {
        return C.isBlock(handle);
    }

    public static long OSLockObject(long handle) throws NException {
        return OSLock(handle);
    }

    public static boolean OSUnlockObject(long handle) throws NException {
        return C.isBlock(handle);
    }

    public static void OSMemFree(long handle) throws NException {
        C.free(handle);
    }
}
