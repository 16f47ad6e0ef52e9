// Stand-in for the product server core: GenCtgSynSyndicationTable, the finder of the exports of a
// company.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;

public class GenCtgSynSyndicationTable {

    public static GenCtgSynSyndication[] getByCompany(IDBContext dbc, int companyId) {
        return Database.get().select(GenCtgSynSyndication.class, s -> s.getCompanyId() == companyId).toArray(new GenCtgSynSyndication[0]);
    }
}
