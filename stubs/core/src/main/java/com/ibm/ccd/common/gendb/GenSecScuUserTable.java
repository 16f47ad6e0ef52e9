// Stand-in for the product server core: finders over the user rows of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.security.common.User;

public class GenSecScuUserTable {

    public static GenSecScuUser getByUserCompany(IDBContext dbc, String username, int companyId) {
        return Database.get().first(User.class, u -> u.getCompanyId() == companyId && u.getUsername().equals(username));
    }
}
