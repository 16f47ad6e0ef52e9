// Stand-in for the product server core: RelationContainer, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class RelationContainer {

    public static com.ibm.ccd.content.common.RelationContainer create(com.ibm.ccd.content.interfaces.ICatalog a0, com.ibm.ccd.content.interfaces.ICategoryTree a1, com.ibm.ccd.element.interfaces.ISpec a2, int a3, int[] a4) {
        return null;
    }

    public void delete(boolean a0) {
    }

    public static com.ibm.ccd.content.common.RelationContainer[] getByCtg(com.ibm.ccd.content.interfaces.ICatalog a0) {
        return null;
    }

    public com.ibm.ccd.content.interfaces.ICatalog getCatalog() {
        return null;
    }

    public com.ibm.ccd.content.interfaces.ICategoryTree getHierarchy() {
        return null;
    }

    public int[] getInhAttrGroupIds() {
        return null;
    }

    public Object getRuleId() {
        return null;
    }

    public com.ibm.ccd.element.interfaces.ISpec getSpec() {
        return null;
    }

    public static void setInheritanceAttrGroups(Object a0, int[] a1) {
    }
}
