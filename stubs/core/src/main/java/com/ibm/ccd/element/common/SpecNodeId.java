// Stand-in for the product server core: the id of a spec node together with the id of its spec.
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.INode;

import java.io.Serializable;

public class SpecNodeId implements Serializable {
    private final int specId;
    private final int nodeId;

    public SpecNodeId(int specId, int nodeId) {
        this.specId = specId;
        this.nodeId = nodeId;
    }

    public SpecNodeId(INode node) {
        this(node.getSpec().getId(), node.getId());
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getSpecId() {
        return specId;
    }

    public boolean equals(Object o) {
        return o instanceof SpecNodeId && ((SpecNodeId) o).nodeId == nodeId && ((SpecNodeId) o).specId == specId;
    }

    public int hashCode() {
        return 31 * specId + nodeId;
    }
}
