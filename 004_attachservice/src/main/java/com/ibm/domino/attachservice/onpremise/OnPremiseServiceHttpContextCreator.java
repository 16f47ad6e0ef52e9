package com.ibm.domino.attachservice.onpremise;

import com.ibm.domino.attachservice.http.AbstractServiceHttpContextCreator;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import org.apache.http.cookie.Cookie;

/**
 * Class responsible for create HttpClientContext needed to send  http request or  third-party applications
 *
 */
public class OnPremiseServiceHttpContextCreator extends AbstractServiceHttpContextCreator {
	/**
	 * Mutates the given cookies in place, so callers sharing the array see the new domain.
	 */
	@Override
	 protected void preprocessCookies(Cookie[] cookies, String domain){
	/*
	 *  Override the cookies domain with the given domain so they are sent with the request.
	 */
	    AttachmentServiceUtil.updateCookiesDomain(cookies, domain);
	}

}
