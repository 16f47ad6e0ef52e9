// Stand-in for the product server core: finders over the role rows of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;

public class GenSecRolRoleTable {

    public static GenSecRolRole getByRoleName(IDBContext dbc, String roleName, int companyId) {
        return Database.get().first(GenSecRolRole.class, r -> r.getCompanyId() == companyId && r.getRoleName().equals(roleName));
    }
}
