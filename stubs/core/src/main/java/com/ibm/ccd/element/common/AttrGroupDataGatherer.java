// Stand-in for the product server core: AttrGroupDataGatherer, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.common;

public class AttrGroupDataGatherer {

    public Object add(Object a0, com.ibm.ccd.element.common.SpecNodeId a1, boolean a2) {
        return null;
    }

    public Object add(int a0, com.ibm.ccd.element.common.SpecNodeId a1, boolean a2) {
        return null;
    }

    public void addAll(int a0, java.util.ArrayList a1) {
    }

    public void addDynamicSpec(Object a0, Object a1, boolean a2) {
    }

    public com.ibm.ccd.element.interfaces.IAttrGroup createAttrGroup(String a0, Object a1, Object a2) {
        return null;
    }

    public void deleteWithExceptionOnFailure(Object a0) {
    }

    public int[] getAllAttrGroupId() {
        return null;
    }

    public int[] getAttributeGroupIdsForDynamicSpec(int a0) {
        return null;
    }

    public int[] getAttributeGroupIdsForSpecNode(int a0, int a1) {
        return null;
    }

    public com.ibm.ccd.element.interfaces.IAttrGroup getById(int a0) {
        return null;
    }

    public com.ibm.ccd.element.interfaces.IAttrGroup getByName(String a0) {
        return null;
    }

    public int[] getDynamicSpecIdsForVersion(Object a0, int a1) {
        return null;
    }

    public java.util.ArrayList<java.lang.Integer> getNodeIds(java.util.ArrayList a0) {
        return null;
    }

    public java.util.ArrayList<com.ibm.ccd.element.interfaces.INode> getNodes(java.util.ArrayList a0) {
        return null;
    }

    public Object remove(Object a0, com.ibm.ccd.element.common.SpecNodeId a1, boolean a2) {
        return null;
    }

    public void removeAll(Object a0, java.util.Set a1) {
    }

    public void removeDynamicSpec(Object a0, Object a1) {
    }
}
