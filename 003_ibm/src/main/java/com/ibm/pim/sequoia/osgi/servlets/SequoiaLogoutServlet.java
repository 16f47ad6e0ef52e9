/*
 * Handles the logout request, proxying it in a development environment. Otherwise only on-premises
 * servers whose request passes RequestUtil.isVerseLogoutEnabled go on; the rest get a
 * NotFoundException, which ResponseUtil.sendError turns into the response. A passing request gets
 * no-cache headers, an optional Clear-Site-Data header from the ini key
 * "VOP_Logout_ClearSiteDataHeader" and expiring copies of a fixed cookie list. For GET, the logout
 * page loaded once in init is written as the body, while HEAD gets the headers and cookies alone.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import com.hcl.pim.NotFoundException;
import com.ibm.pim.sequoia.osgi.dev.DevUtil;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class SequoiaLogoutServlet extends OsgiServletBase implements Constants
{
	private static final String			 CLASS_NAME		 = SequoiaLogoutServlet.class.getName();
	private static final Logger			 LOGGER				= Logger.getLogger(CLASS_NAME);

	private static final long			 serialVersionUID	= 1L;

	/**
	 * Resource path that ResponseUtil.getLocalResource loads once in init as the logout page body.
	 */
	protected static final String 		LOGOUT_PAGE_FILE_PATH = "/logout.html";

	final ISaaSSequoiaService			 saasSequoiaService	= SaaSSequoiaServiceFactory
			.getInstance();

	/**
	 * Cookies expired on every successful logout, each sent with path "/" and no domain; a cookie
	 * the browser holds under another path or domain does not match these.
	 */
	static final String[] cookieNames = {
			"user_pref",
			"Shimmer",
			"iwaSSL",
			"iwaSSL2",
			"DomTimeZonePrfM",
			"ckCsrfToken",
			"ibmpermanentpen",
			"entitlements",
			"com.ibm.ic.share.fileviewer.enabled", };

	/**
	 * Logout page body; it stays null in a development environment, where requests are proxied and
	 * it is never written.
	 */
	protected String template;

	private DevUtil.HttpProxy devProxy;

	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public SequoiaLogoutServlet() {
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
		else {
			template = ResponseUtil.getLocalResource(LOGOUT_PAGE_FILE_PATH);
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
			// Proxying comes before these checks, so in a development environment requests are
			// forwarded even where the checks would answer Not Found.
			if (!saasSequoiaService.isOnPremises()) {
				throw new NotFoundException("Not an on-prem server.  Returning status Not Found");
			}
			// Both refusals throw NotFoundException, which the catch below hands to
			// ResponseUtil.sendError; no headers or cookies are set in that case.
			if (!RequestUtil.isVerseLogoutEnabled(servletRequest)) {
				throw new NotFoundException("Verse Logout is not enabled.");
			}

			// All headers and cookies are set before any body is written, since they cannot change
			// once the response is committed.
			servletResponse.setHeader("Cache-Control", "no-cache, no-store");
			// Add the clear data header
			setClearSiteDataHeader(servletResponse);

			// Remove cookies that we can remove on the client side
			clearCookies(servletResponse);

			// HEAD requests get the same headers and expired cookies, but no body.
			if ("GET".equals(servletRequest.getMethod())) {
				writeResponse( servletRequest, servletResponse );
			}
		}

		catch (Exception t) {
			ResponseUtil.sendError(servletResponse, sourceMethod, t);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	private void writeResponse( HttpServletRequest servletRequest, HttpServletResponse servletResponse ) throws IOException 
	{
		String sourceMethod = "writeResponse"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { servletResponse });
		}
		servletResponse.setContentType("text/html; charset=UTF-8");
		ResponseUtil.writeResponse(servletResponse, template);

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	private void setClearSiteDataHeader(HttpServletResponse resp)
	{
		String sourceMethod = "maybeSetClearSiteData"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, resp);
		}
		Map<String, String> iniMap = saasSequoiaService.getBatchNotesIniParameters();
		// The configured value is copied verbatim into Clear-Site-Data; a missing or empty value
		// leaves the header out.
		String headerValue = iniMap.get("VOP_Logout_ClearSiteDataHeader");
		if (!StringUtils.isEmpty(headerValue)) {
			if (isTraceLogging) {
				LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "clearing site data");
			}
			resp.setHeader("Clear-Site-Data", headerValue);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	private void clearCookies(HttpServletResponse resp)
	{
		String sourceMethod = "clearCookies"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if(isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { resp } );
		}

		for (String name : cookieNames)
		{
			// Each listed name gets a fresh empty cookie at path "/", one Set-Cookie header per
			// name, so nine headers per logout.
			Cookie cookie = new Cookie(name, "");
			cookie.setPath("/");
			cookie.setMaxAge(0); // This tells the browser to remove the cookie
			resp.addCookie(cookie);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}
}
