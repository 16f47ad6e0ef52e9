// Stand-in for the product server core: StaticSelection, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class StaticSelection implements com.ibm.ccd.content.interfaces.ISelection {
    private com.ibm.ccd.content.interfaces.ICategoryTree categoryTree;
    private String name;
    private int objectGroupId;

    public StaticSelection(com.ibm.ccd.content.interfaces.ICatalog a0, String a1) {
    }

    public StaticSelection() {
    }

    public void addCategoryId(int a0) {
    }

    public void addItemId(int a0) {
    }

    public int delete(boolean a0) {
        return 0;
    }

    public com.ibm.ccd.common.util.MultiTypeList getCategoryIds() {
        return null;
    }

    public com.ibm.ccd.content.interfaces.ICategoryTree getCategoryTree() {
        return categoryTree;
    }

    public com.ibm.ccd.element.interfaces.IContainer getContainer() {
        return null;
    }

    public int getId() {
        return 0;
    }

    public com.ibm.ccd.common.util.MultiTypeList getItemIds() {
        return null;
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

    public String getType() {
        return null;
    }

    public void removeCategoryId(int a0) {
    }

    public void removeItemId(int a0) {
    }

    public void setCategoryTree(com.ibm.ccd.content.interfaces.ICategoryTree a0) {
        this.categoryTree = a0;
    }

    public void setName(String a0) {
        this.name = a0;
    }

    public void setObjectGroupId(int a0) {
        this.objectGroupId = a0;
    }

    public int size() {
        return 0;
    }

    public void toDB(boolean a0) {
    }
}
