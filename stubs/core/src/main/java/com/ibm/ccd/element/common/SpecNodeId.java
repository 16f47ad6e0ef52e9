// Stand-in for the product server core: SpecNodeId, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.common;

public class SpecNodeId {

    public SpecNodeId(int a0, int a1) {
    }

    public SpecNodeId(com.ibm.ccd.element.interfaces.INode a0) {
    }

    public SpecNodeId() {
    }

    public int getNodeId() {
        return 0;
    }

    public int getSpecId() {
        return 0;
    }
}
