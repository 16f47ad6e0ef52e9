// Stand-in for the product server core: the users, roles and access control groups of the
// company of the current context, and the creation of users.
package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.element.common.BaseObject;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.List;

public class SecurityUtils {

    /**
     * Creates a user of the current company with its roles and organization; the user name must be
     * new in the company. The stand-in keeps passwords as given.
     */
    public static User createUser(String username, String password, String firstName, String lastName, String email,
                                  String address, String phone, String fax, boolean enabled, boolean ldapEnabled,
                                  String ldapEntryDn, String ldapServerUrl, ICategory organization, List<GenSecRolRole> roles,
                                  boolean encryptPassword, boolean unused) {
        ISecurityContext sc = AustinContext.getCurrentContext().getSecurityContext();
        if (GenSecScuUserTable.getByUserCompany(null, username, sc.getCompanyId()) != null) {
            throw new AustinException("User " + username + " already exists");
        }
        Database db = Database.get();
        User user = new User();
        user.setUserId(db.newId());
        user.setCompanyId(sc.getCompanyId());
        user.setDefaultObjectGroupId(sc.getDefaultObjectGroupId());
        user.setUsername(username);
        user.setPassword(password);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        user.setUserEmail(email);
        user.setNotifyEmail(email);
        user.setUserAddress(address);
        user.setUserPhone(phone);
        user.setUserFax(fax);
        user.setActive(enabled ? "Y" : "N");
        user.setLdapFlag(ldapEnabled ? "Y" : "N");
        user.setLdapEntryDn(ldapEntryDn);
        user.setLdapSvrUrl(ldapServerUrl);
        user.addMappingAsSource(BaseObject.MappingNameSpace.UserToOrgMap.toString(), organization);
        db.put(User.class, user.getUserId(), user);
        for (GenSecRolRole role : roles) {
            GenSecUrmUserRoleMap map = new GenSecUrmUserRoleMap(db.newId(), user.getUserId(), role.getRoleId());
            db.put(GenSecUrmUserRoleMap.class, map.getId(), map);
        }
        return user;
    }

    public static GenSecScuUser getUserByName(String companyCode, String username) {
        GenSecCmpCompany company = GenSecCmpCompanyTable.getByCode(companyCode);
        return company == null ? null : GenSecScuUserTable.getByUserCompany(null, username, company.getCompanyId());
    }

    public static GenSecScuUser[] getUsers() {
        int companyId = companyId();
        return Database.get().select(User.class, u -> u.getCompanyId() == companyId).toArray(new GenSecScuUser[0]);
    }

    public static GenSecRolRole[] getRoles() {
        int companyId = companyId();
        return Database.get().select(GenSecRolRole.class, r -> r.getCompanyId() == companyId).toArray(new GenSecRolRole[0]);
    }

    public static GenSecObgObjectGroup[] getAccessControlGroups() {
        int companyId = companyId();
        return Database.get().select(GenSecObgObjectGroup.class, g -> g.getCompanyId() == companyId).toArray(new GenSecObgObjectGroup[0]);
    }

    /** The access control groups on which a role holds a grant of its own. */
    public static GenSecObgObjectGroup[] getAccessControlGroupForRole(GenSecRolRole role) {
        Database db = Database.get();
        return db.select(GenSecObgObjectGroup.class, g -> db.first(GenSecOacObjectAction.class,
                a -> a.getRoleId() == role.getRoleId() && a.getObjectGroupId() == g.getId()) != null).toArray(new GenSecObgObjectGroup[0]);
    }

    private static int companyId() {
        return AustinContext.getCurrentContext().getCompanyId();
    }
}
