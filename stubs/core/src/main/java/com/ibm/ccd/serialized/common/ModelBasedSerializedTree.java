// Stand-in for the product server core: what the values of an entry are modelled on (its specs
// and the locations it has data for).
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.element.common.AbstractEntry;

public class ModelBasedSerializedTree {
    private final AbstractEntry entry;

    public ModelBasedSerializedTree(AbstractEntry entry) {
        this.entry = entry;
    }

    public boolean hasGlobalSpec(String specName) {
        return entry.getSpecNamed(specName) != null;
    }

    public boolean locationExists(int categoryId) {
        return entry.getMasterNode().getLocationNode(categoryId, false) != null;
    }

    /** The ids of the hierarchies of the locations the entry has data for. */
    public int[] getLocationHierarchies() {
        return entry.getLocationHierarchyIds();
    }
}
