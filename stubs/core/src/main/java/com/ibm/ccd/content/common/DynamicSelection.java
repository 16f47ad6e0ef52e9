// Stand-in for the product server core: DynamicSelection, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class DynamicSelection implements com.ibm.ccd.content.interfaces.ISelection {
    private String name;
    private int objectGroupId;
    private String queryString;

    public DynamicSelection(String a0, String a1) {
    }

    public DynamicSelection() {
    }

    public void checkQuery(String a0) {
    }

    public int delete(boolean a0) {
        return 0;
    }

    public com.ibm.ccd.element.interfaces.IContainer getContainer() {
        return null;
    }

    public int getId() {
        return 0;
    }

    public com.ibm.ccd.content.common.ItemSet getItemSet(boolean a0) {
        return null;
    }

    public String getName() {
        return name;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }

    public String getQueryString() {
        return queryString;
    }

    public String getType() {
        return null;
    }

    public void setName(String a0) {
        this.name = a0;
    }

    public void setObjectGroupId(int a0) {
        this.objectGroupId = a0;
    }

    public void setQueryString(String a0) {
        this.queryString = a0;
    }

    public int size() {
        return 0;
    }

    public void toDB(boolean a0) {
    }
}
