// Stand-in for the product server core: GenCtgOmdObjectMapDetail, a row of the mappings of a spec
// map: a source node to a destination node.
package com.ibm.ccd.common.gendb;

public class GenCtgOmdObjectMapDetail {
    private final String dstNodeId;
    private final String srcNodeId;

    public GenCtgOmdObjectMapDetail(int srcNodeId, int dstNodeId) {
        this.srcNodeId = String.valueOf(srcNodeId);
        this.dstNodeId = String.valueOf(dstNodeId);
    }

    public String getDstNodeId() {
        return dstNodeId;
    }

    public String getSrcNodeId() {
        return srcNodeId;
    }
}
