// Stand-in for the product server core: a list of ids.
package com.ibm.ccd.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MultiTypeList implements Iterable {
    private final List<Integer> values;

    public MultiTypeList(Collection<Integer> values) {
        this.values = new ArrayList<Integer>(values);
    }

    public Integer get(int index) {
        return values.get(index);
    }

    public int size() {
        return values.size();
    }

    public boolean containsInt(int value) {
        return values.contains(value);
    }

    public int[] toArrayInt() {
        return values.stream().mapToInt(Integer::intValue).toArray();
    }

    public Iterator iterator() {
        return values.iterator();
    }
}
