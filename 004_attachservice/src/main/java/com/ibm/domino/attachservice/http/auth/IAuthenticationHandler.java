package com.ibm.domino.attachservice.http.auth;

import com.ibm.domino.attachservice.exceptions.ATSAuthenticateException;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.CloseableHttpClient;

/**
 * Signs the service in at a target server after it answered a request with "authentication
 * required"; BaseService then retries the request with {@link #getCookie()}.
 */
public interface IAuthenticationHandler {

	/**
	 * uriRequest is the request the target refused. A failed sign-on throws
	 * ATSAuthenticateException.
	 */
	public void authenticate(CloseableHttpClient httpClient, HttpUriRequest uriRequest) throws ATSAuthenticateException;

	/**
	 * The cookies to send on the retry, or null before a successful authenticate.
	 */
	public Cookie[] getCookie();
}
