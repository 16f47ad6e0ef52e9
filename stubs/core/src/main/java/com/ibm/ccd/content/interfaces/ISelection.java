// Stand-in for the product server core: ISelection, a named selection of items of a catalog
// (static: chosen items and categories; dynamic: the items a search query finds).
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IContainer;

public interface ISelection {

    int delete(boolean unused);

    int getCompanyId();

    IContainer getContainer();

    int getId();

    String getName();

    int getObjectGroupId();

    /** The kind of selection (SelectionTypeEnum db). */
    String getType();

    void setName(String name);

    void setObjectGroupId(int objectGroupId);

    int size();

    void toDB(boolean unused);
}
