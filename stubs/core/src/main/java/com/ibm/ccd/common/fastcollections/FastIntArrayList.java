// Stand-in for the product server core: a growing list of ints.
package com.ibm.ccd.common.fastcollections;

import java.util.Arrays;

public class FastIntArrayList {
    private int[] values;
    private int size;

    public FastIntArrayList() {
        this(new int[0]);
    }

    public FastIntArrayList(int[] values) {
        this.values = values.clone();
        this.size = values.length;
    }

    public void add(int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, Math.max(8, size * 2));
        }
        values[size++] = value;
    }

    public boolean contains(int value) {
        for (int i = 0; i < size; i++) {
            if (values[i] == value) {
                return true;
            }
        }
        return false;
    }

    public int[] toNativeArray() {
        return Arrays.copyOf(values, size);
    }
}
