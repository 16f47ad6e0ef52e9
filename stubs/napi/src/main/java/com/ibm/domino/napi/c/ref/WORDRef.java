package com.ibm.domino.napi.c.ref;

/**
 * Stand-in for the C API bridge's by-reference short argument: the C function writes value.
 */
public class WORDRef {
    public short value;
}
