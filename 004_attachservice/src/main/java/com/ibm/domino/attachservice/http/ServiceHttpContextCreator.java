package com.ibm.domino.attachservice.http;

import org.apache.http.cookie.Cookie;

/**
 * HttpClientContext creator of the cloud service. The browser's cookies keep the mail host's
 * domain, so the cookie store sends none of them to another server; only the cookies packed in
 * ATSCookie are re-created for the target domain (see getDecodedCookies).
 */
public class ServiceHttpContextCreator extends AbstractServiceHttpContextCreator {

	/**
	 * No cookie is changed here; only the cookies unpacked from ATSCookie reach the target domain.
	 */
	@Override
	protected void preprocessCookies(Cookie[] cookies, String domain) {
	}
}
