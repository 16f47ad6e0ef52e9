// Stand-in for the product server core: a set of ints.
package com.ibm.ccd.common.fastcollections;

import java.util.LinkedHashSet;
import java.util.Set;

public class FastIntHashSet {
    private final Set<Integer> values = new LinkedHashSet<Integer>();

    public boolean add(int value) {
        return values.add(value);
    }

    public boolean contains(int value) {
        return values.contains(value);
    }

    public int[] toNativeArray() {
        return values.stream().mapToInt(Integer::intValue).toArray();
    }
}
