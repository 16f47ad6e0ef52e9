// Stand-in for the product server core: a role row.
package com.ibm.ccd.common.gendb;

import java.io.Serializable;

public class GenSecRolRole implements Serializable {
    private int roleId;
    private int companyId;
    private String roleName;
    private String roleDesc;

    public int getRoleId() { return roleId; }
    public void setRoleId(int roleId) { this.roleId = roleId; }
    public int getCompanyId() { return companyId; }
    public void setCompanyId(int companyId) { this.companyId = companyId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleDesc() { return roleDesc; }
    public void setRoleDesc(String roleDesc) { this.roleDesc = roleDesc; }
}
