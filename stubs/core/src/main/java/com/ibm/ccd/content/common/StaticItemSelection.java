// Stand-in for the product server core: StaticItemSelection, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class StaticItemSelection extends com.ibm.ccd.content.common.StaticSelection {
    private String name;

    public StaticItemSelection(com.ibm.ccd.content.interfaces.ICatalog a0, String a1) {
    }

    public StaticItemSelection() {
    }

    public void addItemId(Object a0) {
    }

    public int delete(boolean a0) {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return null;
    }

    public void setName(String a0) {
        this.name = a0;
    }

    public void setObjectGroupId(int a0) {
    }

    public int size() {
        return 0;
    }

    public void toDB(boolean a0) {
    }

    public String toSql(boolean a0) {
        return null;
    }
}
