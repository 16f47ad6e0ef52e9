/*
 * Builds the SaaS variants of the attachment service's components and turns attachment requests
 * into AttachInfo. createAttachInfo checks the names and reads customer and user headers from the
 * request. When the filename-hiding feature is on for that customer and user, it gets the mail
 * server name from a Notes session, looks up a per-user secret key for that server and decrypts
 * the attachment name with it. The config service is created lazily by createSequoiaConfigService
 * and is read by createAttachInfo and isFeatureEnabled, so it must be created first on the same
 * instance.
 */
package com.ibm.domino.attachservice;

import com.ibm.domino.attachservice.exceptions.ATSNotesException;
import com.ibm.domino.attachservice.http.IServiceHttpContextCreator;
import com.ibm.domino.attachservice.http.ServiceHttpContextCreator;
import com.ibm.domino.attachservice.http.auth.AuthenticationHandler;
import com.ibm.domino.attachservice.http.auth.IAuthenticationHandler;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.servlets.attachment.AttachmentAccessor;
import com.ibm.domino.attachservice.servlets.attachment.IAttachmentAccessor;
import com.ibm.domino.attachservice.servlets.service.ISequoiaConfigService;
import com.ibm.domino.attachservice.servlets.service.SaaSService;
import com.ibm.domino.attachservice.status.AttachInfo;
import com.ibm.domino.attachservice.util.AesEncryptUtil;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;
import com.ibm.domino.napi.c.InternalAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.Session;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.CloseableHttpClient;
import org.eclipse.osgi.util.NLS;

@SuppressWarnings("javadoc")
public class SaaSATSFactory implements IATSFactory {

    private final static String clazz = SaaSATSFactory.class.getName();
    private static final Logger logger = Logger.getLogger(clazz);
    /**
     * Volatile so the double-checked creation below hands other threads a fully built SaaSService;
     * each factory instance holds its own.
     */
    private volatile ISequoiaConfigService configService = null;
    /**
     * Static, so a name found by any instance is reused by all of them; it stays null after a
     * failed lookup, so the next call tries again.
     */
    private static volatile String serverName = null;
    
    @Override
    public ISequoiaConfigService createSequoiaConfigService() {
        if(configService == null){
            synchronized (this) {
                if(configService == null){
                    configService = new SaaSService();
                }
            }
        }
        return configService;
    }

    @Override
    public IAuthenticationHandler createAuthenticationHandler(String mailserverAddress, HttpServletResponse servletResponse, Cookie[] cookies) {
        return new AuthenticationHandler(mailserverAddress, servletResponse, cookies);
    }

    @Override
    public IAttachmentAccessor createAttachmentAccessor(String mailserverUrl, AttachInfo attachInfo, Header[] authen, CloseableHttpClient httpClient, Cookie[] cookies) {
        return new AttachmentAccessor(mailserverUrl, attachInfo, authen,httpClient);
    }

    @Override
    public IServiceHttpContextCreator createServiceHttpContextCreator() {
        return new ServiceHttpContextCreator();
    }

    @Override
    public AttachInfo createAttachInfo(String fullname, String unid, String attachName, HttpServletRequest req) throws ATSNotesException {
        final String _method = "createAttachInfo";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, _method,new Object[]{fullname, unid, attachName, req});
        }

        AttachInfo info = null;

        // Blank means null, empty or whitespace only; if any of the three names is blank, the call
        // fails before any header or feature lookup.
        if(StringUtils.isBlank(fullname) || StringUtils.isBlank(unid) 
                || StringUtils.isBlank(attachName)){
            String msg = NLS.bind(Messages.NLS_InvalidParameters, new Object[]{fullname, unid, attachName});          
            throw new IllegalArgumentException(msg);
        }

        // Defaults to the name as received and stays that way when req is null, the feature is off
        // or the server name is blank.
        String attachNatureName = attachName;

        if (req != null) {
            String custId = req.getHeader("X-DominoCustomerID");
            String userId = req.getHeader("X-DominoUserID");

           
            // Both headers are required whenever a request is given, before it is known whether
            // hiding is enabled.
            if(StringUtils.isBlank(custId) || StringUtils.isBlank(userId)) {
                throw new ATSNotesException(Messages.NLS_FailedToGetUserInfo);
            }
            
            // Reads configService directly; only createSequoiaConfigService sets it.
            boolean bHideFileName = configService.isFeatureEnabled("WEB_HIDE_FILENAME_IN_URL", custId, userId);
            if (bHideFileName) {
                String serverName = getServerName();
                // A blank server name skips decryption without an error, leaving the name as
                // received.
                if(!StringUtils.isBlank(serverName)){
                    String secretKey = getUserSecretKey(serverName, custId, userId);
                    if(StringUtils.isBlank(secretKey)){
                       throw new ATSNotesException(Messages.NLS_FailedToGetUserSecretKey);
                    }
     
                    attachNatureName = decryptAttachName(attachName, secretKey);
                }
            }
            
        }

        // Keeps both names: with hiding on, attachName holds the encrypted text from the URL and
        // attachNatureName holds the decrypted result; otherwise both are the same string.
        info = new AttachInfo(fullname, unid, attachName, attachNatureName);

        if (isTraceLogging) {
            logger.exiting(clazz, _method, info);
        }
        return info;    
    }

    private String getUserSecretKey(String serverName, String custId, String userId) {
        final String _method = "getUserSecretKey";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, _method, new Object[]{serverName, custId, userId});
        }

        String secretKey = null;
        
        // The result may be blank; createAttachInfo turns a blank key into ATSNotesException.
        secretKey = InternalAPI.saasSECGetSecretKey(serverName, custId, userId);  
        
        if (isTraceLogging) {
            logger.exiting(clazz, _method);
        }
        
        return secretKey;  
    }

    private String getServerName() throws ATSNotesException {
        final String _method = "getServerName";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, _method);
        } 
        
        // Only a call that finds the field null opens a Notes session; once it is set, later calls
        // return the cached name without touching Notes.
        if (serverName == null) {
            synchronized (this) {
                if (serverName == null) {
                    Session session = null;
                    try {
                        // The current thread is initialized for Notes before the session is
                        // created; the stermThread call in finally pairs with this whether or not
                        // the lookup succeeds.
                        NotesThread.sinitThread();
                        session = NotesFactory.createSession();
                        serverName = session.getServerName();
                        if (logger.isLoggable(Level.FINER)) {
                            logger.logp(Level.FINER, clazz, _method, "Mail server name is: " + serverName);
                        }
                    } catch (NotesException e) {
                        // The name is not cached on failure, so the exception reaches the caller
                        // and a later call retries.
                        throw new ATSNotesException(Messages.NLS_FailedToGetServerName, e);
                    } finally {
                        // Releases the session before the Notes thread is terminated, because the
                        // session was created on that thread.
                        AttachmentServiceUtil.releaseNotesObjects(session);
                        session = null;
                        NotesThread.stermThread();
                    }
                }
            }            
        }
        
        if (isTraceLogging) {
            logger.exiting(clazz, _method, serverName);
        }
        
        return serverName;
    }
    
    private String decryptAttachName(String encryptedName, String key) throws ATSNotesException{
        String decryptedName = null;
        try {
            // Any exception from decryption, such as a wrong key or malformed input, is wrapped so
            // callers only deal with ATSNotesException.
            decryptedName = AesEncryptUtil.decrypt(encryptedName, key);
        }catch(Exception e) {
            throw new ATSNotesException(Messages.NLS_FailedToDecryptAttachName, e);
        }
        return decryptedName;
    }

    @Override
    public boolean isFeatureEnabled(String featureName, String custId, String userId) {
        // configService must already exist through createSequoiaConfigService, because nothing
        // here creates it.
        return configService.isFeatureEnabled(featureName, custId, userId);
    }
}
