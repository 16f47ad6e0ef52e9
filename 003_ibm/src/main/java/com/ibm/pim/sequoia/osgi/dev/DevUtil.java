/*
 * Development helpers that proxy servlet requests to a remote server and fetch remote resources
 * over one shared HTTP client built at class load. The class load also sets two flags: whether a
 * remote host system property is present, and whether a local dev server answers on a fixed port.
 * The client trusts self-signed certificates. If the client cannot be built, it stays null and the
 * stored failure is thrown by every later proxy or fetch call.
 */
package com.ibm.pim.sequoia.osgi.dev;

import com.ibm.pim.sequoia.osgi.servlets.Constants;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.client.config.CookieSpecs;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.TrustSelfSignedStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;

/**
 * Utilities used during development only.
 */
public class DevUtil implements Constants {
	private static final String CLASS_NAME = DevUtil.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * Remote host to proxy dynamic resources and files to, read from the
	 * system property <code>com.ibm.pim.sequoia_proxy.remotehost</code>.
	 * When it is set, the environment is treated as a development
	 * environment.
	 */
	private static final String defaultRemoteHost = System.getProperty("com.ibm.pim.sequoia_proxy.remotehost");

	private static final String defaultRemotePort = System.getProperty("com.ibm.pim.sequoia_proxy.remoteport");

	private static final String localHost = System.getProperty("org.eclipse.equinox.http.jetty.http.host");

	private static final boolean isDevEnv;
	private static boolean isUseWebpackDevServer = false;

	static {
		// Development mode depends only on the remote host property being present; its value is
		// not checked here.
		isDevEnv = defaultRemoteHost != null;
		String webpackDevServerEnabled = SaaSSequoiaServiceFactory.getInstance().getBatchNotesIniParameters()
			.get("VOP_WebpackDevServerEnabled");
		// The socket probe runs when the remote host is set or the ini parameter is exactly "1";
		// any other value, or a missing one, skips it.
		if (isDevEnv || "1".equals(webpackDevServerEnabled)) {
			/**
			 * If developing against a remote Sequoia instance
			 * (com.ibm.pim.sequoia_proxy.remotehost is defined) or the ini
			 * parameter enables it, check for a running WebpackDevServer by
			 * trying to open a socket
			 */
			Socket s = null;
			try {
				// Any exception, such as a refused connection, leaves the flag false, so a
				// listener on port 41735 is the only test.
				s = new Socket("localhost", 41735);
				isUseWebpackDevServer = true;
			} catch (Exception e) {
				// leave at default value
			} finally {
				IOUtils.closeQuietly(s);
			}
		}
	}

	public static boolean isUseWebpackDevServer() {
		return isUseWebpackDevServer;
	}

	public static boolean isDevEnv() {
		return isDevEnv;
	}

	/**
	 * Interface mapping source URL string to another URL string
	 *
	 */
	public interface UrlMapper {
		String map(String url);
	}

	/**
	 * Utility to proxy requests originally expected by the servlet, but
	 * addressed to a remote server, optionally rewriting the responses. Useful
	 * for testing this servlet against a remote instance of Sequoia
	 */
	public static class HttpProxy {
		private final String remoteHost;
		private final String remotePort;
		private boolean rewriteResponses;
		private UrlMapper mapper;

		public HttpProxy() {
			// Both remote system properties must be set; a missing port makes parseInt throw
			// NumberFormatException.
			this(defaultRemoteHost, Integer.parseInt(defaultRemotePort));
		}

		public HttpProxy(String remoteHost, int remotePortNum) {
			this(remoteHost, Integer.toString(remotePortNum, 10));
		}

		public HttpProxy(String remoteHost, String remotePort) {
			this.remoteHost = remoteHost;
			this.remotePort = remotePort;
			this.rewriteResponses = false;
			this.mapper = null;
		}

		public void setRewriteResponses(boolean val) {
			this.rewriteResponses = val;
		}

		public void setUrlMapper(UrlMapper val) {
			this.mapper = val;
		}

		public void proxyRequest(HttpServletRequest servletRequest, HttpServletResponse servletResponse)
			throws ServletException {
			String sourceMethod = "proxyRequest";
			if (httpClient == null) {
				throw initException;
			}
			try {
				StringBuffer url = new StringBuffer(servletRequest.getScheme()).append("://").append(remoteHost);
				if (!StringUtils.isEmpty(remotePort) && !("80".contentEquals(remotePort))
					&& !("443".contentEquals(remotePort))) {
					url.append(":").append(remotePort);
				}
				url.append(servletRequest.getServletPath());
				String pathInfo = servletRequest.getPathInfo();
				if (pathInfo != null) {
					url.append(pathInfo);
				}
				String query = servletRequest.getQueryString();
				if (!StringUtils.isEmpty(query)) {
					url.append("?").append(query);
				}
				if (mapper != null) {
					// The mapper sees the fully built URL, query included, and its result replaces
					// it entirely.
					url = new StringBuffer(mapper.map(url.toString()));
				}
				HttpGet request = new HttpGet(url.toString());
				Enumeration<String> names = servletRequest.getHeaderNames();
				while (names.hasMoreElements()) {
					String name = names.nextElement();
					String value = servletRequest.getHeader(name);
					// Host is matched case-insensitively and replaced by the bare remote host,
					// without the port; all other headers are copied as they are.
					if ("host".equals(name.toLowerCase())) {
						value = remoteHost;
					}
					request.addHeader(name, value);
				}

				CloseableHttpResponse response = httpClient.execute(request);
				for (Header header : response.getAllHeaders()) {
					// When rewriting, the upstream Content-Length is skipped because the replaced
					// body can differ in length; the new length is set further down.
					if (!(rewriteResponses && "Content-Length".equals(header.getName()))) {
						servletResponse.setHeader(header.getName(), header.getValue());
					}
				}

				StatusLine statusLine = response.getStatusLine();
				// The remote status is passed through unchanged, so errors are relayed rather than
				// thrown.
				servletResponse.setStatus(statusLine.getStatusCode());

				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream in = entity.getContent();
					OutputStream out = servletResponse.getOutputStream();
					try {
						if (rewriteResponses) {
							String responseBody = IOUtils.toString(in);
							if (localHost != null) {
								// Every occurrence of the remote host text in the body is
								// replaced, but only when the local jetty host property is set;
								// otherwise the body passes through decoded and re-encoded.
								responseBody = responseBody.replace(remoteHost, localHost);
							}
							// The string is encoded with the platform default charset, and its
							// byte count becomes the new Content-Length.
							byte[] responseBytes = responseBody.getBytes();
							servletResponse.setContentLength(responseBytes.length);
							out.write(responseBytes);
						} else {
							IOUtils.copy(in, out);
						}
					} finally {
						IOUtils.closeQuietly(in);
						IOUtils.closeQuietly(out);
					}
				}
			} catch (Exception ex) {
				// Any failure, including one after headers or status were already set, is logged
				// and wrapped in a ServletException.
				LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, ex.getMessage(), ex);
				throw new ServletException(ex);
			}
		}

	}

	/**
	 * Built once while the class initialises; on failure this is null and initException holds the
	 * cause.
	 */
	private static final CloseableHttpClient httpClient = createProxyClient();
	private static ServletException initException;

	private static CloseableHttpClient createProxyClient() {
		/**
		 * Set up self-signed SSL
		 * 
		 */
		CloseableHttpClient result = null;
		try {
			// The trust strategy accepts single-certificate (self-signed) chains and otherwise
			// falls back to the default trust managers.
			SSLContext sslContext = SSLContextBuilder.create().loadTrustMaterial(new TrustSelfSignedStrategy()).build();
			SSLConnectionSocketFactory connectionFactory = new SSLConnectionSocketFactory(sslContext);
			// The standard cookie spec is applied to every request made through this shared
			// client.
			result = HttpClients.custom().setSSLSocketFactory(connectionFactory)
				.setDefaultRequestConfig(RequestConfig.custom()
					.setCookieSpec(CookieSpecs.STANDARD).build())
				.build();
		} catch (Exception ex) {
			initException = new ServletException(ex);
		}
		return result;
	}

	/**
	 * Perform HTTP GET of file from remote server, and return result as String
	 * 
	 * @param url
	 *            URL to execute GET
	 * @return resource as String
	 * @throws ServletException
	 */
	public static String getResourceAsString(String url) throws ServletException {
		HttpGet request = new HttpGet(url);
		String result = "";
		if (httpClient == null) {
			throw initException;
		}
		CloseableHttpResponse response = null;
		try {
			response = httpClient.execute(request);
			StatusLine statusLine = response.getStatusLine();
			// Any status other than 200 fails, with the status and URL in the message; a 200 with
			// no entity returns an empty string.
			if (statusLine.getStatusCode() != HttpServletResponse.SC_OK) {
				throw new ServletException(
					"Unexpected response status " + statusLine.getStatusCode() + " from " + url);
			}
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream in = entity.getContent();
				try {
					result = IOUtils.toString(in);
				} finally {
					IOUtils.closeQuietly(in);
				}
			}
		} catch (ServletException ex) {
			// This rethrow keeps the status exception above from being wrapped a second time by
			// the generic catch below.
			throw ex;
		} catch (Exception ex) {
			throw new ServletException(ex);
		} finally {
			// The response is closed on every path, including failures.
			IOUtils.closeQuietly(response);
		}
		return result;
	}
}
