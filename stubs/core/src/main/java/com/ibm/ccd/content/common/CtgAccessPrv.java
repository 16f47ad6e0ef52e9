// Stand-in for the product server core: CtgAccessPrv, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class CtgAccessPrv implements com.ibm.ccd.content.interfaces.ICtgAccessPrv {

    public CtgAccessPrv(com.ibm.ccd.element.interfaces.IContainer a0, int a1, java.util.HashMap a2, boolean a3) {
    }

    public CtgAccessPrv() {
    }

    public static com.ibm.ccd.content.common.CtgAccessPrv getByCtgRole(com.ibm.ccd.element.interfaces.IContainer a0, int a1) {
        return null;
    }

    public java.util.HashMap<java.lang.String,com.ibm.ccd.element.common.AttrGroupHolder> getHmAttrGroupHolder() {
        return null;
    }

    public boolean isEditable(com.ibm.ccd.element.interfaces.INode a0) {
        return false;
    }

    public boolean isPermissionAvailable(com.ibm.ccd.element.interfaces.INode a0) {
        return false;
    }

    public void toDB(int a0) {
    }
}
