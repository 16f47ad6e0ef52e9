package com.ibm.domino.napi.c.struct;

/**
 * Stand-in for the C API's TIMEDATE_PAIR: lower then upper TIMEDATE.
 */
public class TIMEDATE_PAIR extends CStruct {
    public static final int sizeOf = 2 * TIMEDATE.sizeOf;

    public TIMEDATE_PAIR(long pointer) {
        super(pointer);
    }

    public TIMEDATE getLower() {
        return new TIMEDATE(pointer);
    }

    public TIMEDATE getUpper() {
        return new TIMEDATE(pointer + TIMEDATE.sizeOf);
    }
}
