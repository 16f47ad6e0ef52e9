// Stand-in for the product server core: a small set that keeps its order.
package com.ibm.ccd.common.util;

import java.util.LinkedHashSet;

public class ArraySet extends LinkedHashSet {

    public ArraySet(int capacity) {
        super(capacity);
    }
}
