// Stand-in for the product server core: CatalogDelete, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class CatalogDelete implements com.ibm.ccd.common.util.IExecutable {

    public boolean execute(java.util.HashMap a0) {
        return false;
    }

    public String getDescription() {
        return null;
    }
}
