/*
 * Runs the sign-on as three requests in a fixed order. getForm fetches and parses each HTML form,
 * getValue pulls fields out of a form with XPath, and createFormPost turns a form into the next
 * POST. The one mutable field, authCookies, is written only by authenticate and read by getCookie,
 * so getCookie returns null until authenticate has reached the packing step. Every exception
 * thrown inside the exchange is wrapped in ATSAuthenticateException.
 */
package com.ibm.domino.attachservice.http.auth;

import com.ibm.domino.attachservice.exceptions.ATSAuthenticateException;
import com.ibm.domino.attachservice.exceptions.ATSHttpResponseException;
import com.ibm.domino.attachservice.exceptions.ATSValidationException;
import com.ibm.domino.attachservice.http.ResponseParser;
import com.ibm.domino.attachservice.http.ServiceHttpContextCreator;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;

/**
 * Cloud sign-on at a target server (Files, Viewer) through SAML, HTTP POST binding. The target
 * answers a request without session with a form that carries a SAMLRequest to the mail server (the
 * identity provider). The mail server, called with the user's cookies, answers with a form that
 * carries the SAMLResponse to the target's consumer URL. Posting it there sets the target's session
 * cookies, which are packed into ATSCookie and also set on the browser response.
 */
public class AuthenticationHandler extends AbstractAuthenticationHandler {

	/**
	 * Evaluated as a string, this yields the action attribute of the first form in document order.
	 */
	private static final String FORM_ACTION_XPATH = "//form/@action";
	private static final String INPUT_VALUE_XPATH = "//input[@name='%s']/@value";
	private static final String RELAY_STATE = "RelayState";

	private String mailserverAddress;
	private HttpServletResponse servletResponse;
	private Cookie[] cookies;
	private Cookie authCookies = null;

	public AuthenticationHandler(String mailserverAddress, HttpServletResponse servletResponse, Cookie[] cookies) {
		// The identity provider leg cannot succeed without the user's cookies, so an empty array
		// is rejected here rather than later.
		if (StringUtils.isBlank(mailserverAddress) || servletResponse == null || cookies == null || cookies.length == 0) {
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}
		this.mailserverAddress = mailserverAddress;
		this.servletResponse = servletResponse;
		this.cookies = cookies;
	}

	@Override
	public void authenticate(CloseableHttpClient httpClient, HttpUriRequest uriRequest) throws ATSAuthenticateException {
		if (httpClient == null || uriRequest == null || uriRequest.getURI() == null) {
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}
		// This host becomes the domain of the cookies read from the final response.
		String serviceProvider = AttachmentServiceUtil.getHostName(uriRequest.getURI().toString());
		if (serviceProvider == null) {
			throw new ATSAuthenticateException(Messages.NLS_NULLServiceProviderHost);
		}
		CloseableHttpResponse response = null;
		try {
			// A fresh, empty context sends none of the user's cookies to the target on this first
			// GET.
			Document spForm = getForm(httpClient, new HttpGet(uriRequest.getURI()), new HttpClientContext());
			String idpUrl = getValue(spForm, FORM_ACTION_XPATH);
			// Only this request carries the user's cookies, re-created for the identity provider's
			// host taken from the form action.
			HttpClientContext idpContext = new ServiceHttpContextCreator().createHttpContext(cookies,
					AttachmentServiceUtil.getHostName(idpUrl));
			Document idpForm = getForm(httpClient, createFormPost(idpUrl, spForm, "SAMLRequest"), idpContext);

			// The consumer URL is the identity provider form's action. A fresh context keeps the
			// user's cookies away from it.
			response = httpClient.execute(createFormPost(getValue(idpForm, FORM_ACTION_XPATH), idpForm, "SAMLResponse"),
					new HttpClientContext());
			// Only codes of 400 and above fail here, so a redirect after the assertion post is
			// accepted; getForm, by contrast, requires exactly 200.
			if (response.getStatusLine().getStatusCode() >= 400) {
				int status = response.getStatusLine().getStatusCode();
				throw new ATSHttpResponseException(NLS.bind(Messages.NLS_FailedToPostSAMLAssertion, status), status);
			}
			// getEncodedAuthCookies throws when the response set no cookie with a value.
			authCookies = getEncodedAuthCookies(getAuthCookies(response, serviceProvider), mailserverAddress);
			// This builds a header value of the form
			// name=value;domain=host;path=path;secure;HttpOnly.
			String cookieValue = authCookies.getName() + "=" + authCookies.getValue() + ";" + "domain="
					+ authCookies.getDomain() + ";" + "path=" + authCookies.getPath() + ";" + "secure;" + "HttpOnly";
			// Any character outside printable ASCII, such as CR or LF, stops the value before it
			// goes into the Set-Cookie header.
			if (!StringUtils.isAsciiPrintable(cookieValue)) {
				throw new ATSValidationException(NLS.bind(Messages.NLS_InvalidSAMLCookieValue, cookieValue));
			}
			servletResponse.setHeader("Set-Cookie", cookieValue);
		} catch (Exception ex) {
			throw new ATSAuthenticateException(Messages.NLS_FailToAuthenticateThroughSAML, ex);
		} finally {
			// closeQuietly accepts a null response, which is what remains when an earlier step
			// threw.
			HttpClientUtils.closeQuietly(response);
		}
	}

	@Override
	public Cookie[] getCookie() {
		Cookie[] result = null;
		if (authCookies != null) {
			result = AttachmentServiceUtil.combineCookie(cookies, authCookies);
		}
		return result;
	}

	/**
	 * Any status other than 200 fails. The body is parsed fully before the finally block closes
	 * the response.
	 */
	private Document getForm(CloseableHttpClient httpClient, HttpUriRequest request, HttpClientContext context) throws Exception {
		CloseableHttpResponse response = httpClient.execute(request, context);
		try {
			int status = response.getStatusLine().getStatusCode();
			if (status != 200) {
				throw new ATSHttpResponseException(NLS.bind(Messages.NLS_FailedToGetSAMLAssertion, status), status);
			}
			return ResponseParser.parseContentAsDocument(response);
		} finally {
			HttpClientUtils.closeQuietly(response);
		}
	}

	/**
	 * Copies the named SAML field and RelayState from the form into a UTF-8 URL-encoded POST. An
	 * absent input evaluates to "", so a missing SAML field is still sent with an empty value,
	 * while an empty RelayState is left out.
	 */
	private HttpPost createFormPost(String url, Document form, String samlField) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(samlField, getValue(form, String.format(INPUT_VALUE_XPATH, samlField))));
		String relayState = getValue(form, String.format(INPUT_VALUE_XPATH, RELAY_STATE));
		if (StringUtils.isNotEmpty(relayState)) {
			params.add(new BasicNameValuePair(RELAY_STATE, relayState));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return post;
	}

	/**
	 * A new XPath is made on each call. An expression that matches nothing returns "", not null;
	 * only a compile failure throws.
	 */
	private String getValue(Document form, String expression) throws ATSValidationException {
		try {
			return XPathFactory.newInstance().newXPath().evaluate(expression, form);
		} catch (XPathExpressionException e) {
			throw new ATSValidationException(NLS.bind(Messages.NLS_FailedToCompileXpath, expression));
		}
	}
}
