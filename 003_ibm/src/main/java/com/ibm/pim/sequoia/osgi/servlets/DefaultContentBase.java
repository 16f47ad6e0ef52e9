package com.ibm.pim.sequoia.osgi.servlets;

import com.google.common.collect.ImmutableList;
import com.ibm.pim.sequoia.osgi.dev.DevUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base for responses for which there is one default content.
 */
public abstract class DefaultContentBase {

	private static final String CLASS_NAME = DefaultContentBase.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * Query args that determine the "default" content, i.e. if none present use it.
	 */
	static final List<String> significantQueryArgs = ImmutableList.copyOf(Arrays.asList("build", "local", "user", "fake-version"));

	/**
	 * Subclass should override to return the contents of the default page to send (in the case of no query args).
	 */
	protected abstract byte[] generateDefaultContents() throws ServletException;

	/**
	 * Null means no default is cached. In that case isDefaultRequest is always false and every
	 * response is built per request.
	 */
	protected byte[] defaultContents;

	/**
	 * GZIP-compressed copy of the default contents.
	 */
	protected byte[] gzippedDefaultContents;

	/**
	 * Initializes the default response.
	 * 
	 * If in dev or using dev server, set to null to force the default generation to be skipped.
	 */
	void init() throws ServletException {

		final String sourceMethod = "init";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}

		// Leaving both fields null makes every request regenerate the content, so dev changes show
		// up without a restart.
		if (DevUtil.isDevEnv() || DevUtil.isUseWebpackDevServer()) {
			gzippedDefaultContents = null;
			defaultContents = null;
		} else {
			// Both arrays are filled together, so the gzipped copy exists whenever the plain one
			// does.
			defaultContents = generateDefaultContents();
			gzippedDefaultContents = ResponseUtil.gzip(defaultContents);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	/**
	 * Returns the default response bytes if the request is a default request, i.e. no significant query params exist;
	 * the gzipped bytes are returned if the client supports that encoding. Otherwise returns null.
	 */
	protected byte[] getDefaultResponseBytes(HttpServletRequest request, HttpServletResponse response) {

		final String sourceMethod = "getDefaultResponseBytes";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { request });
		}

		byte[] responseBytes = null;
		if (isDefaultRequest(request)) {
			if (RequestUtil.isGzipEncoding(request)) {
				responseBytes = gzippedDefaultContents;
				// The header is set only when the gzipped bytes are chosen. The caller must write
				// exactly these bytes.
				response.setHeader("Content-Encoding", "gzip");
			} else {
				responseBytes = defaultContents;
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, responseBytes);
		}
		return responseBytes;
	}

	/**
	 * Detects if the default page (initialized via generateDefaultContents()) can be served for the request.
	 */
	protected boolean isDefaultRequest(HttpServletRequest request) {
		final String sourceMethod = "isDefaultRequest";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { request });
		}
		Set<?> paramNames = request.getParameterMap().keySet();

		// The result is true only when a default is cached and no significant arg is present. For
		// example, "?foo=1" is served the default and "?build=x" is not.
		boolean result = !(defaultContents == null || (paramNames.size() != 0 && !Collections.disjoint(paramNames, significantQueryArgs)));

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}
}
