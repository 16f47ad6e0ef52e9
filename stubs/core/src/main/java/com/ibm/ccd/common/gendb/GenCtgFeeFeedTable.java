// Stand-in for the product server core: GenCtgFeeFeedTable, the finder of the imports of a company.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.connectivity.common.Feed;

public class GenCtgFeeFeedTable {

    public static GenCtgFeeFeed[] getByCompany(IDBContext dbc, int companyId) {
        return Database.get().select(Feed.class, f -> f.getCompanyId() == companyId).toArray(new GenCtgFeeFeed[0]);
    }
}
