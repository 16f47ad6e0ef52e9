// Stand-in for the product server core: the security context of a thread. It checks passwords
// against the users of the Database and answers access questions from the grants of the user's
// roles (a grant covers one object action, or all, on one object group, or all).
package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SecurityContext implements ISecurityContext {
    private final GenSecCmpCompany company;
    private GenSecScuUser user;
    private boolean valid;

    /** The context of a user of a company; it is valid until a password check fails. */
    public SecurityContext(GenSecCmpCompany company, GenSecScuUser user) {
        this.company = company;
        this.user = user;
        this.valid = company != null && user != null;
    }

    public boolean validate(String username, String password, String companyCode) {
        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(companyCode);
        GenSecScuUser usr = cmp == null ? null : GenSecScuUserTable.getByUserCompany(null, username, cmp.getCompanyId());
        valid = usr != null && "Y".equals(usr.getActive()) && usr.getPassword().equals(password)
                && (user == null || user.getUserId() == usr.getUserId());
        return valid;
    }

    public boolean isValid() {
        return valid;
    }

    public GenSecScuUser getUser() {
        return user;
    }

    public int getUserId() {
        return user == null ? -1 : user.getUserId();
    }

    public String getUsername() {
        return user == null ? null : user.getUsername();
    }

    public int getCompanyId() {
        return company == null ? -1 : company.getCompanyId();
    }

    public int getEffCmpId() {
        return getCompanyId();
    }

    public String getCompanyCode() {
        return company == null ? null : company.getCompanyCode();
    }

    public Set<Locale> getCompanyLocales() {
        return LocaleUtils.getCompanyLocales(getCompanyId());
    }

    public int getDefaultObjectGroupId() {
        return user == null ? -1 : user.getDefaultObjectGroupId();
    }

    public boolean hasAccess(int objectAction) {
        return hasAccess(objectAction, GenSecOacObjectAction.ANY);
    }

    public boolean hasAccess(int objectAction, int objectGroupId) {
        for (GenSecUrmUserRoleMap m : GenSecUrmUserRoleMapTable.getByUser(null, getUserId())) {
            for (GenSecOacObjectAction g : grants(m.getRoleId())) {
                if ((g.getId() == GenSecOacObjectAction.ANY || g.getId() == objectAction)
                        && (g.getObjectGroupId() == GenSecOacObjectAction.ANY || objectGroupId == GenSecOacObjectAction.ANY
                            || g.getObjectGroupId() == objectGroupId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getUserSettingValue(String setting, String instance) {
        return directGetUserSettingValue(getUserId(), setting, instance);
    }

    public String directGetUserSettingValue(int userId, String setting, String instance) {
        return Database.get().table(User.class).get(userId).getSettings().get(setting + "/" + instance);
    }

    public void directSetUserSettingValue(int userId, String setting, String instance, String value) {
        Database.get().table(User.class).get(userId).getSettings().put(setting + "/" + instance, value);
    }

    /** A new role of the company, unless its name is taken. */
    public int addRole(String roleName, String roleDescription) {
        if (GenSecRolRoleTable.getByRoleName(null, roleName, getCompanyId()) != null) {
            throw new AustinException("Role name " + roleName + " is already used");
        }
        GenSecRolRole role = new GenSecRolRole();
        role.setRoleId(Database.get().newId());
        role.setCompanyId(getCompanyId());
        role.setRoleName(roleName);
        role.setRoleDesc(roleDescription);
        Database.get().put(GenSecRolRole.class, role.getRoleId(), role);
        return role.getRoleId();
    }

    public boolean deleteRole(int roleId) {
        if (GenSecUrmUserRoleMapTable.getByRole(null, roleId).length > 0) {
            return false;
        }
        for (GenSecOacObjectAction g : grants(roleId)) {
            Database.get().table(GenSecOacObjectAction.class).remove(g.getRowId());
        }
        return Database.get().table(GenSecRolRole.class).remove(roleId) != null;
    }

    public GenSecRolRole getRoleInfo(int roleId) {
        return Database.get().table(GenSecRolRole.class).get(roleId);
    }

    public void modifyUserRoles(int userId, String[] roleIds) {
        Database db = Database.get();
        for (GenSecUrmUserRoleMap m : GenSecUrmUserRoleMapTable.getByUser(null, userId)) {
            db.table(GenSecUrmUserRoleMap.class).remove(m.getId());
        }
        for (String roleId : roleIds) {
            GenSecUrmUserRoleMap m = new GenSecUrmUserRoleMap(db.newId(), userId, Integer.parseInt(roleId));
            db.put(GenSecUrmUserRoleMap.class, m.getId(), m);
        }
    }

    public void setActiveForUser(int userId, String active) {
        Database.get().table(User.class).get(userId).setActive(active);
    }

    public void resetPasswordForUser(int userId, String password) {
        Database.get().table(User.class).get(userId).setPassword(password);
    }

    public int insertObjectGroup(GenSecObgObjectGroup objectGroup, boolean insert) {
        if (insert) {
            objectGroup.setId(Database.get().newId());
            objectGroup.setCompanyId(getCompanyId());
        }
        Database.get().put(GenSecObgObjectGroup.class, objectGroup.getId(), objectGroup);
        return objectGroup.getId();
    }

    public GenSecOacObjectAction[] getObjectTypeActionsForRole(int roleId, int objectGroupId) {
        List<GenSecOacObjectAction> r = new ArrayList<GenSecOacObjectAction>();
        for (GenSecOacObjectAction g : grants(roleId)) {
            if (g.getObjectGroupId() == objectGroupId) {
                r.add(g);
            }
        }
        return r.toArray(new GenSecOacObjectAction[0]);
    }

    public GenSecOacObjectAction[] getScreenObjectTypeActionsForRole(int roleId) {
        return getObjectTypeActionsForRole(roleId, GenSecOacObjectAction.ANY);
    }

    public GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole(int roleId) {
        return getObjectTypeActionsForRole(roleId, GenSecOacObjectAction.ANY);
    }

    public void replaceObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] actions) {
        replaceObjectActionsForRole(companyId, roleId, actions, GenSecOacObjectAction.ANY);
    }

    public void replaceObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] actions, int objectGroupId) {
        Database db = Database.get();
        for (GenSecOacObjectAction g : getObjectTypeActionsForRole(roleId, objectGroupId)) {
            db.table(GenSecOacObjectAction.class).remove(g.getRowId());
        }
        for (GenSecOacObjectAction a : actions) {
            if (a != null) {
                GenSecOacObjectAction g = new GenSecOacObjectAction(db.newId(), roleId, objectGroupId, a.getId());
                db.put(GenSecOacObjectAction.class, g.getRowId(), g);
            }
        }
    }

    /** The object types of a group follow from its grants, which are already stored. */
    public void updateObjectTypesForObjectGroup(int companyId, GenSecOacObjectAction[] actions, int objectGroupId) {
    }

    private static List<GenSecOacObjectAction> grants(int roleId) {
        return Database.get().select(GenSecOacObjectAction.class, g -> g.getRoleId() == roleId);
    }
}
