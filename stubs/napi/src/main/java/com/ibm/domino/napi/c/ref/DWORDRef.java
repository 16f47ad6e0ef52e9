package com.ibm.domino.napi.c.ref;

/**
 * Stand-in for the C API bridge's by-reference int argument: the C function writes value.
 */
public class DWORDRef {
    public int value;
}
