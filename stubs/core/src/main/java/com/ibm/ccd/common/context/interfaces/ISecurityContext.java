// Stand-in for the product server core: the security context of a thread (who is logged in, in
// which company, and what the user's roles allow).
package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;

import java.util.Locale;
import java.util.Set;

public interface ISecurityContext {

    boolean validate(String username, String password, String companyCode);

    boolean isValid();

    GenSecScuUser getUser();

    int getUserId();

    String getUsername();

    int getCompanyId();

    int getEffCmpId();

    String getCompanyCode();

    Set<Locale> getCompanyLocales();

    int getDefaultObjectGroupId();

    boolean hasAccess(int objectAction);

    boolean hasAccess(int objectAction, int objectGroupId);

    String getUserSettingValue(String setting, String instance);

    String directGetUserSettingValue(int userId, String setting, String instance);

    void directSetUserSettingValue(int userId, String setting, String instance, String value);

    int addRole(String roleName, String roleDescription);

    boolean deleteRole(int roleId);

    GenSecRolRole getRoleInfo(int roleId);

    void modifyUserRoles(int userId, String[] roleIds);

    void setActiveForUser(int userId, String active);

    void resetPasswordForUser(int userId, String password);

    int insertObjectGroup(GenSecObgObjectGroup objectGroup, boolean insert);

    GenSecOacObjectAction[] getObjectTypeActionsForRole(int roleId, int objectGroupId);

    GenSecOacObjectAction[] getScreenObjectTypeActionsForRole(int roleId);

    GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole(int roleId);

    void replaceObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] actions);

    void replaceObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] actions, int objectGroupId);

    void updateObjectTypesForObjectGroup(int companyId, GenSecOacObjectAction[] actions, int objectGroupId);
}
