// Stand-in for the product server core: ContentIntegratorSSOMgr, part of integrations (content repository, information server).
package com.ibm.ccd.integration.cms;

public class ContentIntegratorSSOMgr {

    public com.venetica.vbr.client.User getVbrUser() {
        return null;
    }

    public void logoff() {
    }
}
