/*
 * Creates the on-premise implementations of the attachment service parts. The config service is
 * built lazily once per factory and shared, while the handler, accessor, context creator and
 * AttachInfo objects are new on each call. isFeatureEnabled uses the shared config service
 * directly, so createSequoiaConfigService must have run first.
 */
package com.ibm.domino.attachservice.onpremise;

import com.ibm.domino.attachservice.IATSFactory;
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

public class OnPremiseATSFactory implements IATSFactory{
	
	/**
	 * volatile makes a service created by one thread fully visible to others reading it outside
	 * the lock.
	 */
	private volatile ISequoiaConfigService configService = null;

	@Override
	public ISequoiaConfigService createSequoiaConfigService() {
		// Double-checked locking: the outer test skips the lock once set, and the inner test stops
		// two waiting threads from each creating a service.
		if(configService==null){
			synchronized(this){
				if(configService==null){
					configService = new OnPremService();
				}
			}
		}
		return configService;
	}

	@Override
	public IAuthenticationHandler createAuthenticationHandler(String mailServerHost, HttpServletResponse servletResponse, Cookie[] cookies) {
		// The handler constructor throws IllegalArgumentException for a blank host, a null
		// response or a null or empty cookie array.
		return new OnPremAuthenticationHandler(mailServerHost, servletResponse, cookies);
	}

	/**
	 * headers are ignored; the accessor throws IllegalArgumentException for null or empty cookies.
	 */
	@Override
	public IAttachmentAccessor createAttachmentAccessor(String scnMailserverUrl ,AttachInfo info ,Header[] headers  ,CloseableHttpClient client, Cookie[] cookies) {
		//Header[] headers is not used in onPremise
		return new OnPremAttachmentAccessor(scnMailserverUrl, info, cookies, client);
	}

	@Override
	public IServiceHttpContextCreator createServiceHttpContextCreator() {
		return new OnPremiseServiceHttpContextCreator();
	}

	/**
	 * attachName is passed for both name arguments of AttachInfo.
	 */
	@Override
	public AttachInfo createAttachInfo(String mail, String docId, String attachName, HttpServletRequest request) {
		//request is not used in OnPremiseATSFactory
		return new AttachInfo(mail, docId, attachName,attachName);
	}

	@Override
	public boolean isFeatureEnabled(String featureName, String custId, String userId) {
		// configService is null until createSequoiaConfigService has been called.
		return configService.isFeatureEnabled(featureName, custId, userId);
	}
}
