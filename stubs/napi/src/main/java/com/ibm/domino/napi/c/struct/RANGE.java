package com.ibm.domino.napi.c.struct;

import com.ibm.domino.napi.c.C;

/**
 * Stand-in for the C API's RANGE header: the number of single entries, then of pairs, that
 * follow it.
 */
public class RANGE extends CStruct {
    public static final int sizeOf = 4;

    public RANGE(long pointer) {
        super(pointer);
    }

    public void setListEntries(short n) {
        C.setShort(pointer, 0, n);
    }

    public short getListEntries() {
        return C.getShort(pointer, 0);
    }

    public void setRangeEntries(short n) {
        C.setShort(pointer, 2, n);
    }

    public short getRangeEntries() {
        return C.getShort(pointer, 2);
    }
}
