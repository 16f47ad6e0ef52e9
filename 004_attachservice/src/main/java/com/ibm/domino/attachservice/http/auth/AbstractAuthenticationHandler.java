package com.ibm.domino.attachservice.http.auth;

import com.ibm.domino.attachservice.exceptions.ATSEncodeException;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;
import com.ibm.domino.attachservice.util.ServiceConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeaderValueParser;
import org.eclipse.osgi.util.NLS;

/**
 * Shared steps of the authentication handlers: read the sign-on cookies a server sets, and pack
 * them into the one ATSCookie that AbstractServiceHttpContextCreator unpacks on later requests.
 */
public abstract class AbstractAuthenticationHandler implements IAuthenticationHandler {

	/**
	 * The cookies of the response's Set-Cookie headers, for the given host.
	 */
	protected List<Cookie> getAuthCookies(HttpResponse resp, String host) {
		// Only the name and value of each Set-Cookie are used. The server's own Domain, Path and
		// expiry attributes are not kept.
		List<Cookie> result = new ArrayList<Cookie>();
		for (Header header : resp.getHeaders("Set-Cookie")) {
			HeaderElement element = BasicHeaderValueParser.parseHeaderElement(header.getValue(), null);
			// A Set-Cookie with no "=value" parses to a null value and is skipped, so a bare name
			// never gets packed.
			if (element.getValue() != null) {
				BasicClientCookie cookie = new BasicClientCookie(element.getName(), element.getValue());
				cookie.setDomain(host);
				cookie.setPath(ServiceConstants.COMBINED_COOKIE_PATH);
				result.add(cookie);
			}
		}
		return result;
	}

	/**
	 * Each cookie becomes encodeCookie(name, value); the parts are joined by "&" into one ATSCookie
	 * for the mail host.
	 */
	protected Cookie getEncodedAuthCookies(List<Cookie> cookies, String mailHost) throws ATSEncodeException {
		// A null or empty list throws rather than producing a combined cookie with an empty value.
		if (cookies == null || cookies.isEmpty()) {
			throw new ATSEncodeException(NLS.bind(Messages.NLS_InvalidAuthCookieValue, mailHost), null);
		}
		StringBuilder value = new StringBuilder();
		for (Cookie cookie : cookies) {
			if (value.length() > 0) {
				value.append(ServiceConstants.CHARACTER_SPLIT_COOKIE);
			}
			value.append(AttachmentServiceUtil.encodeCookie(cookie.getName(), cookie.getValue()));
		}
		BasicClientCookie result = new BasicClientCookie(ServiceConstants.COMBINED_COOKIE_NAME, value.toString());
		// The domain is the mail host's name, so the browser sends the packed cookie back to the
		// mail server, not to the target.
		result.setDomain(AttachmentServiceUtil.getHostName(mailHost));
		result.setPath(ServiceConstants.COMBINED_COOKIE_PATH);
		return result;
	}
}
