// Stand-in for the product server core: GenAppReqRequestTable, the approval requests.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;

public class GenAppReqRequestTable {

    /** The request of a company by id, or null. */
    public static GenAppReqRequest getById(IDBContext dbc, int companyId, int id) {
        GenAppReqRequest request = Database.get().table(GenAppReqRequest.class).get(id);
        return request != null && request.getCompanyId() == companyId ? request : null;
    }

    /** A new request for the approval of the user of a name of a company (0 when no name is given). */
    public static int insert(int companyId, String approverName) {
        if (approverName == null) {
            return 0;
        }
        GenSecScuUser approver = GenSecScuUserTable.getByUserCompany(null, approverName, companyId);
        GenAppReqRequest request = new GenAppReqRequest(Database.get().newId(), companyId, approver.getUserId());
        Database.get().put(GenAppReqRequest.class, request.getId(), request);
        return request.getId();
    }
}
