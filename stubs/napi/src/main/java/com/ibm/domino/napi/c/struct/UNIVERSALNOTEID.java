package com.ibm.domino.napi.c.struct;

import com.ibm.domino.napi.c.C;

/**
 * Stand-in for the C API's UNIVERSALNOTEID: 16 bytes, shown as the 32 hex digits of a UNID.
 */
public class UNIVERSALNOTEID extends CStruct {
    public static final int sizeOf = 16;

    public UNIVERSALNOTEID() {
        super(sizeOf);
    }

    public UNIVERSALNOTEID(long pointer) {
        super(pointer);
    }

    public String getUNID() {
        StringBuilder sb = new StringBuilder(32);
        for (byte b : C.getBytes(pointer, 0, sizeOf)) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public void setUNID(String unid) {
        byte[] bytes = new byte[sizeOf];
        for (int i = 0; i < sizeOf; i++) {
            bytes[i] = (byte) Integer.parseInt(unid.substring(2 * i, 2 * i + 2), 16);
        }
        C.setBytes(pointer, 0, bytes);
    }
}
