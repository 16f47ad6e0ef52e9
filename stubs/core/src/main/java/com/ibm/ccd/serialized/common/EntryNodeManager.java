// Stand-in for the product server core: finds the nodes of the value tree of an entry by their
// entry paths and sets values, converted to the attribute's type.
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.Serializable;
import java.util.Objects;

public class EntryNodeManager implements Serializable {
    private final AbstractEntry entry;

    public EntryNodeManager(AbstractEntry entry) {
        this.entry = entry;
    }

    public IEntry getEntry() {
        return entry;
    }

    public EntryPath getGlobalEntryPath(String path) {
        return entry.getEntryPathManager().toEntryPath(path, 0);
    }

    public EntryPath getLocationEntryPath(String path, int categoryId) {
        return entry.getEntryPathManager().toEntryPath(path, categoryId);
    }

    public EntryNode getEntryNode(EntryPath ep, boolean followInheritance, boolean unused, boolean createOccurrences) {
        EntryNode root = ep.getLocationCategoryId() == 0 ? entry.getMasterNode()
                : entry.getMasterNode().getLocationNode(ep.getLocationCategoryId(), true);
        return find(root, ep, createOccurrences, true);
    }

    public EntryNode getEntryNode(String path, int locationCategoryId, boolean followInheritance, boolean createOccurrences) {
        EntryPath ep = entry.getEntryPathManager().toEntryPath(path, locationCategoryId);
        return ep == null ? null : getEntryNode(ep, followInheritance, true, createOccurrences);
    }

    public EntryNode getEntryNode(int[] nodeIds, int[] indexes, boolean followInheritance, boolean createOccurrences) {
        return find(entry.getMasterNode(), new EntryPath(nodeIds, indexes, 0, null), createOccurrences, true);
    }

    EntryNode find(EntryNode root, EntryPath ep, boolean createOccurrences, boolean createSingles) {
        int[] nodeIds = ep.getNodeIds();
        int[] positions = ep.getPosPath().getPositions();
        ISpec spec = root.specOf(nodeIds[0]);
        if (spec == null) {
            return null;
        }
        EntryNode current = root.childFor(spec.getRootNode());
        for (int i = 1; i < nodeIds.length && current != null; i++) {
            INode node = spec.getINode(nodeIds[i]);
            EntryNode child = current.childFor(node);
            if (child.isMultiDir() && positions[i] != EntryPath.ALL_OCCURRENCES) {
                child = child.occurrence(positions[i], createOccurrences);
            } else if (!createSingles && !child.hasValue() && child.getNumOwnChildren() == 0) {
                child = null;
            }
            current = child;
        }
        return current;
    }

    /**
     * Sets a value (of a multi-occurrence attribute named as a whole, its first occurrence's): 1
     * when it changed, 0 when it was the same, -1 when it does not fit the type.
     */
    public int setValue(EntryPath ep, Object value) {
        EntryNode en = getEntryNode(ep, false, true, true);
        if (en != null && en.isMultiDir()) {
            en = en.occurrence(0, true);
        }
        if (en == null || !en.isValue()) {
            throw new IllegalEntryPathForValueException(ep.getAttrPath());
        }
        Object converted;
        try {
            converted = AbstractEntry.convertValueUsingModel(en.getNode(), value);
        } catch (TypeConversionException e) {
            en.setFailedTypeConversionLastSetAttempt(String.valueOf(value));
            return -1;
        }
        en.setFailedTypeConversionLastSetAttempt(null);
        if (Objects.equals(converted, en.getValue())) {
            return 0;
        }
        en.setRawValue(converted);
        return 1;
    }
}
