// Stand-in for the product server core: finders over the user-role rows of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;

public class GenSecUrmUserRoleMapTable {

    public static GenSecUrmUserRoleMap[] getByRole(IDBContext dbc, int roleId) {
        return Database.get().select(GenSecUrmUserRoleMap.class, m -> m.getRoleId() == roleId).toArray(new GenSecUrmUserRoleMap[0]);
    }

    public static GenSecUrmUserRoleMap[] getByUser(IDBContext dbc, int userId) {
        return Database.get().select(GenSecUrmUserRoleMap.class, m -> m.getUserId() == userId).toArray(new GenSecUrmUserRoleMap[0]);
    }
}
