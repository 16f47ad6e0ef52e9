package com.ibm.domino.napi.c.struct;

/**
 * Stand-in for the C API's ORIGINATORID: the note's UNID first (so a UNIVERSALNOTEID view on
 * pointer reads it), then sequence number and time.
 */
public class ORIGINATORID extends CStruct {
    public static final int sizeOf = UNIVERSALNOTEID.sizeOf + 4 + TIMEDATE.sizeOf;

    public ORIGINATORID() {
        super(sizeOf);
    }
}
