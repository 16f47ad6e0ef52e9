package com.ibm.domino.napi.c.callback;

/**
 * Stand-in for the C API bridge's ID table enumeration callback: called once per note id; a
 * non-zero return stops the enumeration.
 */
public interface IDENUMERATEPROC {
    short callback(int id);
}
