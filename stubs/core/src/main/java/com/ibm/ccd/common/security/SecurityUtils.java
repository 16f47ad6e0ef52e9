// Stand-in for the product server core: SecurityUtils, a utility of the server core.
package com.ibm.ccd.common.security;

public class SecurityUtils {

    public static com.ibm.ccd.common.security.common.User createUser(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, boolean a8, boolean a9, String a10, String a11, com.ibm.ccd.content.interfaces.ICategory a12, java.util.ArrayList a13, boolean a14, boolean a15) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenSecObgObjectGroup[] getAccessControlGroupForRole(com.ibm.ccd.common.gendb.GenSecRolRole a0) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenSecObgObjectGroup[] getAccessControlGroups() {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenSecRolRole[] getRoles() {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenSecScuUser getUserByName(Object a0, String a1) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenSecScuUser[] getUsers() {
        return null;
    }
}
