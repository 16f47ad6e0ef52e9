// Stand-in for the product server core: MutableLookupTable, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class MutableLookupTable extends com.ibm.ccd.content.common.LookupTable {

    public int getId() {
        return 0;
    }

    public String getKeyForId(int a0) {
        return null;
    }

    public String getName() {
        return null;
    }

    public com.ibm.ccd.element.interfaces.ISpec getSpec() {
        return null;
    }

    public com.ibm.ccd.content.interfaces.ILookupTable.ILkpValues getValuesForKey(String a0) {
        return null;
    }

    public int getVersionId() {
        return 0;
    }
}
