// Stand-in for the product server core: the single sign-on of a context's user to the content
// repository bridge: the bridge session is opened with the user's own name and password on first
// use and kept until logoff.
package com.ibm.ccd.integration.cms;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.venetica.vbr.client.User;
import com.venetica.vbr.client.VeniceBridgeException;

import java.rmi.RemoteException;

public class ContentIntegratorSSOMgr {
    private final AustinContext ctx;
    private User vbrUser;

    public ContentIntegratorSSOMgr(AustinContext ctx) {
        this.ctx = ctx;
    }

    /** The bridge session of the user, opened when there is none. */
    public synchronized User getVbrUser() {
        if (vbrUser == null) {
            GenSecScuUser user = ctx.getSecurityContext().getUser();
            User u = new User();
            try {
                u.logon(user.getUsername(), user.getPassword());
            } catch (VeniceBridgeException | RemoteException e) {
                throw new AustinException("Content repository logon of " + user.getUsername() + " refused", e);
            }
            vbrUser = u;
        }
        return vbrUser;
    }

    public synchronized void logoff() {
        if (vbrUser != null) {
            vbrUser.logoff();
            vbrUser = null;
        }
    }
}
