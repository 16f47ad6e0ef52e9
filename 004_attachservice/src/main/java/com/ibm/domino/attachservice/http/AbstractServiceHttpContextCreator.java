/*
 * Turns the cookies of an incoming request into an HttpClientContext whose cookie store is sent to
 * a target service. createHttpContext validates its input and lets the subclass adjust the cookies
 * through preprocessCookies. It then calls getDecodedCookies, which expands each ATSCookie into
 * the cookies packed inside it and passes the others through; decodeCookie undoes the packing of
 * one segment. A segment that cannot be decoded makes the whole context creation fail with
 * ATSEncodeException.
 */
package com.ibm.domino.attachservice.http;

import com.ibm.domino.attachservice.exceptions.ATSEncodeException;
import com.ibm.domino.attachservice.metrics.Metrics;
import com.ibm.domino.attachservice.metrics.MetricsKeys;
import com.ibm.domino.attachservice.servlets.Messages;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Inflater;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.eclipse.osgi.util.NLS;

public abstract class AbstractServiceHttpContextCreator implements IServiceHttpContextCreator {

	private static final String clazz = AbstractServiceHttpContextCreator.class.getName();
	private final static Logger logger = Logger.getLogger(clazz);

	/**
	 * Shared standard Base64 decoder; decodeCookie first maps the cookie-safe characters back to
	 * the standard alphabet.
	 */
	private static final Base64.Decoder b64d = Base64.getDecoder();
	
	
	/**
	 * Hook run before decoding; it receives the same array, so any change it makes to the cookies
	 * is what gets decoded.
	 */
	protected abstract void preprocessCookies(Cookie[] origCookies, String domain);
	
	@Override
	public HttpClientContext createHttpContext(Cookie[] origCookies,
			String domain) throws ATSEncodeException {
		String methodName = "createHttpContext";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "createHttpContext", new Object[]{origCookies, domain});		
		}

		// Null or empty cookies, or a blank domain, are rejected before the subclass hook runs.
		if(origCookies == null || origCookies.length == 0 || StringUtils.isBlank(domain)) {
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}
		
		//preprocess origCookies, for different service might have different requirements to the original cookies.
		preprocessCookies(origCookies, domain);
		
		List<Cookie> cookies = getDecodedCookies(origCookies, domain);	
		BasicCookieStore store = new BasicCookieStore();
		HttpClientContext httpContext = new HttpClientContext();
		Iterator<Cookie> itrCookies = cookies.iterator();
		while(itrCookies.hasNext()) {
			store.addCookie(itrCookies.next());
		}
		
		httpContext.setCookieStore(store);
		
		if (isTraceLogging) {
			logger.exiting(clazz, "createHttpContext", httpContext);
		}
		
		return httpContext;
	}
	
	@SuppressWarnings("deprecation")
	private List<Cookie> getDecodedCookies(Cookie[] origCookies, String domain) throws ATSEncodeException {
		String methodName = "getDecodedCookies";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getDecodedCookies", new Object[]{origCookies, domain});		
		}	
		
		if(origCookies == null || origCookies.length == 0 || StringUtils.isBlank(domain)) {
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}	
		
		List<Cookie> decodedCookies = new ArrayList<Cookie>(origCookies.length);
		String cookieName = null;
		String cookieValue = null;
		String strCookie =null;
		BasicClientCookie cookie = null;
		String[] parts = null;
		
		for (int i = 0; i < origCookies.length; i++) {
			cookieName = origCookies[i].getName();
			if (cookieName.equals("ATSCookie")) {
				cookieValue = origCookies[i].getValue();
				// An ATSCookie value carries several encoded pairs separated by '&', each decoded
				// independently.
				String[] strCookies = cookieValue.split("&");
				for (int x=0; x<strCookies.length;x++) {
					strCookie = strCookies[x];
					parts = decodeCookie(strCookie);
					// Segments that do not decode to exactly one name and one value are dropped
					// silently, while a segment whose decoding throws aborts the whole method.
					if (parts == null || parts.length != 2) {
						continue;
					}
					cookieName = parts[0];
					cookieValue = parts[1];
					if (cookieName != null && cookieValue != null) {
						cookie = new BasicClientCookie(cookieName, cookieValue);
						// Decoded cookies get the requested domain and the root path, so the store
						// sends them to every path on that host.
						cookie.setDomain(domain);
						cookie.setPath("/");
						decodedCookies.add(cookie);
					}
				}

			} else {
				// Other cookies are passed through unchanged, keeping their own domain and path.
				decodedCookies.add(origCookies[i]);
			}
		}
		
		
		if (decodedCookies != null) {
			for (int i = 0; i < decodedCookies.size(); i++) {
				if(logger.isLoggable(Level.FINE)){
					logger.log(Level.FINE, "Decoded cookie[{0}] name={1} path={2} domain={3}.",
						new String[] { "" + i, decodedCookies.get(i).getName(), decodedCookies.get(i).getPath(),
								decodedCookies.get(i).getDomain() });
				}
			}
		}
			
		if (isTraceLogging) {
			logger.exiting(clazz, "getDecodedCookies", decodedCookies);
		}
		
		return decodedCookies;
	}
	
    @SuppressWarnings("resource")
	private String[] decodeCookie( String encoded ) throws ATSEncodeException {
		String methodName = "decodeCookie";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		
        // nowrap mode: the data is raw deflate with no zlib header or checksum.
        Inflater inflater = new Inflater(true);
        // Decoded text must fit in 4096 bytes; more makes put throw, which is reported as a decode
        // failure.
        ByteBuffer bb= ByteBuffer.allocate(4096);
		byte[] buffer = new byte[512];
		if (isTraceLogging) {
			logger.entering(clazz, "decodeCookie", new Object[]{encoded});		
		}
        
        try{
			encoded = encoded.replaceAll("[_]", "/").replaceAll("[-]", "+");
			// The last character is a digit giving how many '=' to restore. For example,
			// 'ab_d-fg1' becomes 'ab/d+fg1', and the body 'ab/d+fg' plus one '=' gives 'ab/d+fg='.
			// A non-digit or a value above 3 throws and ends as ATSEncodeException.
			int len = Integer.parseInt(encoded.substring(encoded.length() - 1));
			// remove the length at the end of the cookie
			encoded = encoded.substring(0, encoded.length() - 1);
			String padding = "===";
			encoded += padding.substring(0, len);

			// inflate the raw deflate data
			byte[] in = b64d.decode(encoded);
			inflater.setInput(in);
			int written = 0;
			// Each full 512-byte chunk is copied and inflation continues; the first shorter chunk
			// ends the loop and is copied after it.
			while((written = inflater.inflate(buffer)) == buffer.length) {
				bb.put(buffer, 0, written);
			}
			bb.put(buffer, 0, written);
			String decodeStr = new String(bb.array(), 0, bb.position(), "UTF-8");
	        // Decoded text is expected as name;value, which the caller checks.
	        String[] retV = decodeStr.split(";");
	        if (isTraceLogging) {
				logger.exiting(clazz, "decodeCookie", decodeStr);
			}
	        return retV;

		}catch (Throwable t) {
			String logMsg = NLS.bind(Messages.NLS_FailedToEncodeCookieName, encoded);
			// Every failure, whatever its cause, is counted in metrics before being wrapped.
			Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "FailToDecodeCookie[count]"), 1, 1);
			throw new ATSEncodeException(logMsg, t);
		} finally {
			// Frees the inflater's native memory on success and failure alike.
			inflater.end();
		}
    }
}
