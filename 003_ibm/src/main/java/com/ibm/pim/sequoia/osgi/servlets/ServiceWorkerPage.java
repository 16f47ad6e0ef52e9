package com.ibm.pim.sequoia.osgi.servlets;

import com.google.gson.Gson;
import com.hcl.pim.BadRequestException;
import com.hcl.pim.NotFoundException;
import com.hcl.pim.util.StringUtil;
import com.ibm.pim.sequoia.osgi.dev.DevUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves the Service Worker script, generated from the webpacked service worker template with its tags replaced.
 **/
public class ServiceWorkerPage extends DefaultContentBase implements Constants {

	private static final String CLASS_NAME = ServiceWorkerPage.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/** Packaged service worker file name (webpack; formatted with the client build). */
	public static final String WEBPACKED_SERVICE_WORKER_FILENAME = "webpacked-service-worker-%s.js";

	/** Cache-Control header value for the service worker script. */
	public static final String CACHE_CONTROL_VALUE = "no-cache, no-store, max-age=0, must-revalidate";

	/** Template tags for the webpacked service worker. */
	public static final String SIGNIFICANT_QUERY_ARGS_TAG = "SIGNIFICANT_QUERY_ARGS";
	public static final String INDEX_PAGE_URL_TAG = "INDEX_PAGE_URL";
	public static final String FAKE_VERSION_TAG = "FAKE_VERSION";
	public static final String INDEX_PAGE_SIG_TAG = "INDEX_PAGE_SIG";
	public static final String BOOTSTRAP_SCRIPT_URL_TAG = "BOOTSTRAP_SCRIPT_URL";
	public static final String HOST_TAG = "HOST";
	public static final String CLIENT_BUILD_TAG = "CLIENT_BUILD";
	public static final String SERVER_BUILD_TAG = "SERVER_BUILD";
	public static final String VERSE_VERSION_TAG = "VERSE_VERSION";

	/** Matches URLs served from localhost, e.g. the webpack dev server. */
	private static final Pattern LOCALHOST_PAT = Pattern.compile("^https?://localhost(:|$)");

	// Reference to the associated servlet.
	private final SequoiaEntryServlet servlet;

	/**
	 * Constructor.
	 * 
	 * @param servlet Servlet to which this will be associated.
	 */
	protected ServiceWorkerPage(SequoiaEntryServlet servlet) {
		super();
		this.servlet = servlet;
	}

	/**
	 * Generates and returns the default content that will be used for this instance's document object.
	 * 
	 * @return Array of bytes to be used as the page bytes for this object's document.
	 * @throws ServletException If there's an issue generating content.
	 */
	@Override
	protected byte[] generateDefaultContents() throws ServletException {
		final String sourceMethod = "generateDefaultContents";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) LOGGER.entering(CLASS_NAME, sourceMethod);

		// The service worker is packaged by webpack; get the URL for the packaged worker.
		BuildInfo buildInfo = RequestUtil.getBuildInfo(servlet, null);
		// Built from the client build with no request, e.g. client build "123" gives
		// "webapp/webpack-source/dist/webpacked-service-worker-123.js".
		final String resourceUrl = String.format("webapp/webpack-source/dist/" + WEBPACKED_SERVICE_WORKER_FILENAME, buildInfo.getClientBuild());

		// The default service worker script is read from the local resources; /verse/dist is
		// served from webapp/webpack-source/dist.
		String contents = ResponseUtil.getLocalResource(resourceUrl);
		// Replacing tags with a null request leaves INDEX_PAGE_URL as plain "/verse", since query
		// arguments cannot be read.
		byte[] result = replaceTags(null, contents, "/verse/dist", buildInfo).getBytes(Charset.forName("UTF-8"));

		if (isTraceLogging) LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		return result;
	}

	/**
	 * Generate the response for GET requests for the Service Worker script.
	 * 
	 * @param servletRequest
	 * @param servletResponse
	 * @throws ServletException
	 */
	public void generateResponse(final HttpServletRequest servletRequest, final HttpServletResponse servletResponse) throws ServletException {
		final String sourceMethod = "generateResponse";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { servletRequest, servletResponse });

		try {
			// Both checks run before any header is set, so a refused request carries none of the
			// service worker headers.
			if (!RequestUtil.isServiceWorkerEnabled(servletRequest)) {
				throw new NotFoundException("Service worker not enabled");
			}
			if (!"script".equals(servletRequest.getHeader("Service-Worker"))) {
				// Should always have this header; bail if we don't.
				throw new BadRequestException("Service-Worker header not present");
			}
			setResponseHeaders(servletRequest, servletResponse);
			byte[] responseBytes = null;
			// With the dev server in use the cached default is skipped so the template is fetched
			// fresh every request; otherwise a null default also falls through to the live fetch.
			if (!DevUtil.isUseWebpackDevServer()) {
				// Default/fallback content.
				responseBytes = getDefaultResponseBytes(servletRequest, servletResponse);
			}
			if (responseBytes == null) {
				BuildInfo buildInfo = RequestUtil.getBuildInfo(servlet, servletRequest);

				final String resourceUrl = RequestUtil.buildWebpackUrl(buildInfo, WEBPACKED_SERVICE_WORKER_FILENAME);
				final String serviceWorkerTemplate = getServiceWorkerResource(resourceUrl);

				// Remove last path in URL to get host for /verse/...
				String host = resourceUrl.substring(0, resourceUrl.lastIndexOf("/"));
				final String serviceWorkerContents = replaceTags(servletRequest, serviceWorkerTemplate, host, buildInfo);
				responseBytes = serviceWorkerContents.getBytes(Charset.forName("UTF-8"));
			}

			// And, write it out.
			ResponseUtil.writeResponse(servletResponse, responseBytes);
		} catch (final Exception t) {
			ResponseUtil.sendError(servletResponse, sourceMethod, t);
		}

		if (isTraceLogging) LOGGER.exiting(CLASS_NAME, sourceMethod);
	}

	/**
	 * Replace tags in the Service Worker template using the given {@link BuildInfo}.
	 * 
	 * @param request
	 * @param template String containing the tags that need to be replaced.
	 * @param host
	 * @param buildInfo
	 * @return {@link String} containing the final Service Worker contents, with all template tags replaced.
	 * @throws ServletException If there is an issue obtaining or serializing data needed for the tags.
	 */
	protected String replaceTags(HttpServletRequest request, String template, String host, BuildInfo buildInfo) throws ServletException {
		final String sourceMethod = "replaceTags";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { request, template, host, buildInfo });

		// Replace all the template tags in the Service Worker file with build-specific contents.
		Map<String, String> tagReplaceContentsMap = new HashMap<String, String>();
		tagReplaceContentsMap.put(HOST_TAG, host);
		tagReplaceContentsMap.put(SERVER_BUILD_TAG, buildInfo.getServerBuild());
		tagReplaceContentsMap.put(CLIENT_BUILD_TAG, buildInfo.getClientBuild());
		tagReplaceContentsMap.put(VERSE_VERSION_TAG, buildInfo.getVerseVersion());
		tagReplaceContentsMap.put(FAKE_VERSION_TAG, buildInfo.getFakeVersion());

		// Escape the quotes in the JSON for embedding in the template.
		String significantQueryArgsJson = new Gson().toJson(IndexPage.significantQueryArgs).replace("\"", "\\\"");
		tagReplaceContentsMap.put(SIGNIFICANT_QUERY_ARGS_TAG, significantQueryArgsJson);

		String indexUrl = getTrimmedIndexPageUrl(request);
		tagReplaceContentsMap.put(INDEX_PAGE_URL_TAG, indexUrl);

		String indexPageSig = buildInfo.getBuildNumMarkup();
		// Escaped for the same reason as the query args; a null build markup would throw here.
		tagReplaceContentsMap.put(INDEX_PAGE_SIG_TAG, indexPageSig.replace("\"", "\\\""));

		String bootstrapScriptUrl = "/verse/" + String.format("bootstrap-%s.js", servlet.getBuildIdentifier());
		tagReplaceContentsMap.put(BOOTSTRAP_SCRIPT_URL_TAG, bootstrapScriptUrl);

		String result = StringUtil.replaceTags(template, tagReplaceContentsMap);

		if (isTraceLogging) LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		return result;
	}

	/**
	 * Get Service Worker script resource contents based on url param. i.e. /verse/dist, localhost, or relative to the server.
	 * 
	 * @param resourceUrl
	 * @return the contents of the Service Worker script resource
	 * @throws IOException
	 * @throws ServletException
	 */
	protected String getServiceWorkerResource(String resourceUrl) throws IOException, ServletException {
		final String sourceMethod = "getServiceWorkerResource";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { resourceUrl });

		// The webpack dev server is in use, so we must get our webpack script from localhost's server.
		if (resourceUrl.startsWith("/verse/dist/") && DevUtil.isUseWebpackDevServer()) {
			resourceUrl = "https://localhost:41735/" + resourceUrl.substring("/verse/dist/".length());
		}

		String result;
		if (resourceUrl.startsWith("/verse/dist/")) {
			// Local resource; strip the query string first.
			resourceUrl = resourceUrl.replaceAll("\\?.*$", "");
			result = ResponseUtil.getLocalResource(resourceUrl.replace("/verse/dist/", "webapp/webpack-source/dist/"));
		} else if (LOCALHOST_PAT.matcher(resourceUrl).find()) {
			// Served from localhost; get it from there.
			result = DevUtil.getResourceAsString(resourceUrl);
		} else {
			// Inside the server.
			result = servlet.getservletCache().get(resourceUrl);
		}

		if (isTraceLogging) LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		return result;
	}

	/**
	 * Get path to index page that does not contain insignificant query args.
	 * 
	 * @return trimmed path to index page
	 */
	private String getTrimmedIndexPageUrl(HttpServletRequest request) {
		final String sourceMethod = "getTrimmedIndexPageUrl";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { request });

		StringBuffer indexPageUrl = new StringBuffer("/verse");
		String queryString = request != null ? request.getQueryString() : null;
		if (!StringUtils.isEmpty(queryString)) {
			String[] args = queryString.split("&");
			List<String> significantArgs = new ArrayList<String>();
			for (String arg : args) {
				// Compares only the part before "=", so "foo" and "foo=1" both count as argument
				// "foo"; values stay as received, without decoding.
				if (IndexPage.significantQueryArgs.contains( arg.split("=")[0] )) {
					significantArgs.add(arg);
				}
			}

			if (significantArgs.size() > 0) {
				// Collect the args together as a sorted, joined alphabetical list. This guarantees we cache the page for
				// the same args regardless of the order in which we receive them.
				Collections.sort(significantArgs);
				indexPageUrl.append("?").append(StringUtils.join(significantArgs, "&"));
			}
		}

		if (isTraceLogging) LOGGER.exiting(CLASS_NAME, sourceMethod, indexPageUrl.toString());
		return indexPageUrl.toString();
	}

	/**
	 * Set response headers.
	 * 
	 * @param request
	 * @param response
	 */
	private void setResponseHeaders(HttpServletRequest request, HttpServletResponse response) {
		final String sourceMethod = "setResponseHeaders";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { request, response });

		// Mime type for Service Worker.
		response.setContentType("application/javascript");

		// Cache-Control headers.
		response.setHeader("Cache-Control", CACHE_CONTROL_VALUE);

		// Allowed scope of the service worker.
		response.setHeader("Service-Worker-Allowed", "/verse");

		// Clear site data header if needed.
		ResponseUtil.maybeSetClearSiteData(response);

		if (isTraceLogging) LOGGER.exiting(CLASS_NAME, sourceMethod);
	}
}
