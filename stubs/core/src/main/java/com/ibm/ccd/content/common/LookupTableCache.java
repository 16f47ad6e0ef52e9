// Stand-in for the product server core: LookupTableCache, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class LookupTableCache {

    public static com.ibm.ccd.content.common.LookupTableCache getInstance() {
        return null;
    }

    public Object remove(int a0, int a1) {
        return null;
    }
}
