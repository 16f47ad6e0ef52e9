// Stand-in for the product server core: the path to a value of an entry: the spec node ids from
// the spec root down, the occurrence of each, and the category of a location (0 for global).
package com.ibm.ccd.serialized.common;

public class EntryPath {
    /** The position of a multi-occurrence attribute named as a whole, not one of its occurrences. */
    public static final int ALL_OCCURRENCES = -1;

    private final int[] nodeIds;
    private final PosPath posPath;
    private final int locationCategoryId;
    private final String attrPath;

    public EntryPath(int[] nodeIds, int[] positions, int locationCategoryId, String attrPath) {
        this.nodeIds = nodeIds;
        this.posPath = new PosPath(positions);
        this.locationCategoryId = locationCategoryId;
        this.attrPath = attrPath;
    }

    public int[] getNodeIds() {
        return nodeIds;
    }

    public Integer getNodeId() {
        return nodeIds[nodeIds.length - 1];
    }

    public PosPath getPosPath() {
        return posPath;
    }

    public int getLocationCategoryId() {
        return locationCategoryId;
    }

    public String getAttrPath() {
        return attrPath;
    }

    public String toString() {
        return attrPath;
    }
}
