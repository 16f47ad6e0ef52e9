package com.ibm.domino.napi.c.struct;

import com.ibm.domino.napi.c.C;

/**
 * Stand-in for the C API's COLLECTIONPOSITION: level, then the tumbler (1-based entry numbers
 * per level). Level 0 with tumbler 0 is the position before the first entry.
 */
public class COLLECTIONPOSITION extends CStruct {
    public static final int sizeOf = 4 + 32 * 4;

    public COLLECTIONPOSITION() {
        super(sizeOf);
    }

    public void setLevel(short level) {
        C.setShort(pointer, 0, level);
    }

    public void setTumbler(int index, int value) {
        C.setInt(pointer, 4 + 4 * index, value);
    }

    public int getTumbler(int index) {
        return C.getInt(pointer, 4 + 4 * index);
    }
}
