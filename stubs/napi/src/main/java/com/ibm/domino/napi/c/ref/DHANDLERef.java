package com.ibm.domino.napi.c.ref;

/**
 * Stand-in for the C API bridge's by-reference long argument: the C function writes value.
 */
public class DHANDLERef {
    public long value;

    public DHANDLERef() {
    }

    public DHANDLERef(long value) {
        this.value = value;
    }
}
