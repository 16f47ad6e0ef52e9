/*
 * Serves the bootstrap script built from the /bootstrap.js template by filling in its tags. When
 * the base class initializes, it calls generateDefaultContents, which renders the template with no
 * request, compresses it and caches plain and gzipped copies. generateResponse serves that cache
 * when the request has none of the significant query args. Otherwise it renders the template again
 * for that request, without compression. Both paths go through replaceTags, so a new tag must be
 * added there.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import com.google.gson.Gson;
import com.hcl.pim.util.StringUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Provides the bootstrap script.
 */
public class BootstrapPage extends DefaultContentBase implements Constants {
	
	private static final String CLASS_NAME = BootstrapPage.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	static final String BOOTSTRAP_FILE_PATH = "/bootstrap.js";
	static final String BROWSER_DETECT_SCRIPT_NAME_TEMPLATE = "browser_detect-%s.js";
	static final String BROWSER_DETECT_SCRIPT_URL_TAG = "BROWSER_DETECT_SCRIPT_URL";

	/**
	 * Passed with the request to RequestUtil.getBuildInfo when the browser-detect script URL is
	 * built.
	 */
	private final SequoiaEntryServlet servlet;

	public BootstrapPage(SequoiaEntryServlet servlet) {
		super();
		this.servlet = servlet;
	}

	/**
	 * Returns the contents to be used for default (in the case of no query args) bootstrap page.
	 */
	@Override
	protected byte[] generateDefaultContents() throws ServletException {

		final String sourceMethod = "generateDefaultContents";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}

		String template = ResponseUtil.getLocalResource(BOOTSTRAP_FILE_PATH);

		// The request is null here so the cached default does not depend on any one request.
		byte[] result = ResponseUtil.getJavaScriptCompressor().compress(replaceTags(null, template)).getBytes(Charset.forName("UTF-8"));

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Writes the bootstrap script to the response, using the default contents when possible.
	 */
	public void generateResponse(HttpServletRequest servletRequest, HttpServletResponse servletResponse) throws ServletException {

		final String sourceMethod = "generateResponse";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { servletRequest, servletResponse });
		}

		int status = HttpServletResponse.SC_METHOD_NOT_ALLOWED;

		try {

			// Null when a significant query arg is present or no default was cached. A non-null
			// value may already be gzipped, and in that case the base class has set the
			// Content-Encoding header.
			byte[] responseBytes = getDefaultResponseBytes(servletRequest, servletResponse);

			if (responseBytes == null) {
				String template = ResponseUtil.getLocalResource(BOOTSTRAP_FILE_PATH);
				// Rendered for this request so that its query args can change the build info. This
				// path skips the JavaScript compressor.
				responseBytes = replaceTags(servletRequest, template).getBytes(Charset.forName("UTF-8"));
			}

			servletResponse.setContentType("application/javascript; charset=UTF-8");

			// The status is set to OK only after the body is written. Any exception goes to
			// ResponseUtil.sendError instead.
			ResponseUtil.writeResponse(servletResponse, responseBytes);
			status = HttpServletResponse.SC_OK;
			servletResponse.setStatus(status);

		} catch (Exception ex) {

			ResponseUtil.sendError(servletResponse, sourceMethod, ex);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}

	}

	public String replaceTags(HttpServletRequest request, String template) {
		final String sourceMethod = "replaceTags";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { request, template });
		}
		Map<String, String> tagReplaceContentsMap = new HashMap<String, String>();
		BuildInfo buildInfo = RequestUtil.getBuildInfo(servlet, request);
		tagReplaceContentsMap.put(BROWSER_DETECT_SCRIPT_URL_TAG,
				RequestUtil.buildWebpackUrl(buildInfo, BROWSER_DETECT_SCRIPT_NAME_TEMPLATE));

		// Gson writes this as the JSON array ["build","local","user","fake-version"], the same
		// list the server uses to decide whether the cached default applies.
		tagReplaceContentsMap.put("SIGNIFICANT_QUERY_ARGS",
				new Gson().toJson(significantQueryArgs));

		String contents = StringUtil.replaceTags(template, tagReplaceContentsMap);
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, contents);
		}
		return contents;
	}

}
