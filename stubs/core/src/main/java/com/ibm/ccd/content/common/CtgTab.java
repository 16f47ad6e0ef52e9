// Stand-in for the product server core: CtgTab, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class CtgTab {
    private java.util.List<java.lang.String> orderedAttrGroupList;
    private Object tabOrder;

    public CtgTab(String a0, com.ibm.ccd.content.interfaces.ICtgView a1) {
    }

    public CtgTab() {
    }

    public java.util.List<java.lang.String> getOrderedAttrGroupList() {
        return orderedAttrGroupList;
    }

    public java.util.ArrayList<com.ibm.ccd.content.common.CtgTabRow> getOrderedTabRow() {
        return null;
    }

    public Integer getTabId() {
        return null;
    }

    public String getTabName() {
        return null;
    }

    public Object getTabOrder() {
        return tabOrder;
    }

    public void setOrderedAttrGroupList(java.util.ArrayList a0) {
        this.orderedAttrGroupList = a0;
    }

    public void setTabOrder(int a0) {
        this.tabOrder = a0;
    }
}
