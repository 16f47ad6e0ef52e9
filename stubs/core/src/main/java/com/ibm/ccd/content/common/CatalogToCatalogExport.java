// Stand-in for the product server core: CatalogToCatalogExport, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class CatalogToCatalogExport implements com.ibm.ccd.common.util.IExecutable {

    public String getDescription() {
        return null;
    }
}
