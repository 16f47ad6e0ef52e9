package com.ibm.domino.napi.c;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the C API bridge's string conversion: the stand-in's native character set is
 * UTF-8, so LMBCS text is UTF-8 bytes with a 0 terminator in the in-memory heap.
 */
public class NotesUtil {

    /** Returns a pointer the caller frees with C.free, or 0 for null. */
    public static long toLMBCS(String s) {
        if (s == null) {
            return 0;
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        long ptr = C.malloc(bytes.length + 1);
        C.setBytes(ptr, 0, bytes);
        return ptr;
    }
}
