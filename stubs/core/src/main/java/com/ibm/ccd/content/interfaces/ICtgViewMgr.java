// Stand-in for the product server core: ICtgViewMgr, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.interfaces;

public interface ICtgViewMgr {

    void delById(int a0);

    com.ibm.ccd.content.interfaces.ICtgView getById(int a0, com.ibm.ccd.content.common.CtgSubView a1);

    com.ibm.ccd.content.interfaces.ICtgView getByName(com.ibm.ccd.element.interfaces.IContainer a0, String a1, com.ibm.ccd.common.enums.gen.CatalogViewEnum a2);

    com.ibm.ccd.content.interfaces.ICtgAccessPrv getCAPByCtgUser(com.ibm.ccd.element.interfaces.IContainer a0);

    void setDefault(com.ibm.ccd.content.interfaces.ICatalog a0, com.ibm.ccd.content.interfaces.ICtgView a1);
}
