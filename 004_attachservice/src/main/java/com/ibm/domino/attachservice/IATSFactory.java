/*
 * Contract for the environment-specific builders the attachment service obtains through
 * AbstractATSFactory.getFactory, covering configuration, authentication, attachment fetching, HTTP
 * context and feature checks, so callers need not know which implementation was chosen.
 */
package com.ibm.domino.attachservice;

import com.ibm.domino.attachservice.exceptions.ATSNotesException;
import com.ibm.domino.attachservice.http.IServiceHttpContextCreator;
import com.ibm.domino.attachservice.http.auth.IAuthenticationHandler;
import com.ibm.domino.attachservice.servlets.attachment.IAttachmentAccessor;
import com.ibm.domino.attachservice.servlets.service.ISequoiaConfigService;
import com.ibm.domino.attachservice.status.AttachInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.CloseableHttpClient;

public interface IATSFactory {

    public ISequoiaConfigService createSequoiaConfigService();

    public IAuthenticationHandler createAuthenticationHandler(
            String mailserverAddress, HttpServletResponse servletResponse,
            Cookie[] cookies);

    /**
     * The SaaS implementation hands the accessor the server URL, attachment info, auth headers and
     * client, but not the cookies.
     */
    public IAttachmentAccessor createAttachmentAccessor(
            String mailserverAddress, AttachInfo attachInfo,
            Header[] authentication, CloseableHttpClient httpClient, Cookie[] cookies);

    public IServiceHttpContextCreator createServiceHttpContextCreator();

    /**
     * The SaaS implementation throws IllegalArgumentException for blank names and
     * ATSNotesException for missing user headers, key lookup failure or decryption failure.
     */
    public AttachInfo createAttachInfo(String fullname, String unid,
            String attachName, HttpServletRequest req) throws ATSNotesException;

    /**
     * The SaaS implementation delegates to its config service, which must already have been
     * created.
     */
    public boolean isFeatureEnabled(String featureName, String custId, String userId);

}
