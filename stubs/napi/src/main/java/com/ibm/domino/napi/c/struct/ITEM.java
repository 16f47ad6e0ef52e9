package com.ibm.domino.napi.c.struct;

import com.ibm.domino.napi.c.C;

/**
 * Stand-in for the C API's ITEM: lengths of the item's name and of its value (type word
 * included).
 */
public class ITEM extends CStruct {
    public static final int sizeOf = 4;

    public ITEM(long pointer) {
        super(pointer);
    }

    public void setNameLength(short length) {
        C.setShort(pointer, 0, length);
    }

    public short getNameLength() {
        return C.getShort(pointer, 0);
    }

    public void setValueLength(short length) {
        C.setShort(pointer, 2, length);
    }

    public short getValueLength() {
        return C.getShort(pointer, 2);
    }
}
