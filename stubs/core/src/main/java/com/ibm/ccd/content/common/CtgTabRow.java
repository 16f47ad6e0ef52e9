// Stand-in for the product server core: CtgTabRow, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class CtgTabRow {

    public int getNodeId() {
        return 0;
    }

    public int getSpecId() {
        return 0;
    }
}
