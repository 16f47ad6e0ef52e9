// Stand-in for the product server core: a row joining a user to one of its roles.
package com.ibm.ccd.common.gendb;

import java.io.Serializable;

public class GenSecUrmUserRoleMap implements Serializable {
    private final int id;
    private final int userId;
    private final int roleId;

    public GenSecUrmUserRoleMap(int id, int userId, int roleId) {
        this.id = id;
        this.userId = userId;
        this.roleId = roleId;
    }

    public int getId() { return id; }
    public int getUserId() { return userId; }
    public int getRoleId() { return roleId; }
}
