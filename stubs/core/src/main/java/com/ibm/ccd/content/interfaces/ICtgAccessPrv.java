// Stand-in for the product server core: ICtgAccessPrv, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.interfaces;

public interface ICtgAccessPrv {

    boolean isEditable(com.ibm.ccd.element.interfaces.INode a0);

    boolean isPermissionAvailable(com.ibm.ccd.element.interfaces.INode a0);

    void toDB(int a0);
}
