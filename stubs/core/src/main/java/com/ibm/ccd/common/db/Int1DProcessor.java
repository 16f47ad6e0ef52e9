// Stand-in for the product server core: reads the result of a query as an array of ints.
package com.ibm.ccd.common.db;

import java.util.List;

public class Int1DProcessor {
    private static final Int1DProcessor INSTANCE = new Int1DProcessor();

    public static Int1DProcessor inst() {
        return INSTANCE;
    }

    public int[] process(List<Integer> rows) {
        return rows.stream().mapToInt(Integer::intValue).toArray();
    }
}
