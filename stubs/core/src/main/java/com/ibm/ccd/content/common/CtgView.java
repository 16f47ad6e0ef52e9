// Stand-in for the product server core: CtgView, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class CtgView implements com.ibm.ccd.content.interfaces.ICtgView {

    public CtgView(int a0, String a1, com.ibm.ccd.element.interfaces.IContainer a2, com.ibm.ccd.common.enums.gen.CatalogViewEnum a3, Object a4, java.util.HashMap a5) {
    }

    public CtgView(String a0, com.ibm.ccd.element.interfaces.IContainer a1, com.ibm.ccd.common.enums.gen.CatalogViewEnum a2, Object a3, java.util.HashMap a4) {
    }

    public CtgView() {
    }

    public static boolean doesEntryHaveAccess(com.ibm.ccd.element.interfaces.IEntry a0, Integer a1) {
        return false;
    }

    public com.ibm.ccd.content.interfaces.ICatalog getContainer() {
        return null;
    }

    public int[] getListofAttrGroupIds(char a0) {
        return null;
    }

    public String getName() {
        return null;
    }

    public com.ibm.ccd.content.common.CtgSubView getSubView() {
        return null;
    }

    public com.ibm.ccd.content.common.CtgTab getTabById(int a0) {
        return null;
    }

    public com.ibm.ccd.content.common.CtgTab getTabByName(String a0) {
        return null;
    }

    public java.util.List<com.ibm.ccd.content.common.CtgTab> getTabs() {
        return null;
    }

    public int getTabsCount() {
        return 0;
    }

    public int getViewId() {
        return 0;
    }

    public void insertCtgTabAt(com.ibm.ccd.content.common.CtgTab a0, int a1) {
    }

    public void removeCtgTabAt(Object a0) {
    }

    public void reorderTabs() {
    }

    public void tabsToDB(boolean a0) {
    }

    public void toDB(int a0) {
    }
}
