// Stand-in for the product server core: GenAppReqRequest, a request for a user's approval of an
// import or export.
package com.ibm.ccd.common.gendb;

import java.io.Serializable;

public class GenAppReqRequest implements Serializable {
    private final int id;
    private final int companyId;
    private final int approverId;

    public GenAppReqRequest(int id, int companyId, int approverId) {
        this.id = id;
        this.companyId = companyId;
        this.approverId = approverId;
    }

    public int getId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getApproverId() {
        return approverId;
    }
}
