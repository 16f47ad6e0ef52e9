// Stand-in for the product server core: finders over the web services of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.connectivity.common.WebService;

public class GenWbsWbsWebserviceTable {

    public static GenWbsWbsWebservice[] getByCompany(IDBContext dbc, int companyId) {
        return Database.get().select(WebService.class, w -> w.getCompanyId() == companyId).stream()
                .map(w -> new GenWbsWbsWebservice(w.getId())).toArray(GenWbsWbsWebservice[]::new);
    }

    /** The web service of the company of the context by name, or null. */
    public static GenWbsWbsWebservice getWebServiceByName(IDBContext dbc, String name) {
        int companyId = AustinContext.getCurrentContext().getCompanyId();
        WebService ws = Database.get().first(WebService.class, w -> w.getCompanyId() == companyId && w.getName().equals(name));
        return ws == null ? null : new GenWbsWbsWebservice(ws.getId());
    }
}
