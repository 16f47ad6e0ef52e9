// Stand-in for the product server core: InheritanceValue, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.common;

public class InheritanceValue {

    public int getCategoryId() {
        return 0;
    }

    public int getContainerId() {
        return 0;
    }

    public com.ibm.ccd.serialized.common.EntryNode[] getValue() {
        return null;
    }
}
