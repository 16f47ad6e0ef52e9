// Stand-in for the product server core: the occurrence positions along an entry path.
package com.ibm.ccd.serialized.common;

public class PosPath {
    private final int[] positions;

    public PosPath(int[] positions) {
        this.positions = positions;
    }

    public int[] getPositions() {
        return positions;
    }

    public int lastPos() {
        return positions[positions.length - 1];
    }
}
