// Stand-in for the product server core: finders over the object group rows of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;

public class GenSecObgObjectGroupTable {

    public static GenSecObgObjectGroup getById(IDBContext dbc, int id) {
        return Database.get().table(GenSecObgObjectGroup.class).get(id);
    }

    public static GenSecObgObjectGroup getByName(IDBContext dbc, String name, int companyId) {
        return Database.get().first(GenSecObgObjectGroup.class, g -> g.getCompanyId() == companyId && g.getName().equals(name));
    }
}
