// Stand-in for the product server core: finders over the distributions of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.connectivity.common.Distribution;

public class GenDisDstMktDistributionTable {

    public static GenDisDstMktDistribution[] getByCompany(IDBContext dbc, int companyId) {
        return Database.get().select(Distribution.class, d -> d.getCompanyId() == companyId).stream()
                .map(d -> new GenDisDstMktDistribution(d.getDistributionId())).toArray(GenDisDstMktDistribution[]::new);
    }
}
