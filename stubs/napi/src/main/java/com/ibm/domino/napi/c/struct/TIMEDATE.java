package com.ibm.domino.napi.c.struct;

import com.ibm.domino.napi.c.C;

import java.util.Date;

/**
 * Stand-in for the C API's TIMEDATE: two innards words that together hold milliseconds since
 * 1970 (innards 0 the low word, innards 1 the high word); all zero is the beginning of time.
 */
public class TIMEDATE extends CStruct {
    public static final int sizeOf = 8;

    public TIMEDATE() {
        super(sizeOf);
    }

    public TIMEDATE(long pointer) {
        super(pointer);
    }

    /**
     * Unlike this stub, the C API's innards hold a day and hundredths of a second, not epoch
     * milliseconds.
     */
    public void setInnards(int index, int value) {
        C.setInt(pointer, index * 4, value);
    }

    public long toJavaLong() {
        return C.getLong(pointer, 0);
    }

    public Date toJavaDate() {
        return new Date(toJavaLong());
    }

    public void fromJavaLong(long millis) {
        C.setLong(pointer, 0, millis);
    }
}
