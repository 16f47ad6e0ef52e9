package com.ibm.domino.napi.c.struct;

import com.ibm.domino.napi.c.C;

/**
 * Stand-in for the C API's ITEM_TABLE header: total length and number of ITEMs that follow.
 */
public class ITEM_TABLE extends CStruct {
    public static final int sizeOf = 4;

    public ITEM_TABLE(long pointer) {
        super(pointer);
    }

    public void setLength(short length) {
        C.setShort(pointer, 0, length);
    }

    public void setItems(short items) {
        C.setShort(pointer, 2, items);
    }

    public short getItems() {
        return C.getShort(pointer, 2);
    }
}
