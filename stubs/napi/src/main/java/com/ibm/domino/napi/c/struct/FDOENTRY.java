package com.ibm.domino.napi.c.struct;

/**
 * Stand-in for the C API's folder entry of a modified-folders list: the folder's UNID, then the
 * time the folder was last changed.
 */
public class FDOENTRY extends CStruct {
    public static final int sizeOf = UNIVERSALNOTEID.sizeOf + TIMEDATE.sizeOf;

    public FDOENTRY(long pointer) {
        super(pointer);
    }

    public UNIVERSALNOTEID getViewNoteUNID() {
        return new UNIVERSALNOTEID(pointer);
    }

    public TIMEDATE getFolderModified() {
        return new TIMEDATE(pointer + UNIVERSALNOTEID.sizeOf);
    }
}
