package com.ibm.domino.napi.c.struct;

import com.ibm.domino.napi.c.C;

/**
 * Stand-in base of the C API bridge's struct views: a struct lives in the in-memory heap at
 * pointer. Made with a size it owns its memory (free releases it); made on a pointer it is a
 * view into memory that someone else owns.
 */
public abstract class CStruct {
    public final long pointer;
    private final boolean owned;

    protected CStruct(int size) {
        pointer = C.malloc(size);
        owned = true;
    }

    protected CStruct(long pointer) {
        this.pointer = pointer;
        owned = false;
    }

    public void free() {
        if (owned) {
            C.free(pointer);
        }
    }
}
