// Stand-in for the product server core: GenSecCviCtgView, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenSecCviCtgView {
    private int viewId;

    public int getViewId() {
        return viewId;
    }
}
