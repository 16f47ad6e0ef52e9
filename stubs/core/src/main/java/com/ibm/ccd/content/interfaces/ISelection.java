// Stand-in for the product server core: ISelection, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.interfaces;

public interface ISelection {

    int delete(boolean a0);

    com.ibm.ccd.element.interfaces.IContainer getContainer();

    int getId();

    String getName();

    int getObjectGroupId();

    String getType();

    void setName(String a0);

    void setObjectGroupId(int a0);

    int size();

    void toDB(boolean a0);
}
