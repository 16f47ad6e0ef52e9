package com.ibm.domino.napi.c;

import parts.domino.DominoStore;

/**
 * Stand-in for the server statistics of the C API bridge: StatUpdateInt posts the integer
 * statistic category.name into the shared in-memory store (DominoStore.get().stats), where the
 * server's own statistics are kept and can be read back.
 */
public class Stats {

    /** Sets the statistic category.name to value (flags are accepted and not interpreted). */
    public static void StatUpdateInt(String category, String name, int flags, int value) {
        DominoStore.get().stats.put(category + "." + name, value);
    }
}
