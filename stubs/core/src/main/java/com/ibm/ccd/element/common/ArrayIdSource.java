// Stand-in for the product server core: ids held in an array.
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IIdSource;

public class ArrayIdSource implements IIdSource {
    private final int[] ids;

    public ArrayIdSource(int[] ids) {
        this.ids = ids;
    }

    public int[] getIds() {
        return ids;
    }
}
