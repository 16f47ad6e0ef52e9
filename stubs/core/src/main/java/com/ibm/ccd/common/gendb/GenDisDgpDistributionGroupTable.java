// Stand-in for the product server core: finders over the distribution groups of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.connectivity.common.DistributionGroup;

public class GenDisDgpDistributionGroupTable {

    public static GenDisDgpDistributionGroup[] getByCompany(IDBContext dbc, int companyId) {
        return Database.get().select(DistributionGroup.class, g -> g.getCompanyId() == companyId).stream()
                .map(g -> new GenDisDgpDistributionGroup(g.getDistributionGroupId())).toArray(GenDisDgpDistributionGroup[]::new);
    }
}
