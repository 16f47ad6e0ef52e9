// Stand-in for the product server core: ICtgView, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.interfaces;

public interface ICtgView {

    com.ibm.ccd.element.interfaces.IContainer getContainer();

    int[] getListofAttrGroupIds(char a0);

    String getName();

    com.ibm.ccd.content.common.CtgSubView getSubView();

    com.ibm.ccd.content.common.CtgTab getTabById(int a0);

    com.ibm.ccd.content.common.CtgTab getTabByName(String a0);

    java.util.List<com.ibm.ccd.content.common.CtgTab> getTabs();

    int getTabsCount();

    int getViewId();

    void insertCtgTabAt(com.ibm.ccd.content.common.CtgTab a0, int a1);

    void removeCtgTabAt(int a0);

    void reorderTabs();

    void tabsToDB(boolean a0);

    void toDB(int a0);
}
