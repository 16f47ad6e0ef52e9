/*
 * Supplies the on-premise parts of attachment access on top of AbstractAttachmentAccessor: an HTTP
 * context built from the caller's cookies and the mail server URL, the attachment and file-key
 * URIs built by AttachmentUrlBuilder, and the GET and POST requests. The cookie array given to the
 * constructor is the shared state. Both the context and the POST nonce header are derived from it.
 * Encrypted attachments are reported as unsupported.
 */
package com.ibm.domino.attachservice.onpremise;

import com.ibm.domino.attachservice.exceptions.ATSEncodeException;
import com.ibm.domino.attachservice.handler.AbstractHandler;
import com.ibm.domino.attachservice.http.IServiceHttpContextCreator;
import com.ibm.domino.attachservice.servlets.AttachmentUrlBuilder;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.servlets.attachment.AbstractAttachmentAccessor;
import com.ibm.domino.attachservice.status.AttachInfo;

import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.CloseableHttpClient;
import org.eclipse.osgi.util.NLS;

public class OnPremAttachmentAccessor extends AbstractAttachmentAccessor {

	private static final String CLASS = OnPremAttachmentAccessor.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS);

	/**
	 * Holds the caller's array exactly as passed, with no copy made; after construction it is
	 * never null or empty.
	 */
	private Cookie[] dominoCookies;

	public OnPremAttachmentAccessor(String mailserverUrl, AttachInfo info, Cookie[] cookies, CloseableHttpClient client) {
		super(mailserverUrl, info, client);
		final String methodName = "<ctor>";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if( isTraceLogging ) {
			logger.entering(CLASS, methodName, new Object[] { mailserverUrl, info, cookies, client });
		}

		// Rejecting a missing or empty array here means getNonce and createHttpClientContext never
		// need their own null checks on dominoCookies.
		if( cookies == null || cookies.length == 0 ) {
			String msg = NLS.bind(Messages.NLS_InvalidParameters, new Object[] { mailserverUrl, info, cookies, client });
			throw new IllegalArgumentException(msg);
		}

		dominoCookies = cookies;

		if( isTraceLogging ) {
			logger.exiting(CLASS, methodName);
		}
	}

	@Override
	protected HttpClientContext createHttpClientContext() throws ATSEncodeException {
		final String methodName = "createHttpClientContext";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if( isTraceLogging ) {
			logger.entering(CLASS, methodName);
		}

		// A new creator is made on every call; the on-premise creator's preprocessCookies override
		// sets cookie domains from its domain argument, here scnMailserverUrl.
		IServiceHttpContextCreator httpContextCreator = new OnPremiseServiceHttpContextCreator();
		HttpClientContext context = httpContextCreator.createHttpContext(dominoCookies, scnMailserverUrl);

		if( isTraceLogging ) {
			logger.exiting(CLASS, methodName, context);
		}
		return context;
	}

	@Override
	protected URI getAttachmentUri() {
		final String methodName = "getAttachmentUri";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if( isTraceLogging ) {
			logger.entering(CLASS, methodName);
		}

		// A fresh builder is made per call from info and scnMailserverUrl; the protocol and host
		// it reports are fed back into it to build the URI, and getAttachmentFileKeyUri repeats
		// the same steps.
		AttachmentUrlBuilder urlBuilder = new AttachmentUrlBuilder(info, scnMailserverUrl);
		String protocol = urlBuilder.getMailServiceProtocol();
		String mailServiceHost = urlBuilder.getMailServiceHost();
		URI encryptAttUri = urlBuilder.getAttachmentUriWithParameters(protocol, mailServiceHost);

		if( isTraceLogging ) {
			logger.exiting(CLASS, methodName, encryptAttUri);
		}

		return encryptAttUri;
	}

	@Override
	protected URI getAttachmentFileKeyUri() {
		final String methodName = "getAttachmentFileKeyUri";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if( isTraceLogging ) {
			logger.entering(CLASS, methodName);
		}
		URI fileKeyUri;

		AttachmentUrlBuilder urlBuilder = new AttachmentUrlBuilder(info, scnMailserverUrl);
		String protocol = urlBuilder.getMailServiceProtocol();
		String mailServiceHost = urlBuilder.getMailServiceHost();

		// Uses the same protocol and host as getAttachmentUri, so both requests target one mail
		// service host.
		fileKeyUri = urlBuilder.getFileKeyUriWithParameter(protocol,mailServiceHost);

		if( isTraceLogging ) {
			logger.exiting(CLASS, methodName, fileKeyUri);
		}
		return fileKeyUri;
	}

	@Override
	protected HttpGet createHttpGetMethod(URI uri) {
		// Plain GET with no nonce header; only POST requests carry it.
		return new HttpGet(uri);
	}

	@Override
	protected HttpPost createHttpPostMethod(URI uri) {
		final String methodName = "createHttpPostMethod";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if( isTraceLogging ) {
			logger.entering(CLASS, methodName, new Object[] { uri });
		}

		HttpPost result = new HttpPost(uri);
		String nonce = getNonce();

		// When no nonce is found (null) or it is empty, the header is left off and the POST is
		// still returned.
		if( !StringUtils.isEmpty(nonce) ) {
			result.addHeader("X-IBM-INOTES-NONCE", nonce);
		}

		if( isTraceLogging ) {
			logger.exiting(CLASS, methodName, result);
		}
		return result;
	}

	@Override
    protected boolean isEncryptedAttachmentSupported() {
		// On premise this always answers false, whatever the attachment.
		return false;
	}

	/**
	 * Walks the cookies in array order and returns group 1 of the first NONCE_PATTERN match in a
	 * ShimmerS cookie value, or null if none matches. For example, with cookies [LtpaToken,
	 * ShimmerS with empty value, ShimmerS with matching value], the empty one is skipped and the
	 * second ShimmerS supplies the nonce.
	 */
	String getNonce() {
		final String sourceMethod = "getNonce";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if( isTraceLogging ) {
			logger.entering(CLASS, sourceMethod);
		}

		String result = null;
		for( Cookie reqCookie : dominoCookies ) {
			if( "ShimmerS".equals(reqCookie.getName()) ) {
				String shimmerS = reqCookie.getValue();

				// Empty values are skipped, so a later ShimmerS cookie can still supply the nonce.
				if( !StringUtils.isEmpty(shimmerS) ) {
					Matcher m = AbstractHandler.NONCE_PATTERN.matcher(shimmerS);
					// find() searches anywhere in the value rather than requiring the whole value
					// to match; break keeps the first hit.
					if( m.find() ) {
						result = m.group(1);
						break;
					}
				}
			}
		}

		if( isTraceLogging ) {
			logger.exiting(CLASS, sourceMethod, result);
		}

		return result;
	}
}
