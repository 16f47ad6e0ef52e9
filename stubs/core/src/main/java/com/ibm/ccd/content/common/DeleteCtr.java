// Stand-in for the product server core: DeleteCtr, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class DeleteCtr implements com.ibm.ccd.common.util.IExecutable {

    public String getDescription() {
        return null;
    }
}
