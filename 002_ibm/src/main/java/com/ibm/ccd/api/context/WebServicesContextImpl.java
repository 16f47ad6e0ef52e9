package com.ibm.ccd.api.context;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.pim.common.exceptions.PIMAuthenticationException;
import com.ibm.pim.common.exceptions.PIMInternalException;

import org.apache.axis.MessageContext;

/**
 * The Context class is the root entry point for the API.  This
 * context provides a database connection for the associated user
 * and instantiates all Pim* object managers.
 * 
 * The WebServices Context handles contexts from web service clients.
 * The main difference is that this context will use the
 * WebServices impersonation method to create the correct context, if it is
 * allowed to do so.
 * 
 * Internal Use Only.
 *
 */
public class WebServicesContextImpl extends DefaultContextImpl {
	//==========================================================
	// Constants
	//==========================================================

	/**
	 * Copyright Header Check
	 */
	public static final String copyright = 
		"Licensed Material - Property of IBM , 5725-E59. "
  + "Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users "
  + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
  + "Schedule Contract with IBM Corp.";

	//==========================================================
	// Constructor
	//==========================================================
	/**
	 *  WebServiceContextImpl   This constructor throws a PimAuthenticationException
	 *  when the message coming into the web service cannot be authenticated.
	 *  If the credentials cannot be used, a cleanup is performed before
	 *  throwing the exception.
	 *  
	 */
	public  WebServicesContextImpl() throws  PIMAuthenticationException, PIMInternalException {
		// Skips the parent's login so the credentials can first be read from the incoming web
		// service message.
		super(true);
		MessageContext msgContext = MessageContext.getCurrentContext();
		AustinContext ctxForMessages = AustinContext.getCurrentContext();
		// the Service would have been registered in a user@company format
		String userNameAndCompany = msgContext.getUsername();		
		// Both failures below throw before any context is built, so there is nothing to clean up.
		if (userNameAndCompany == null) {
			String msg = ctxForMessages.getMessage(
					ResourceList.
					JAVAAPI_ERROR_INVALID_CREDENTIALS_IN_WEB_SERVICE_CONTEXT);
			throw (new PIMAuthenticationException(msg));			
		}
		// Splits at the first '@'. "user1@comp1" gives user "user1" and company "comp1", while
		// "a@b@c" gives user "a" and company "b@c".
		int separatorIndex = userNameAndCompany.indexOf("@");
		if (separatorIndex == -1) {
			String msg = ctxForMessages.getMessage(
					ResourceList.JAVAAPI_ERROR_MALFORMED_WEB_SERVICE_USERNAME);
			throw (new PIMAuthenticationException(msg));
		}
		
		String wsUser =  userNameAndCompany.substring(0, separatorIndex);
		String wsCompany = userNameAndCompany.substring(separatorIndex + 1);
		String wsPassword = msgContext.getPassword();
		// An empty password is treated the same as a missing one.
		if (wsPassword == null || wsPassword.equals("")) {
			
			String soapCompany = Configuration.getValue("soap_company");
			String soapUser = Configuration.getValue("soap_user");
				
			//this is an invalid access attempts
			if(!wsUser.equals(soapUser) || !wsCompany.equals(soapCompany)){
				String msg = ctxForMessages.getMessage(
						ResourceList.JAVAAPI_ERROR_UNAUTHENTICATED_WEB_SERVICE_HAS_INVALID_CREDENTIALS);
				throw (new PIMAuthenticationException(msg));				
			}else{
				//impersonate here , it is a valid access attempter
				constructContextFromCredentials(wsUser, null, wsCompany);
			}
		} else {
			// A supplied password is validated against the stored credentials.
			constructContextFromCredentials(wsUser, wsPassword, wsCompany);
		}
	}//WebServicesContextImpl
}// WebServicesContextImpl
