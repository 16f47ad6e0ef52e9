/*
 * Static helpers for the attachment service, each one independent. They resolve host names and
 * mail URLs, pack a name/value pair into a compact cookie-safe token, convert servlet cookies into
 * HttpClient cookies and then merge them or rewrite their domain, read typed values from a config
 * map, and write a JSON reply whose real status travels in a custom header. There is no shared
 * mutable state; the only static fields are the logger and a thread-safe Base64 encoder. Every
 * method except releaseNotesObjects and the short writeJSONResponse overload traces entry and exit
 * at FINER.
 */
package com.ibm.domino.attachservice.util;

import com.ibm.domino.attachservice.exceptions.ATSEncodeException;
import com.ibm.domino.attachservice.metrics.Metrics;
import com.ibm.domino.attachservice.metrics.MetricsKeys;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.servlets.service.ISequoiaConfigService;

import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Deflater;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import lotus.domino.Base;
import lotus.domino.NotesException;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.wink.json4j.JSONObject;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AttachmentServiceUtil {
	private static final String clazz = AttachmentServiceUtil.class.getName();
	private static final Logger logger = Logger.getLogger(AttachmentServiceUtil.class.getPackage().getName());

	private static final Base64.Encoder b64e;

	static {
		b64e = Base64.getEncoder();
	}

	public static final String HEADER_ATS_STATUS_CODE = "ATS-statuscode";

	private static final String FILEKEY_HASH_ALGORITHM = "SHA-256";

	public static String getHostName(String url) {
		final String methodName = "getHostName";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { url });
		}

		String host = null;
		if (StringUtils.isBlank(url)) {
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}

		if (StringUtils.containsAny(url, "/") || StringUtils.containsAny(url, "\\")) {
			try {
				host = new URI(url).getHost();
			} catch (URISyntaxException e) {
				String logMsg = NLS.bind(Messages.NLS_InvalidURL, url);
				throw new IllegalArgumentException(logMsg);
			}
		} else {
			host = url;
		}
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, host);
		}

		return host;
	}

	/**
	 * Builds a cookie-safe token from name and cookieValue. The pair is joined as "name;value",
	 * compressed with raw DEFLATE (no zlib header), and Base64-encoded with the same URL-safe
	 * swaps that AesEncryptUtil.decrypt reverses. The trailing '=' padding is then replaced by its
	 * count, for example "QUI=" becomes "QUI1" and "QUJD" becomes "QUJD0".
	 */
	public static String encodeCookie(String name, String cookieValue) throws ATSEncodeException {
		final String methodName = "encodedCookie";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { name, cookieValue });
		}

		if (StringUtils.isBlank(name) || StringUtils.isBlank(cookieValue)) {
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}

		// Compressed output is capped at 4096 bytes. Anything larger overflows the buffer, which
		// is caught below and rethrown as ATSEncodeException.
		ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 4);
		byte[] buffer = new byte[512];
		Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
		try {
			String valueToEncode = new StringBuilder(name).append(';').append(cookieValue).toString();

			byte[] in = valueToEncode.getBytes("UTF-8");

			deflater.setInput(in);
			deflater.finish();
			int written = 0;
			// A chunk that fills all 512 bytes means more output may follow. The first short
			// chunk, possibly zero bytes, ends the loop and is appended once after it.
			while ((written = deflater.deflate(buffer)) == buffer.length) {
				byteBuffer.put(buffer, 0, written);
			}
			byteBuffer.put(buffer, 0, written);
			// Create new byte array of correct length
			byte[] out = new byte[byteBuffer.position()];
			System.arraycopy(byteBuffer.array(), 0, out, 0, out.length);

			String encodedCookieName = b64e.encodeToString(out).replaceAll("\\s", "").replaceAll("[/]", "_").replaceAll("[+]", "-");

			// create name to be used as the cookie
			// ie the base64 string suffixed with the number of '=' signs

			int i = encodedCookieName.indexOf('=');
			if (i < 0)
				i = encodedCookieName.length(); // no '=' signs
			int length = encodedCookieName.length() - i;
			encodedCookieName = encodedCookieName.substring(0, i);
			encodedCookieName += length;

			if (isTraceLogging) {
				logger.exiting(clazz, methodName, encodedCookieName);
			}
			return encodedCookieName;
		} catch (Exception ex) {
			String logMsg = NLS.bind(Messages.NLS_FailedToEncodeCookieName, name);
			Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "FailToEncodeCookie[count]"), 1, 1);
			throw new ATSEncodeException(logMsg, ex);
		} finally {
			// Releases the Deflater's native memory on both success and failure.
			deflater.end();
		}
	}

	/**
	 * Copies each servlet cookie into a BasicClientCookie, keeping name, value, secure flag and
	 * version. A blank path becomes "/". A blank domain falls back to the host of mailHost, and if
	 * that fails or is null the domain becomes "". A null input array gives null back.
	 */
	public static Cookie[] convertCookies(javax.servlet.http.Cookie[] servletCookies, String mailHost) {
		final String methodName = "convertCookies";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { servletCookies, mailHost });
		}

		BasicClientCookie[] httpCookies = null;
		if (servletCookies != null) {
			httpCookies = new BasicClientCookie[servletCookies.length];
			for (int i = 0; i < servletCookies.length; i++) {
				httpCookies[i] = new BasicClientCookie(servletCookies[i].getName(), servletCookies[i].getValue());
				String path = servletCookies[i].getPath();
				if (StringUtils.isBlank(path)) {
					path = "/";
				}
				httpCookies[i].setPath(path);

				String domain = servletCookies[i].getDomain();
				if (StringUtils.isBlank(domain)) {
					// use mail host when domain is empty;
					try {
						domain = getHostName(mailHost);
					} catch (Exception e) {
						domain = "";
					}
				}
				if (domain == null) {
					domain = "";
				}
				httpCookies[i].setDomain(domain);

				httpCookies[i].setSecure(servletCookies[i].getSecure());
				httpCookies[i].setVersion(servletCookies[i].getVersion());
			}
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, httpCookies);
		}
		return httpCookies;

	}

	/**
	 * Compiles the expression on every call and evaluates it to a single node. It returns that
	 * node's "href" attribute value, or null when the node has no attributes or no href. A null
	 * document or a blank expression throws IllegalArgumentException.
	 */
	public static String getValueFromDocument(Document document, String expression) throws XPathExpressionException {
		final String METHOD_NAME = "getValueFromDocument";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, METHOD_NAME, new Object[] { document, expression });
		}

		if (document != null && !StringUtils.isBlank(expression)) {
			String hrefNodeValue = null;
			// read from the xpath expression
			XPathFactory xpathFactory = XPathFactory.newInstance();
			// XPath to Compile and evaluate XPath Expressions
			XPath xpath = xpathFactory.newXPath();
			// XPathExpression object representing a compiled XPath expression
			XPathExpression expr = xpath.compile(expression);
			Node node = (Node) expr.evaluate(document, XPathConstants.NODE);
			NamedNodeMap attributes = node.getAttributes();
			Node hrefNode = null;
			if (attributes != null) {
				hrefNode = attributes.getNamedItem("href");
			}

			if (hrefNode != null) {
				hrefNodeValue = hrefNode.getNodeValue();
			}
			if (isTraceLogging) {
				logger.exiting(clazz, METHOD_NAME, hrefNodeValue);
			}
			return hrefNodeValue;
		} else {
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}
	}

	/**
	 * Recycles each non-null Notes object in turn. A failure is only logged as a warning, so later
	 * objects are still recycled.
	 */
	public static void releaseNotesObjects(Base... obj) {
		for (Base base : obj) {
			if (base != null) {
				try {
					base.recycle();
				} catch (NotesException e) {
					if (logger.isLoggable(Level.WARNING)) {
						String msg = NLS.bind(Messages.NLS_FailedToCleanNotesObject, obj);
						logger.logp(Level.WARNING, clazz, "releaseNotesObject", msg, e);
					}
				}
			}
		}

	}

	/**
	 * Returns the request's context path without its leading slash, so "/a/b" gives "a/b". A root
	 * context ("") stays empty.
	 */
	public static String getMailDBPath(HttpServletRequest request) {
		final String METHOD_NAME = "getMailDBPath";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, METHOD_NAME, new Object[] { request });
		}

		String mailPath = request.getContextPath();
		if (StringUtils.startsWith(mailPath, "/")) {
			mailPath = mailPath.substring(1);
		}

		if (isTraceLogging) {
			logger.exiting(clazz, METHOD_NAME, mailPath);
		}
		return mailPath;
	}

	/**
	 * Returns the setting as a positive int, or -1 when it is missing, blank, zero, negative or
	 * not a number; only the not-a-number case logs a warning. For example "30" gives 30, while
	 * "0" and "abc" both give -1. settings must not be null.
	 */
	public static int getIntConfigSettingValue(Map<String, String> settings, String key) {
		final String methodName = "getIntConfigSettingValue";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { settings, key });
		}

		int result = -1;
		String strValue = settings.get(key);
		if (!StringUtils.isBlank(strValue)) {
			if (logger.isLoggable(Level.CONFIG)) {
				logger.logp(Level.CONFIG, clazz, methodName, key + " : " + strValue);
			}
			try {
				int retV = Integer.valueOf(strValue);
				if (retV > 0) {
					result = retV;
				}
			} catch (NumberFormatException e) {
				if (logger.isLoggable(Level.WARNING)) {
					String msg = NLS.bind(Messages.NLS_FailedToParseConfiguration, key);
					logger.logp(Level.WARNING, clazz, methodName, msg, e);
				}
			}
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, result);
		}

		return result;
	}

	/**
	 * The HTTP status is always 200. The caller's status goes in the ATS-statuscode header, and
	 * the body is a flat JSON object pairing parameters[i] with values[i]. values must be at least
	 * as long as parameters, and null or empty parameters give "{}".
	 */
	public static void writeJSONResponse(int httpStatusCode, String[] parameters, String[] values, HttpServletResponse response) {
		final String methodName = "writeJSONResponse";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { httpStatusCode, parameters, values, response });
		}

		response.setStatus(HttpServletResponse.SC_OK);

		response.setHeader(HEADER_ATS_STATUS_CODE, String.valueOf(httpStatusCode));
		response.setHeader("Cache-Control", "no-cache, no-store");
		response.setHeader("Pragma", "no-cache");
		response.setHeader("X-Content-Type-Options", "nosniff");

		// addHeader is used for Connection and Date, so these are added alongside any values
		// already set rather than replacing them.
		response.addHeader("Connection", "Close");
		response.addDateHeader("Date", System.currentTimeMillis());

		String responseString = null;

		try {
			JSONObject obj = new JSONObject();
			if (parameters != null && parameters.length > 0) {
				for (int i = 0; i < parameters.length; i++) {
					obj.put(parameters[i], values[i]);
				}
			}
			responseString = obj.toString();
			if (isTraceLogging) {
				logger.logp(Level.FINER, clazz, methodName, "response string is: " + responseString);
			}
			// The content type is set before getWriter is called, so it applies to the body being
			// written.
			response.addHeader("Content-Type", ContentType.APPLICATION_JSON.getMimeType());
			response.getWriter().write(responseString);

		} catch (Exception e) {
			// On any failure while building or writing the body, the custom status header is reset
			// to 500, while the HTTP status stays 200.
			response.setHeader(HEADER_ATS_STATUS_CODE, String.valueOf(HttpServletResponse.SC_INTERNAL_SERVER_ERROR));

			if (logger.isLoggable(Level.WARNING)) {
				String msg = NLS.bind(Messages.NLS_FailedToWriteResponse, responseString);
				logger.logp(Level.WARNING, clazz, methodName, msg, e);
			}
		}
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, httpStatusCode);
		}
	}

	/**
	 * Sends an empty JSON object, carrying only the given status in the ATS-statuscode header.
	 */
	public static void writeJSONResponse(HttpServletResponse response, int httpstatus) {
		writeJSONResponse(httpstatus, null, null, response);
	}

	/**
	 * Hashes the key with SHA-256, using the platform default charset. The digest is read as a
	 * signed big-endian number and its absolute value is written in decimal, so the result has no
	 * sign and at most 77 digits. A null key returns null.
	 */
	public static String hashFileKey(String fileKey) throws NoSuchAlgorithmException {
		final String methodName = "hashFileKey";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { fileKey });
		}
		String hashedKey = fileKey;
		if (fileKey != null) {
			byte[] rawSHA256 = MessageDigest.getInstance(FILEKEY_HASH_ALGORITHM).digest(fileKey.getBytes());
			hashedKey = new BigInteger(rawSHA256).abs().toString();
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, hashedKey);
		}
		return hashedKey;

	}

	public static String createUrl(URL baseUrl, String relativeUrl) {
		final String methodName = "createUrl";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { baseUrl, relativeUrl });
		}
		String retV = null;
		try {
			String url = baseUrl.toString();
			// The trailing slash makes relative resolution append under the base's last segment:
			// base ".../api" plus "files" gives ".../api/files" instead of ".../files". A
			// relativeUrl starting with "/" still replaces the whole path. On any failure a
			// warning is logged and null is returned.
			url = StringUtils.appendIfMissing(url, "/");
			baseUrl = new URL(url);
			URL mergedURL = new URL(baseUrl, relativeUrl);
			retV = mergedURL.toString();
		} catch (Exception e) {
			if (logger.isLoggable(Level.WARNING)) {
				String msg = NLS.bind(Messages.NLS_FailedToCreateUrl, baseUrl, relativeUrl);
				logger.logp(Level.WARNING, clazz, methodName, msg, e);
			}
		}
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, retV);
		}

		return retV;
	}

	/**
	 * Only a case-insensitive "true" gives true. A null map, a blank key or a missing entry gives
	 * false.
	 */
	public static boolean getBooleanConfigSettingValue(Map<String, String> settings, String key) {
		final String methodName = "getBooleanConfigSettingValue";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { settings, key });
		}

		boolean retV = false;
		if (settings != null && !StringUtils.isBlank(key)) {
			String value = settings.get(key);
			if (StringUtils.equalsIgnoreCase(value, "true")) {
				retV = true;
			}
		}
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, retV);
		}
		return retV;
	}

	/**
	 * Returns a new array with cookie appended. If either argument is null, originalCookies is
	 * returned unchanged, which may itself be null.
	 */
	public static Cookie[] combineCookie(Cookie[] originalCookies, Cookie cookie) {
		final String methodName = "combineCookie";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { originalCookies, cookie });
		}

		Cookie[] combinedCookies = null;
		if (cookie != null && originalCookies != null) {
			int length = originalCookies.length + 1;
			combinedCookies = new Cookie[length];
			System.arraycopy(originalCookies, 0, combinedCookies, 0, originalCookies.length);
			combinedCookies[originalCookies.length] = cookie;

		} else {
			combinedCookies = originalCookies;
		}
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, combinedCookies);
		}
		return combinedCookies;
	}

	/**
	 * Returns a new array with originalCookies followed by cookies. If cookies is null or empty,
	 * or originalCookies is null, originalCookies is returned as is.
	 */
	public static Cookie[] combineCookies(Cookie[] originalCookies, Cookie[] cookies) {
		final String methodName = "combineCookies";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { originalCookies, cookies });
		}

		Cookie[] combinedCookies = null;
		if (cookies != null && cookies.length > 0 && originalCookies != null) {
			int length = originalCookies.length + cookies.length;
			combinedCookies = new Cookie[length];
			System.arraycopy(originalCookies, 0, combinedCookies, 0, originalCookies.length);
			System.arraycopy(cookies, 0, combinedCookies, originalCookies.length, cookies.length);
		} else {
			combinedCookies = originalCookies;
		}
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, combinedCookies);
		}
		return combinedCookies;
	}

	/**
	 * Mutates the given cookies in place and returns the same array. Each element must be a
	 * BasicClientCookie or the cast fails. getHostName may throw for a malformed domainUrl, and a
	 * blank host leaves the domains untouched.
	 */
	public static Cookie[] updateCookiesDomain(Cookie[] originalCookies, String domainUrl) {
		final String methodName = "updateCookiesDomain";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { originalCookies, domainUrl });
		}

		if (originalCookies != null && originalCookies.length != 0 && !StringUtils.isBlank(domainUrl)) {
			String hostName = getHostName(domainUrl);
			if (!StringUtils.isBlank(hostName)) {
				String newdomain = hostName;
				for (int i = 0; i < originalCookies.length; i++) {
					BasicClientCookie cookie = (BasicClientCookie) originalCookies[i];
					cookie.setDomain(newdomain);
				}
			}

		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, originalCookies);
		}
		return originalCookies;
	}

	public static String getMailServiceUrl(Map<String, String> configSettings, HttpServletRequest req) {
		final String methodName = "getMailServiceUrl";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { configSettings, req });
		}

		if (configSettings == null) {
			configSettings = (Map<String, String>) req.getAttribute(ISequoiaConfigService.CONFIG_SETTINGS_ATTRNAME);
		}
		String mailServiceUrl = configSettings.get("Mailservice_url");
		if (StringUtils.isBlank(mailServiceUrl)) {
			if (logger.isLoggable(Level.INFO)) {
				logger.logp(Level.INFO, clazz, methodName, "No MAILSERVICE_URL setting in notes.ini. Try to obtain the url from HttpServletRequest. ");
			}
			String protocol = req.getScheme();
			String serverName = req.getServerName();
			mailServiceUrl = protocol + "://" + serverName;

			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, clazz, methodName, "Obtain the mail service url from HttpServletRequest " + mailServiceUrl);
			}
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, mailServiceUrl);
		}
		return mailServiceUrl;
	}

}
