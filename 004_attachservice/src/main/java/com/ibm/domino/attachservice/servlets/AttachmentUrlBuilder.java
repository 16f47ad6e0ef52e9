package com.ibm.domino.attachservice.servlets;

import com.ibm.domino.attachservice.status.AttachInfo;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.utils.URIBuilder;
import org.eclipse.osgi.util.NLS;

/**
 * Creates the url for the attachment to download or view.
 */
@SuppressWarnings("nls")
public class AttachmentUrlBuilder {

	private static final String clazz = AttachmentUrlBuilder.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);
	// form value used to request the file key from the mail server
	private static final String FILE_KEY_PARAM_FORM_VALUE = "l_GetHashKey_JSON";
	private static final String URL_PARAM_FORM = "Form";
	private static final String URL_PARAM_OPEN_DOCUMENT = "OpenDocument";

	private static final String MIDDLE_ATTACHMENT_URL = "/0/";
	private static final String SUFFIX_ATTACHMENT_URL = "/$File/";
	private static final String VIEW_STATUS_URL = "/attachservice/view/status/";
	private static final String UPLOAD_FILES_STATUS_URL = "/attachservice/upload/files/status/";

	// private attachment information which are used to produce the url
	private AttachInfo info;
	/**
	 * Guaranteed non-blank by the constructor. The host and protocol are derived lazily from it
	 * and cached in the fields below.
	 */
	private String scnMailserverUrl;
	/**
	 * Null until the first getMailServiceHost call. If the host cannot be derived, it stays null
	 * and is recomputed on the next call.
	 */
	private String scnMailserviceHost;
    /**
     * Stays null when URL parsing fails, so the parse is attempted again on every later call.
     */
    private String mailServerUrlProtocol;


	/**
	 * Build the AttachmentUrlBuilder object with the attachment info and mailserverUrl.
	 *
	 * @param info AttachInfo object to provide attachment information
	 * @param scnMailserverUrl the url of scn mailserver.
	 */
	public AttachmentUrlBuilder(AttachInfo info, String scnMailserverUrl) {
		final String methodName = "AttachmentUrlBuilder"; //$NON-NLS-1$
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { info, scnMailserverUrl });
		}

		// StringUtils.isBlank also rejects an empty or whitespace-only URL, so the lazy getters
		// always have something to parse.
		if (info == null || StringUtils.isBlank(scnMailserverUrl)) {
			String msg = NLS.bind(Messages.NLS_InvalidParameters, new Object[] { info, scnMailserverUrl });
			throw new IllegalArgumentException(msg);
		}

		this.info = info;
		this.scnMailserverUrl = scnMailserverUrl;

		if (isTraceLogging) {
			logger.exiting(clazz, methodName);
		}
	}

	/**
	 * Get the attachment URI.
	 *
	 * @param protocol http or https protocol for mailserver
	 * @param host the host to be visited by user.
	 * @return the attachment URI
	 */
	public URI getAttachmentUriWithParameters(String protocol, String host) {
		final String methodName = "getAttachmentUriWithParameters"; //$NON-NLS-1$
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { protocol, host });
		}

		URI uri = null;
		// Example: mail "mail/user.nsf", docId "ABC", attachName "a.txt" gives
		// "/mail/user.nsf/0/ABC/$File/a.txt". The parts are concatenated unchecked, and URIBuilder
		// percent-encodes characters that are not legal in a path.
		String path = "/" + info.getMail() + MIDDLE_ATTACHMENT_URL + info.getDocId() + SUFFIX_ATTACHMENT_URL + info.getAttachName();
		try {
			uri = new URIBuilder()
					.setScheme(protocol)
					.setHost(host)
					.setPath(path)
					.build();
		} catch (URISyntaxException e) {
			// The checked URISyntaxException is rethrown as an unchecked IllegalArgumentException,
			// so callers need not declare it.
			String msg = NLS.bind(Messages.NLS_InvalidPath, path, methodName);
			throw new IllegalArgumentException(msg, e);
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, uri.toString());
		}
		return uri;
	}

	/**
	 * Get the file key uri.
	 *
	 * @param protocol http or https protocol for mailserver
	 * @param host the host to be visited by user.
	 * @return the URI used to request the file key
	 */
	public URI getFileKeyUriWithParameter(String protocol, String host) {
		final String methodName = "getFileKeyUriWithParameter"; //$NON-NLS-1$
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getFileKeyUriWithParameter", new Object[] { protocol, host });
		}

		URI uri = null;
		// commas in the attachment name are encoded before sending to the mail server
		String path = "/" + info.getMail() + MIDDLE_ATTACHMENT_URL + info.getDocId();
		try {
			String attName = info.getAttachName();
			if (attName != null && attName.indexOf(",") != -1) {
				attName = attName.replaceAll(",", "%2C");
			}
			// build the request which is used to get the file key
			uri = new URIBuilder()
					.setScheme(protocol)
					.setHost(host)
					.setPath(path)
					.setParameter(URL_PARAM_OPEN_DOCUMENT, "")
					.setParameter(URL_PARAM_FORM, FILE_KEY_PARAM_FORM_VALUE)
					.build();
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, clazz, methodName, "Contributed file key url is " + uri.toString());
			}
		} catch (URISyntaxException e) {
			String msg = NLS.bind(Messages.NLS_InvalidPath, path, methodName);
			throw new IllegalArgumentException(msg, e);
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, uri.toString());
		}
		return uri;
	}

	/**
	 * Get the upload files status url.
	 *
	 * @return a String object of the upload files status url
	 */
	public String getUploadFilesStatusUrl() {
		final String methodName = "getUploadFilesStatusUrl"; //$NON-NLS-1$
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getUploadFilesStatusUrl");
		}

		// Example: mail "mail/user.nsf", docId "ABC" and attachName "a.txt" give
		// "/mail/user.nsf/attachservice/upload/files/status/ABC/$File/a.txt".
		String path = "/" + info.getMail() + UPLOAD_FILES_STATUS_URL + info.getDocId() + SUFFIX_ATTACHMENT_URL + info.getAttachName();
		// The scheme is always https, whatever protocol the mail server URL uses. toString() is
		// used instead of build(), so no URISyntaxException has to be handled here.
		String uri = new URIBuilder()
				.setScheme("https")
				.setHost(getMailServiceHost())
				.setPath(path)
				.toString();

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, uri);
		}
		return uri;
	}

	/**
	 * Get the view status url.
	 *
	 * @return a String object of the view status url
	 */
	public String getViewStatusUrl() {
		final String methodName = "getViewStatusUrl"; //$NON-NLS-1$
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getViewStatusUrl");
		}

		// Same layout as the upload status URL, but under /attachservice/view/status/. The host is
		// the one derived from the mail server URL.
		String path = "/" + info.getMail() + VIEW_STATUS_URL + info.getDocId() + SUFFIX_ATTACHMENT_URL + info.getAttachName();
		String uri = new URIBuilder()
				.setScheme("https")
				.setHost(getMailServiceHost())
				.setPath(path)
				.toString();

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, uri);
		}
		return uri;
	}

	/**
	 * Get the mail service host, with the port when the mail server URL names one.
	 * @return a string containing the host (host:port) of mail server
	 */
	public String getMailServiceHost() {
		final String methodName = "getMailServiceHost"; //$NON-NLS-1$
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getMailServiceHost");
		}

		if (scnMailserviceHost == null) {
			scnMailserviceHost = AttachmentServiceUtil.getHostName(scnMailserverUrl);
			int port = StringUtils.contains(scnMailserverUrl, "/") ? URI.create(scnMailserverUrl).getPort() : -1;
			scnMailserviceHost = port == -1 || scnMailserviceHost == null ? scnMailserviceHost : scnMailserviceHost + ":" + port;
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, scnMailserviceHost);
		}
		return scnMailserviceHost;
	}

	/**
     * Get the mail service protocol.
     * @return a string containing the protocol of the mail server url, or null if it cannot be parsed
     */
    public String getMailServiceProtocol() {
        final String methodName = "getMailServiceProtocol"; //$NON-NLS-1$
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, "getMailServiceProtocol");
        }

        if (mailServerUrlProtocol == null) {
            try {
                // Any failure is logged and swallowed, including a MalformedURLException for a URL
                // without a scheme. In that case the method returns null, and callers must handle
                // that.
                mailServerUrlProtocol = new URL(scnMailserverUrl).getProtocol();
            } catch (Exception e) {
                // unnecessary to throw exception to interrupt the flow
                if (logger.isLoggable(Level.WARNING)) {
                    logger.logp(Level.WARNING, clazz, methodName, "Failed to get the mail server url protocol. ", e);
                }
            }
        }

        if (isTraceLogging) {
            logger.exiting(clazz, methodName, mailServerUrlProtocol);
        }
        return mailServerUrlProtocol;
    }
}
