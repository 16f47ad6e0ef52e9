package com.ibm.pim.sequoia.osgi.servlets;

import com.ibm.pim.sequoia.osgi.dev.DevUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This servlet serves a client resource in a Sequoia bundle based on the configuration value of the 'resource'
 * init-param.
 */
public class SequoiaResourceServlet extends OsgiServletBase implements IExecutableExtension {

	private static final String clazz = SequoiaResourceServlet.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);
	private static final long serialVersionUID = 1L;

	/** The name of the resource where the resource will be located */
	private String resourceName;

	/** True to restrict access to requests with experiments enabled */
	private boolean restrict = false;

	/** A HashMap with response headers configured by the init-params */
	private HashMap<String, String> initResponseHeaders;

	// Maps file extensions to mime-types.
	private final MimetypesFileTypeMap typeMap = new MimetypesFileTypeMap();

	// Proxy to the webpack-dev-server, if it is in use.
	private DevUtil.HttpProxy devProxy;

	/**
	 * Construct the servlet.
	 */
	public SequoiaResourceServlet() {

		// Loaded once per instance; without a mime.types on the classpath the map keeps only its
		// built-in defaults, and a read error keeps whatever lines were added before it.
		final URL url = SequoiaResourceServlet.class.getClassLoader().getResource("META-INF/mime.types");
		if (url != null) {

			// Read mime types into the MimeTypeFileMap from one of the mime.types files in the classpath.
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(url.openStream()));
				String line;
				while ((line = reader.readLine()) != null) {
					typeMap.addMimeTypes(line);
				}
			} catch (final IOException e) {
				if (logger.isLoggable(Level.WARNING)) {
					logger.log(Level.WARNING, e.getMessage(), e);
				}
			} finally {
				if (reader != null) {
					IOUtils.closeQuietly(reader);
				}
			}
		}
	}

	/**
	 * @see javax.servlet.GenericServlet#init()
	 */
	@Override
	public void init() throws ServletException {
		final String sourceMethod = "init";
		super.init();

		// The dev proxy decision is made once at init; toggling the dev-server flag later has no
		// effect until the servlet is reinitialized.
		if (DevUtil.isUseWebpackDevServer()) {
			// Proxy static webpack resources to webpack's dev server instead of what's on the classpath.
			devProxy = new DevUtil.HttpProxy("localhost", 41735);
			devProxy.setUrlMapper(new DevUtil.UrlMapper() {
				@Override
				public String map(String url) {
					// Strips the "/verse/dist/" prefix, so "/verse/dist/app.js" is requested from
					// the dev server as "/app.js".
					return url.replace("/verse/dist/", "/");
				}
			});
			logger.logp(Level.INFO, clazz, "init", "Proxying requests for static webpack resources to localhost:41735");
		}
	}

	/**
	 * Accept GET requests broadcasted from the WebContainer that matches this servlet's servlet mapping.
	 * 
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected void doGet(final HttpServletRequest servletRequest, final HttpServletResponse servletResponse) throws ServletException, IOException {

		final String sourceMethod = "doGet";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, sourceMethod, new Object[] { servletRequest, servletResponse });
		}

		if (devProxy != null) {
			// Hand off our request to the webpack-dev-server instance.
			devProxy.proxyRequest(servletRequest, servletResponse);
		} else {
			// Serve from within the bundle, normally.
			generateResponse(servletRequest, servletResponse);
		}

		if (isTraceLogging) {
			logger.exiting(clazz, sourceMethod);
		}
	}

	/**
	 * Generate the response to GET requests {@link #doGet(HttpServletRequest, HttpServletResponse)}
	 * 
	 * @param servletRequest
	 * @param servletResponse
	 * @throws ServletException
	 */
	private void generateResponse(final HttpServletRequest servletRequest, final HttpServletResponse servletResponse) throws ServletException {
		final String sourceMethod = "generateResponse";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, sourceMethod, new Object[] { servletRequest, servletResponse });
		}

		try {

			// 1. Set initialized response headers first in case respond headers can't locate a resource
			// correctly.
			setInitResponseHeaders(servletResponse, initResponseHeaders);

			String resourcePath;
			if (resourceName.endsWith("/")) {
				// Treat '/' as special case and leverage the pathInfo to determine the actual resource,
				// which is resourceName + pathInfo.
				final String pathInfo = servletRequest.getPathInfo().substring(1);

				// The operators bind as (map file and source maps off) or (restricted and
				// experiments off), so a restricted servlet refuses every path, maps included,
				// unless experiments are on.
				if (pathInfo.endsWith(".map") && !RequestUtil.isSourceMaps(servletRequest) || restrict && !RequestUtil.isExperiments(servletRequest)) {
					// Not permitted to browse source maps or experiments.
					servletResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
					return;
				}

				resourcePath = resourceName + pathInfo;

				// Make sure we can't access resources outside the resource directory.
				// e.g. //mail/mail/abcd/../../shared/sequoia-mail.css
				final String normalized = URI.create(resourcePath).normalize().getPath();
				// The check compares against the raw resourceName, so a path that normalizes to a
				// sibling directory sharing the prefix still passes; only a climb above the prefix
				// is refused. For "mail/" plus "abcd/../../shared/x.css" the normalized path is
				// "shared/x.css" and gets 403.
				if (!normalized.startsWith(resourceName)) {
					servletResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
					return;
				}
			} else {
				resourcePath = resourceName;
			}

			// 2. Open an input stream for the requested resource, which requires the last modified time.
			boolean isGzip = RequestUtil.isGzipEncoding(servletRequest);
			// Tries the ".gz" sibling first when the client accepts gzip, so "app.js" is looked up
			// as "app.js.gz" before falling back to the plain file.
			URL url = SequoiaResourceServlet.class.getClassLoader().getResource(resourcePath + (isGzip ? ".gz" : ""));
			if (url == null && isGzip) {
				// Fall back to non-gzipped version of file since we don't expect .gz to be available
				// for all files in all environments.
				isGzip = false;
				url = SequoiaResourceServlet.class.getClassLoader().getResource(resourcePath);
			}

			if (url == null) {
				// 404
				throw new FileNotFoundException(resourcePath);
			}

			final URLConnection connection = url.openConnection();
			final long lastModifiedTime = connection.getLastModified();  // Unix epoch millis as long type.
			final InputStream in = connection.getInputStream();

			if (logger.isLoggable(Level.FINER)) {
				logger.log(Level.FINER, "The lastModifiedTime of resource '" + resourceName + "' is " + lastModifiedTime);
			}

			// 3. Set the last modified response header other than 304 response status code.
			servletResponse.setDateHeader("Last-Modified", lastModifiedTime);

			// 4. Set 304 response status code and let browser read the cached resource if nothing has changed since it was last requested.
			// Because HTTP's expiration is granular to seconds and the result of getLastModified()
			// is granular to milliseconds, I add 1000 milliseconds as the time tolerance between these 2 times.
			if (Math.abs(servletRequest.getDateHeader("If-Modified-Since") - lastModifiedTime) < 1000) {
				servletResponse.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
				IOUtils.closeQuietly(in);
			} else {

				// 5. Set the content-type response header.
				String contentType = URLConnection.guessContentTypeFromName(resourcePath);
				if (contentType == null) {
					// Doesn't look up .js, .txt, .md, etc., so first try default stuff.
					contentType = typeMap.getContentType(resourcePath);
				}
				// Both lookups may fail to be specific; the activation map falls back to its
				// default type rather than null.
				servletResponse.setContentType(contentType);

				// 6. We're here because we're either not using gzip or we are and using a .gz version of the
				// resource; if the latter then set the content-encoding header
				if (isGzip) {
					servletResponse.addHeader("Content-Encoding", "gzip");
				}

				// 7. Set the content length response header if we have a valid value for content length.
				final int contentLength = connection.getContentLength();
				// getContentLength reports -1 when the length is unknown or exceeds an int; the
				// container then picks chunked or buffered output.
				if (contentLength != -1) {
					servletResponse.setContentLength(contentLength);
				}

				// 8. Deliver the resource to the servlet response's output stream.
				final OutputStream out = servletResponse.getOutputStream();

				try {
					IOUtils.copy(in, out);
				} catch (final IOException ex) {
					if (logger.isLoggable(Level.WARNING)) {
						logger.log(Level.WARNING, "Fail to copy the content of resource '" + url + "' into the servlet response's output stream.", ex);
					}
				} finally {
					IOUtils.closeQuietly(in);
					IOUtils.closeQuietly(out);
				}
			}
		} catch (final FileNotFoundException ex) {
			servletResponse.setStatus(HttpServletResponse.SC_NOT_FOUND);
		} catch (final Exception e) {
			if (logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING, "Fail to generate the response for the resource servelt " + resourceName + " with pathInfo '" + servletRequest.getPathInfo() + "'.",
						e);
			}
			throw new ServletException(e);
		}

		if (isTraceLogging) {
			logger.exiting(clazz, sourceMethod);
		}
	}

	/**
	 * Sets the response headers on the given servlet response associated with this servlet. This is configured by the mapping file with init-params.
	 * 
	 * @param servletResponse
	 * @param initResponseHeaders
	 */
	private void setInitResponseHeaders(final HttpServletResponse servletResponse, final HashMap<String, String> initResponseHeaders) {

		final String sourceMethod = "setInitResponseHeaders";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, sourceMethod, new Object[] { servletResponse, initResponseHeaders });
		}

		if (servletResponse == null) {
			throw new IllegalArgumentException("Parameter 'servletResponse' can't be NULL!");
		}

		if (initResponseHeaders == null) {
			throw new IllegalArgumentException("Parameter 'initResponseHeaders' can't be NULL!");
		}

		final Iterator<Map.Entry<String, String>> iter = initResponseHeaders.entrySet().iterator();
		while (iter.hasNext()) {
			final Map.Entry<String, String> entry = iter.next();
			final String headerName = entry.getKey();
			final String headerValue = entry.getValue();

			if (headerName != null && headerValue != null) {
				servletResponse.setHeader(headerName, headerValue);
			}
		}

		if (isTraceLogging) {
			logger.exiting(clazz, sourceMethod);
		}
	}

	/**
	 * IExecutableExtension implementation
	 * 
	 * @see org.eclipse.core.runtime.IExecutableExtension#setInitializationData(org.eclipse.core.runtime.IConfigurationElement, java.lang.String,
	 *      java.lang.Object)
	 */
	@Override
	public void setInitializationData(final IConfigurationElement config, final String propertyName, final Object data) throws CoreException {

		final String sourceMethod = "setInitializationData";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, sourceMethod, new Object[] { config, propertyName, data });
		}

		// parse the mapping file configurations for the init-params
		super.setInitializationData(config, propertyName, data);

		// When no init-param children exist, initResponseHeaders and resourceName stay null and
		// every later GET fails in generateResponse.
		final IConfigurationElement[] children = config.getChildren("init-param");

		if (children != null) {

			// A fresh map on each call, so headers from an earlier configuration are dropped.
			initResponseHeaders = new HashMap<String, String>();

			// Iterate all configuration elements with the name of "init-param"
			for (final IConfigurationElement child : children) {

				final String name = child.getAttribute("name");
				final String value = child.getAttribute("value");

				if ("response-header".equals(name) && value != null) {

					// Get the header name and header value, for examples:
					//
					// <init-param>
					// <param-name>response-header</param-name>
					// <param-value>Access-Control-Allow-Methods:GET</param-value>
					// </init-param>
					//
					final int index = value.indexOf( ":" );

					if ( index == -1 ) {

						final String errMsg = "There is a configuration error for the init-param 'response-header'. Its invalid value '"
								+ value
								+ "' causes a core exception. You should use semicolon to separate the header name and value.";

						final IStatus status = new Status(IStatus.ERROR, "BUNDLE_ID", errMsg);

						// Throw a core exception in order to let the mapping file display the configuration error on OSGi console.
						final CoreException ex = new CoreException(status);
						throw ex;
					}

					final String headerName = value.substring(0,index);
					final String headerValue = value.substring(index + 1);

					if (headerName != null && headerValue != null) {

						if (logger.isLoggable(Level.CONFIG)) {	
							logger.logp(Level.CONFIG, clazz, sourceMethod, "Set resource servelt's response header for resource '" + resourceName + "': " + headerName + "=" + headerValue);
						}

						initResponseHeaders.put(headerName, headerValue);
					}
				} else if ("resource".equals(name) && value != null) {
					resourceName = value;
				} else if ("restrict".equals(name)) {
					// Any value other than a case-insensitive "true", including a missing one,
					// disables the restriction.
					restrict = Boolean.valueOf(value);
				}
			}

			// Required: generateResponse dereferences resourceName without a null check.
			if (resourceName == null) {
				final String errMsg = "There is no configuration for the init-param 'resource'. You should set a resource name for that init parameter.";
				final IStatus status = new Status(IStatus.ERROR, "BUNDLE_ID", errMsg);

				// Throw a core exception in order to let the mapping file display the configuration error on OSGi console.
				final CoreException ex = new CoreException(status);
				throw ex;
			}
		}

		if (isTraceLogging) {
			logger.exiting(clazz, sourceMethod);
		}
	}
}
