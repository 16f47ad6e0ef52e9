// Stand-in for the product server core: finders over the company rows of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;

public class GenSecCmpCompanyTable {

    public static GenSecCmpCompany getById(IDBContext dbc, int companyId) {
        return Database.get().table(GenSecCmpCompany.class).get(companyId);
    }

    public static GenSecCmpCompany getByCode(String companyCode) {
        return Database.get().first(GenSecCmpCompany.class, c -> c.getCompanyCode().equals(companyCode));
    }
}
