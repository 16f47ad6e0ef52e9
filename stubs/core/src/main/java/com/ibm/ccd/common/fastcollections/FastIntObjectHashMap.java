// Stand-in for the product server core: a map from ints to objects.
package com.ibm.ccd.common.fastcollections;

import java.util.LinkedHashMap;
import java.util.Map;

public class FastIntObjectHashMap {
    private final Map<Integer, Object> values = new LinkedHashMap<Integer, Object>();

    public Object get(int key) {
        return values.get(key);
    }

    public void put(int key, Object value) {
        values.put(key, value);
    }

    public Object remove(int key) {
        return values.remove(key);
    }

    public int[] keys() {
        return values.keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    public int size() {
        return values.size();
    }
}
