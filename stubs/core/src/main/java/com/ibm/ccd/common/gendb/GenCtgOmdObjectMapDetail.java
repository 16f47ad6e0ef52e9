// Stand-in for the product server core: GenCtgOmdObjectMapDetail, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgOmdObjectMapDetail {
    private String dstNodeId;
    private String srcNodeId;

    public String getDstNodeId() {
        return dstNodeId;
    }

    public String getSrcNodeId() {
        return srcNodeId;
    }
}
