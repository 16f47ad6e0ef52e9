package com.ibm.domino.attachservice.onpremise;

import com.ibm.domino.attachservice.exceptions.ATSAuthenticateException;
import com.ibm.domino.attachservice.exceptions.ATSValidationException;
import com.ibm.domino.attachservice.http.IServiceHttpContextCreator;
import com.ibm.domino.attachservice.http.auth.AbstractAuthenticationHandler;
import com.ibm.domino.attachservice.http.auth.AuthenticationHandler;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.util.ValidatorUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.CloseableHttpClient;
import org.eclipse.osgi.util.NLS;

/**
 * Represents the class that encapsulates all logic to authenticate user and replace the original Cookie with the encoded cookies
 *
 */
public class OnPremAuthenticationHandler extends AbstractAuthenticationHandler {

	/**
	 * The logger is named after AuthenticationHandler, not this class, so log configuration must
	 * target that name.
	 */
	private static final String CLASS = AuthenticationHandler.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS);

	private String mailServerHost = null;
	private HttpServletResponse servletResponse = null;
	private Cookie authCookies = null;
	/*
	 * Original cookies sent by the client including the cookie used to invoke API to create Auth cookies
	 * All Cookies in this variable CANNOT be encoded
	 */
	private Cookie[] cookies = null;

	/**
	 * Class Constructor
	 * @param mailServerHost -  host of mail server returned by auth API
	 * @param servletResponse - the current http servlet Response
	 * @param cookies - All original cookies sent by the client including the cookie used to invoke API to create Auth cookies.
	 * 					All Cookies in this field will NOT be encoded.
	 */
	public OnPremAuthenticationHandler(String mailServerHost,
							HttpServletResponse servletResponse, Cookie[] cookies) {
		// All three inputs are checked up front because authenticate writes to servletResponse and
		// sends the cookies without further checks.
		if (StringUtils.isBlank(mailServerHost) || servletResponse == null || cookies == null || cookies.length == 0) {
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}
		this.mailServerHost = mailServerHost;
		this.servletResponse = servletResponse;
		this.cookies = cookies;
	}


	/**
	 * Method used to authenticate user through ltpaToken
	 *
	 * @param httpClient
	 * @param uriRequest
	 * @throws ATSAuthenticateException
	 */
	@Override
	public void authenticate(CloseableHttpClient httpClient,
			HttpUriRequest uriRequest
	) throws ATSAuthenticateException {
		final String methodName = "authenticate";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if( isTraceLogging ) {
			logger.entering(CLASS, methodName, new Object[] { httpClient, uriRequest });
		}

		// The URI must be present because its host is used as the cookie domain for the
		// authentication request.
		if (httpClient == null || uriRequest == null || uriRequest.getURI() == null) {
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}

		String serviceProvider = AttachmentServiceUtil.getHostName(uriRequest.getURI().toString());

		if (serviceProvider != null) {

			CloseableHttpResponse response = null;
			try {
				IServiceHttpContextCreator httpContextCreator = new OnPremiseServiceHttpContextCreator();
								
				// The original cookies are re-scoped to the target host's domain before the
				// request so the server receives them.
				HttpClientContext context = httpContextCreator.createHttpContext(cookies, serviceProvider);
				

				response = httpClient.execute(uriRequest, context);

				//Get Cookie in response field
				List<Cookie> ssoCookies = getAuthCookies(response, serviceProvider);

				//encode cookie value
				authCookies = getEncodedAuthCookies(ssoCookies, mailServerHost);

				// The header is built by hand; secure and HttpOnly are always appended whatever
				// the source cookie's flags were.
				String cookieValue = authCookies.getName() + "="	+ authCookies.getValue() + ";" + "domain="
				+ authCookies.getDomain() + ";" + "path=" + authCookies.getPath() + ";" + "secure;" + "HttpOnly";

				// Non-printable ASCII, including CR and LF, makes the whole call fail rather than
				// reach Set-Cookie.
				if(!StringUtils.isAsciiPrintable(cookieValue)){
					String msg = NLS.bind(Messages.NLS_InvalidAuthCookieValue, cookieValue);
					throw new ATSValidationException(msg);
				}

				cookieValue = ValidatorUtils.replace(cookieValue, "\r\n", "");

				servletResponse.setHeader("Set-Cookie", cookieValue);

			} catch (Exception ex) {
				throw new ATSAuthenticateException(
						Messages.NLS_FailToAuthenticateThroughltpatoken, ex);
			} finally {
				// The response is closed whether or not authentication succeeded.
				HttpClientUtils.closeQuietly(response);
			}
		}else{
			throw new ATSAuthenticateException(Messages.NLS_NULLServiceProviderHost);
		}

		if( isTraceLogging ) {
			logger.exiting(CLASS, methodName, authCookies);
		}
	}

	/**
	 * Method used to get the authentication cookies
	 *
	 */
	@Override
	public Cookie[] getCookie() {
		final String methodName = "getCookie";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if( isTraceLogging ) {
			logger.entering(CLASS, methodName);
		}

		Cookie[] result = null;
		// Returns null until authenticate has succeeded; afterwards the original cookies are
		// combined with the encoded auth cookie.
		if( authCookies != null ) {
			result = AttachmentServiceUtil.combineCookie(cookies, authCookies);
		}

		if( isTraceLogging ) {
			logger.exiting(CLASS, methodName, result);
		}
		return result;
	}

}
