// Stand-in for the product server core: LkpMgr, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class LkpMgr {

    public com.ibm.ccd.content.interfaces.ILookupTable getById(int a0) {
        return null;
    }

    public com.ibm.ccd.content.interfaces.ILookupTable getById(int a0, Object a1) {
        return null;
    }

    public com.ibm.ccd.content.common.MutableLookupTable getMutableById(int a0) {
        return null;
    }

    public com.ibm.ccd.content.interfaces.ILookupTable getTable(String a0, int a1, boolean a2) {
        return null;
    }
}
