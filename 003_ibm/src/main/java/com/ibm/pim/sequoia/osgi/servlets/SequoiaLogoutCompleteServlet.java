/*
 * Answers GET and HEAD after logout by passing a redirect target to ResponseUtil.writeResponse as
 * the body of an uncached text/html response; in a development environment the request is proxied
 * instead. The target comes from the ini parameter "iNotes_WA_LogoutRedirect" and defaults to
 * "/verse". The request query is appended only for experiment requests, and the result is checked
 * by parsing it as a URI. Any exception during response generation goes to ResponseUtil.sendError.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import com.ibm.pim.sequoia.osgi.dev.DevUtil;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class SequoiaLogoutCompleteServlet extends OsgiServletBase implements Constants
{
	private static final String			 CLASS_NAME		 = SequoiaLogoutCompleteServlet.class.getName();
	private static final Logger			 LOGGER				= Logger.getLogger(CLASS_NAME);

	private static final long			 serialVersionUID	= 1L;

	static final String					 VALIDATION_SCHEME	= "Logout-redirect-uri-scheme";
	static final String					 VALIDATION_CTX		= "Logout-redirect-to-path-and-query";

	/**
	 * Service fetched once, when the servlet object is constructed, and reused for every request.
	 */
	final ISaaSSequoiaService			 saasSequoiaService	= SaaSSequoiaServiceFactory
			.getInstance();

	/**
	 * Set only in a development environment; when set, every request is proxied and no redirect is
	 * computed.
	 */
	private DevUtil.HttpProxy devProxy;

	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public SequoiaLogoutCompleteServlet() {
		super();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.servlet.GenericServlet#init()
	 */
	@Override
	public void init() throws ServletException
	{
		super.init();
		if( DevUtil.isDevEnv() ) {
			devProxy = new DevUtil.HttpProxy();
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.
	 * HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		String sourceMethod = "doGet"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { req, resp });
		}

		generateResponse(req, resp);

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.servlet.http.HttpServlet#doHead(javax.servlet.http.
	 * HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected void doHead(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		String sourceMethod = "doHead"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { req, resp });
		}

		// HEAD follows the same path as GET, so headers and body are produced the same way.
		generateResponse(req, resp);

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	public void generateResponse(HttpServletRequest servletRequest, HttpServletResponse servletResponse) throws ServletException
	{
		String sourceMethod = "generateResponse"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { servletRequest, servletResponse });
		}

		try {
			if (devProxy != null) {
				devProxy.proxyRequest(servletRequest, servletResponse);
				return;
			}

			// The target comes from configuration that can change, so the response forbids
			// caching.
			servletResponse.setHeader("Cache-Control", "no-cache, no-store");
			servletResponse.setContentType("text/html; charset=UTF-8");
			ResponseUtil.writeResponse(servletResponse, getRedirectUrl(servletRequest));
		}

		catch (Exception t) {
			ResponseUtil.sendError(servletResponse, sourceMethod, t);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	/**
	 * Gets the redirection url value after logout from the notes.ini</br>
	 * redirect url can be external also.
	 */
	private String getRedirectUrl(HttpServletRequest request)
	{
		String sourceMethod = "getRedirectUrl"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}

		// A missing or empty "iNotes_WA_LogoutRedirect" value falls back to "/verse"; a configured
		// value may also be an absolute external URL.
		Map<String, String> batchNotesParameters = saasSequoiaService.getBatchNotesIniParameters();
		String result = batchNotesParameters.get("iNotes_WA_LogoutRedirect");
		if (StringUtils.isEmpty(result)) {
			result = "/verse"; // default
		}
		// Only experiment requests get their query forwarded. "/verse" with query "a=1" becomes
		// "/verse?a=1", while a target that already holds "?" gets "&a=1" appended.
		if (RequestUtil.isExperiments(request)) {
			String query = request.getQueryString();
			if (query != null && !query.isEmpty()) {
				result += ((result.contains("?")) ? "&" : "?") + query;
			}
		}

		// Parsing rejects malformed targets, such as one containing a space; the whole value,
		// forwarded query included, is then replaced by "/verse".
		try {
			// validate the URL syntax
			URI redirectURI = new URI(result);
			result = redirectURI.toString();
		} catch (URISyntaxException e) {
			LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, "Logout redirect URL is not a valid");
			result = "/verse"; // default
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}

		return result;
	}
}
