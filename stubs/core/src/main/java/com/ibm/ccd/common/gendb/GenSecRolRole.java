// Stand-in for the product server core: a role row, with the locales granted to the role (by the
// id of a catalog or hierarchy, -1 for the role's own) as "en_US,de_DE".
package com.ibm.ccd.common.gendb;

import java.io.Serializable;
import java.util.HashMap;

public class GenSecRolRole implements Serializable {
    private int roleId;
    private int companyId;
    private String roleName;
    private String roleDesc;
    private final HashMap<Integer, String> locales = new HashMap<Integer, String>();

    public int getRoleId() { return roleId; }
    public void setRoleId(int roleId) { this.roleId = roleId; }
    public int getCompanyId() { return companyId; }
    public void setCompanyId(int companyId) { this.companyId = companyId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleDesc() { return roleDesc; }
    public void setRoleDesc(String roleDesc) { this.roleDesc = roleDesc; }
    public HashMap<Integer, String> getLocales() { return locales; }
}
