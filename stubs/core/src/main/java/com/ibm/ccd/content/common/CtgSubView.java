// Stand-in for the product server core: CtgSubView, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class CtgSubView {

    public CtgSubView(com.ibm.ccd.common.enums.gen.CatalogViewEnum a0, int a1) {
    }

    public CtgSubView() {
    }

    public Object getId() {
        return null;
    }

    public com.ibm.ccd.common.enums.gen.CatalogViewEnum getType() {
        return null;
    }
}
