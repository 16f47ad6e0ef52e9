// Stand-in for the product server core: turns attribute paths ("Spec/a#1/b") of an entry into
// entry paths; a path names a spec of the entry and nodes of that spec, an occurrence with "#n".
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.Serializable;

public class EntryPathManager implements Serializable {
    private final AbstractEntry entry;

    public EntryPathManager(AbstractEntry entry) {
        this.entry = entry;
    }

    /** The entry path of an attribute path, or null when the path names no spec of the entry. */
    public EntryPath getEntryPathFromGlobalAttrPath(String path) {
        return toEntryPath(path, 0, true);
    }

    public EntryPath getEntryPathFromLocationAttrPath(String path, int categoryTreeId, int categoryId) {
        return toEntryPath(path, categoryId, true);
    }

    public ModelBasedSerializedTree getModelBasedSerializedTree() {
        return new ModelBasedSerializedTree(entry);
    }

    EntryPath toEntryPath(String path, int locationCategoryId) {
        return toEntryPath(path, locationCategoryId, false);
    }

    /**
     * With wholeMulti, a path whose last step names a multi-occurrence attribute without "#n"
     * names the attribute itself (position EntryPath.ALL_OCCURRENCES); else its first occurrence.
     */
    private EntryPath toEntryPath(String path, int locationCategoryId, boolean wholeMulti) {
        String[] tokens = path.startsWith("/") ? path.substring(1).split("/") : path.split("/");
        ISpec spec = entry.getSpecNamed(tokens[0].split("#")[0]);
        if (spec == null) {
            return null;
        }
        int[] nodeIds = new int[tokens.length];
        int[] positions = new int[tokens.length];
        StringBuilder nodePath = new StringBuilder(spec.getName());
        nodeIds[0] = spec.getRootNode().getId();
        for (int i = 1; i < tokens.length; i++) {
            String[] nameAndIndex = tokens[i].split("#");
            nodePath.append('/').append(nameAndIndex[0]);
            INode node = spec.getINode(nodePath.toString());
            if (node == null) {
                throw new IllegalEntryPathForValueException(path);
            }
            nodeIds[i] = node.getId();
            positions[i] = nameAndIndex.length > 1 ? Integer.parseInt(nameAndIndex[1])
                    : wholeMulti && i == tokens.length - 1 && node.getMaxOccurrence() != 1 ? EntryPath.ALL_OCCURRENCES : 0;
        }
        return new EntryPath(nodeIds, positions, locationCategoryId, path);
    }
}
