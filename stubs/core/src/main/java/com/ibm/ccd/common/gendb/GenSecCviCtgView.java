// Stand-in for the product server core: the row of a view.
package com.ibm.ccd.common.gendb;

public class GenSecCviCtgView {
    private final int viewId;

    public GenSecCviCtgView(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return viewId;
    }
}
