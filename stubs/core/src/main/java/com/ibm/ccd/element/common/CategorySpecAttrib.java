// Stand-in for the product server core: CategorySpecAttrib, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.common;

public class CategorySpecAttrib {

    public static java.util.Collection<? extends com.ibm.ccd.element.common.CategorySpecAttrib> getCategorySpecAttribs(com.ibm.ccd.content.interfaces.ICatalog a0) {
        return null;
    }

    public int getId() {
        return 0;
    }

    public static java.util.Collection<? extends com.ibm.ccd.element.common.CategorySpecAttrib> getLinkCategorySpecAttribs(com.ibm.ccd.content.interfaces.ICatalog a0) {
        return null;
    }

    public static java.util.Collection<? extends com.ibm.ccd.element.common.CategorySpecAttrib> getLinkCtgSpecAttribs(com.ibm.ccd.content.interfaces.ICatalog a0) {
        return null;
    }
}
