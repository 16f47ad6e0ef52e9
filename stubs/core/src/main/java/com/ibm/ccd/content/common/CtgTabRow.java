// Stand-in for the product server core: an attribute shown on a tab of a view.
package com.ibm.ccd.content.common;

public class CtgTabRow {
    private final int specId;
    private final int nodeId;

    public CtgTabRow(int specId, int nodeId) {
        this.specId = specId;
        this.nodeId = nodeId;
    }

    public int getSpecId() {
        return specId;
    }

    public int getNodeId() {
        return nodeId;
    }
}
