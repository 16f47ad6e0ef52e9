// Stand-in for the product server core: its directory (LDAP) link. The stand-in server has no
// directory, so a user keeps the data it has.
package com.ibm.ccd.common.context;

import com.ibm.ccd.common.gendb.GenSecScuUser;

public class LDAPMgr {

    public GenSecScuUser populateLDAPUserData(GenSecScuUser user) {
        return user;
    }
}
