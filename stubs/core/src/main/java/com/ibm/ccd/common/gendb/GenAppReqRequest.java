// Stand-in for the product server core: GenAppReqRequest, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenAppReqRequest {
    private int approverId;

    public int getApproverId() {
        return approverId;
    }
}
