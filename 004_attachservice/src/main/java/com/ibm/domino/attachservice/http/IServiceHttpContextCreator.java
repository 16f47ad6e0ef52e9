/*
 * Contract for building an HttpClientContext whose cookie store carries request cookies for the
 * given target domain.
 */
package com.ibm.domino.attachservice.http;

import com.ibm.domino.attachservice.exceptions.ATSEncodeException;

import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.cookie.Cookie;

public interface IServiceHttpContextCreator {
	
	public HttpClientContext createHttpContext(Cookie[] origCookies,
			String domain) throws ATSEncodeException;

}
