/*
 * Serves GET requests that ask to open a mail attachment in an external viewer service, and GET
 * requests that poll the progress of that work. isTransferRequest and isStatusRequest classify the
 * request path. handleTransferRequest reads the viewer URL from the config settings and builds an
 * AttachInfo key. It checks the shared statusContainer for a job already running, then asks the
 * viewer whether the document is cached; if not, it stores PROCESSING and queues a
 * TransferContentJob on the executor. That job uploads the attachment and writes CREATED or an
 * error code into the same container, and handleStatusRequest returns that code as its JSON
 * answer.
 */
package com.ibm.domino.attachservice.handler;

import com.ibm.domino.attachservice.IATSFactory;
import com.ibm.domino.attachservice.exceptions.ATSAuthenticateException;
import com.ibm.domino.attachservice.exceptions.ATSException;
import com.ibm.domino.attachservice.exceptions.ATSHttpException;
import com.ibm.domino.attachservice.exceptions.ATSHttpResponseException;
import com.ibm.domino.attachservice.exceptions.ATSNotesException;
import com.ibm.domino.attachservice.http.auth.IAuthenticationHandler;
import com.ibm.domino.attachservice.http.viewer.Document;
import com.ibm.domino.attachservice.http.viewer.ViewerService;
import com.ibm.domino.attachservice.metrics.Metrics;
import com.ibm.domino.attachservice.metrics.MetricsKeys;
import com.ibm.domino.attachservice.servlets.AttachmentUrlBuilder;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.servlets.attachment.IAttachmentAccessor;
import com.ibm.domino.attachservice.status.AttachInfo;
import com.ibm.domino.attachservice.status.StatusCode;
import com.ibm.domino.attachservice.status.StatusContainer;
import com.ibm.domino.attachservice.status.ViewerTransferStatus;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.impl.client.CloseableHttpClient;
import org.eclipse.osgi.util.NLS;

public class ViewFileHandler extends AbstractHandler {

	private static final String clazz = ViewFileHandler.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);

	/**
	 * Pattern for status check requests of view file jobs
	 */
	private static final Pattern REQUEST_VIEW_STATUS_URL_PATTERN = Pattern.compile("/view/status/([^/]+)/\\$File/(.+)");
	/**
	 * Group 1 is the document id, which cannot contain a slash, and group 2 is the file name,
	 * which may. For example, "/view/ABC123/$File/docs/a.pdf" gives docId "ABC123" and fileName
	 * "docs/a.pdf". A status path such as "/view/status/ABC123/$File/a.pdf" does not match,
	 * because the segment after "status" is not "$File".
	 */
	private static final Pattern REQUEST_VIEW_FILE_URL_PATTERN = Pattern.compile("/view/([^/]+)/\\$File/(.+)");

	/**
	 * Returned URL name while getting view file URL
	 */
	private static final String RESPONSE_VIEW_LINK_URL_NAME = "viewLink";

	/**
	 * Returns the constant declared below. As a static final String literal, it already holds its
	 * value before any instance exists, even though it is declared later in the class.
	 */
	@Override
	protected String getTargetServiceId() {
		return SERVICE_ID;
	}

	/**
	 * The service ID of document & viewer service
	 */
	private static final String SERVICE_ID = "VIEWER_SERVICE";

	/**
	 * Data object to store all view file transfer job's status. The key should
	 * be the {@link AttachInfo} and the value should be the
	 * {@link ViewerTransferStatus}.
	 */
	private StatusContainer<AttachInfo, ViewerTransferStatus> statusContainer = new StatusContainer<AttachInfo, ViewerTransferStatus>();

	/**
	 * Each handler instance starts the clean-up job on its own container. That container is the
	 * only store shared between request threads and the background transfer jobs.
	 */
	public ViewFileHandler() {
		statusContainer.startCleanUpJob();
	}

	/**
	 * This method checks the request if it is a status check request or not
	 * 
	 * @param request
	 * @return false by default
	 */
	@Override
	protected boolean isStatusRequest(HttpServletRequest request) {
		String methodName = "isStatusRequest";

		boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { request });
		}

		boolean result = false;

		// A path must be a get method for getting the status
		final String requestMethod = request.getMethod();
		// Only GET qualifies. The path info must match the status pattern in full, because
		// matches() is used rather than find(), so trailing or leading text makes the result
		// false.
		if (StringUtils.equalsIgnoreCase("GET", requestMethod)) {
			String pathInfo = request.getPathInfo();
			Matcher matcher = REQUEST_VIEW_STATUS_URL_PATTERN.matcher(pathInfo);
			if (matcher != null && matcher.matches()) {
				result = true;
			}
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, result);
		}

		return result;
	}

	/**
	 * This method checks the request if it is a view attachment transfer
	 * request or not. false by default
	 * 
	 * @param request
	 * @return
	 */
	@Override
	protected boolean isTransferRequest(HttpServletRequest request) {
		String methodName = "isTransferRequest";

		boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { request });
		}

		final String requestMethod = request.getMethod();
		boolean result = false;

		// A path must be a get method for viewing the file
		if (StringUtils.equalsIgnoreCase("GET", requestMethod)) {
			String pathInfo = request.getPathInfo();
			Matcher matcher = REQUEST_VIEW_FILE_URL_PATTERN.matcher(pathInfo);
			if (matcher != null && matcher.matches()) {
				result = true;
			}
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, result);
		}

		return result;
	}

	@Override
	protected void handleStatusRequest(final HttpServletRequest request, HttpServletResponse response) {

		String methodName = "handleStatusRequest";

		boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { request, response });
		}

		// 400 is the default and stays in place when the path yields no AttachInfo.
		int code = StatusCode.BAD_REQUEST.getCode();

		AttachInfo attInfo = parseInfoFromRequest(request, REQUEST_VIEW_STATUS_URL_PATTERN);
		if (attInfo != null) {
			// A status found here was stored either by handleTransferRequest, as PROCESSING, or by
			// a finished TransferContentJob, as CREATED or an error code. Its numeric code is
			// returned as-is.
			ViewerTransferStatus status = statusContainer.getStatus(attInfo);
			if (status != null) {// the job still exists in queue
				StatusCode statusCode = status.getCode();
				code = statusCode.getCode();
			} else {
				// no status info found for this attachment, return bad request
				code = StatusCode.BAD_REQUEST.getCode();
				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
						"NoStatusInfoFound[count]"), 1, 1);
			}
		}

		// A JSON response is written on every path through this method, even when the lookup
		// fails.
		AttachmentServiceUtil.writeJSONResponse(response, code);

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, code);
		}
	}

	@Override
	protected void handleTransferRequest(final HttpServletRequest request, final HttpServletResponse response,
			Map<String, String> configSettings) throws ATSException {
		String methodName = "handleTransferRequest";

		boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { request, response, configSettings });
		}

		// Counted before any validation, so rejected and failed requests are included in this
		// metric.
		Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Viewer",
				"Requests[count]"), 1, 1);

		// read the viewer server URL from the config settings
		String viewerServerUrl = configSettings.get("Docs_Viewers_URL");
		// A missing or blank viewer URL is a server configuration problem. It is answered with 500
		// before the path is even parsed.
		if (StringUtils.isBlank(viewerServerUrl)) {
			String msg = NLS.bind(Messages.NLS_InvalidPath, viewerServerUrl, "Docs_Viewers_URL");
			logger.logp(Level.SEVERE, clazz, methodName, msg);
			AttachmentServiceUtil.writeJSONResponse(response, 500);
			if (isTraceLogging) {
				logger.exiting(clazz, methodName);
			}
			return;
		}

		Matcher matcher = REQUEST_VIEW_FILE_URL_PATTERN.matcher(request.getPathInfo());
		if (matcher != null && matcher.matches()) {
			String docId = matcher.group(1);
			String fileName = matcher.group(2);

			// get mail that needs to be accessed
			String mailPath = AttachmentServiceUtil.getMailDBPath(request);

			// All three values are required. For example, a request with no resolvable mail
			// database path gets 400 even when the URL itself matched.
			if (StringUtils.isBlank(mailPath) || StringUtils.isBlank(docId) || StringUtils.isBlank(fileName)) {
				AttachmentServiceUtil.writeJSONResponse(response, 400);
				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_InvalidParameters, new String[] {
							mailPath, docId, fileName });
				}
				if (isTraceLogging) {
					logger.exiting(clazz, methodName, new String[] { mailPath, docId, fileName });
				}
				return;
			}

			// create an attachment information instance
			AttachInfo attInfo = factory.createAttachInfo(mailPath, docId, fileName, request);
			String mailServiceUrl = AttachmentServiceUtil.getMailServiceUrl(configSettings, request);

			// check if the same job is still running
			ViewerTransferStatus sts = statusContainer.getStatus(attInfo);
			// A PROCESSING entry with a non-blank view URL means a job for this attachment was
			// already queued. The same 202 answer is repeated without starting another job. Any
			// other entry, such as CREATED or an error, falls through, so a new cache check and
			// possibly a new upload follow.
			if (sts != null) {
				if (sts.getCode() == StatusCode.PROCESSING) {
					// status is PROCESSING, same job is running
					String sviewUrl = sts.getViewUrl();
					if (!StringUtils.isBlank(sviewUrl)) {
						String stsUrl = new AttachmentUrlBuilder(attInfo, mailServiceUrl).getViewStatusUrl();
						AttachmentServiceUtil.writeJSONResponse(202, new String[] {
								RESPONSE_VIEW_LINK_URL_NAME, "statusUrl" },
								new String[] { sviewUrl, stsUrl }, response);
						if (isTraceLogging) {
							logger.exiting(clazz, methodName, "Already a same request is processing.");
						}
						return;
					}
				}
			}// otherwise the job is finish or no job, let's continue

			// convert between servlet cookie and apache cookie
			javax.servlet.http.Cookie[] servletCookies = request.getCookies();
			// The servlet cookies are converted for the mail service URL, so that the attachment
			// accessor and the viewer calls can send them with the Apache HTTP client.
			org.apache.http.cookie.Cookie[] cookies = AttachmentServiceUtil.convertCookies(servletCookies,
					mailServiceUrl);

			Header[] xDominoHeaders = getXDominoHeaders(request);
			IAttachmentAccessor att = factory.createAttachmentAccessor(mailServiceUrl, attInfo, xDominoHeaders, client,
					cookies);

			// The attachment's file key becomes the document id on the viewer side. A Notes
			// failure here is counted and rethrown to the caller, and no status entry is created.
			String fileKey = null;
			try {
				// retrieve the file key as document id for upload
				fileKey = att.getAttachmentFileKey();
			} catch (ATSNotesException e) {
				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
						"FailToGetFileKey[count]"), 1, 1);
				throw e;
			}

			// This map carries every value the background job reads later. The job looks these
			// keys up by name, so they must stay in step with TransferContentJob.run. The two
			// config values may be null if they are not set.
			Map<String, String> args = new HashMap<String, String>();
			args.put("fileKey", fileKey);
			args.put("Title", attInfo.getAttachNatureName());
			args.put("Mailservice_url", mailServiceUrl);
			args.put("Docs_Viewers_URL", viewerServerUrl);
			args.put("AttachService_ExpectContinue_Viewer", configSettings.get("AttachService_ExpectContinue_Viewer"));
			args.put("Service_Viewer_Upload_Path", configSettings.get("Service_Viewer_Upload_Path"));

			// The authentication handler is given the response and the cookies. After checkCache,
			// getCookie() is read from it for cookies obtained during authentication.
			IAuthenticationHandler authenticationHandler = factory.createAuthenticationHandler(mailServiceUrl,
					response, cookies);

			ViewerService service = new ViewerService(viewerServerUrl, cookies, client, factory);
			service.setAuthenticationHandler(authenticationHandler);
			Document uploadDoc = null;
			try {
				// checkCache reports whether the viewer already holds this file key. Each failure
				// type is counted under its own metric key and rethrown: a 502 counts as a viewer
				// outage, and any other status code counts as an internal viewer error.
				uploadDoc = service.checkCache(args);
			} catch (ATSHttpResponseException e) {
				int statusCode = e.getStatusCode();
				switch (statusCode) {
				case 502:
					Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
							"ViewerServerDown[count]"), 1, 1);
					break;
				default:
					Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
							"InternalViewerServerError[count]"), 1, 1);
					break;
				}
				throw e;
			} catch (ATSHttpException e) {
				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
						"HttpErrorOnUploadToViewer[count]"), 1, 1);
				throw e;
			} catch (ATSAuthenticateException e) {
				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
						"FailToAuthenticateBySAML[count]"), 1, 1);
				throw e;
			}

			String viewUrl = uploadDoc.getViewerURL();
			boolean isDocExisted = uploadDoc.isExist();

			// A cached document is answered at once with 200 and only the view link. The status
			// container is not touched.
			if (isDocExisted) {
				// When document has been uploaded already, simple return view
				// link
				AttachmentServiceUtil.writeJSONResponse(200,
						new String[] { RESPONSE_VIEW_LINK_URL_NAME }, new String[] { viewUrl }, response);
			} else {
				// we should transfer the attachment to viewer
				// Retrieve the possible newly added cookie from auth handler
				org.apache.http.cookie.Cookie[] samlCookie = authenticationHandler.getCookie();
				// The background job runs after this response is sent and has no authentication
				// handler. It therefore gets the original cookies merged with any obtained during
				// checkCache.
				org.apache.http.cookie.Cookie[] combinedCookies = AttachmentServiceUtil.combineCookies(cookies,
						samlCookie);
				TransferContentJob transferAttachmentJob = new TransferContentJob(attInfo, args, combinedCookies,
						xDominoHeaders, statusContainer, client, factory);

				// put status into container
				ViewerTransferStatus status = new ViewerTransferStatus(StatusCode.PROCESSING, viewUrl);
				// execute the job in thread pool
				try {
					// PROCESSING is stored in one step, and only while the entry is still the one
					// read above, before the job is queued: of two identical requests only the one
					// that stores it queues a job; the other answers with the same 202.
					if (statusContainer.replaceStatus(attInfo, sts, status)) {
						executor.execute(transferAttachmentJob);
					}
				} catch (RejectedExecutionException e) {
					// The entry read above is put back, so later requests are not told that a job
					// is in progress.
					statusContainer.replaceStatus(attInfo, status, sts);
					// 503 signals that the executor refused the job.
					AttachmentServiceUtil.writeJSONResponse(response, 503);
					if (isTraceLogging) {
						logger.exiting(clazz, methodName, "RejectedExecutionException");
					}

					Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
							"NoMoreThreadAvailable[count]"), 1, 1);
					return;
				}

				// urls for status check
				String statusUrl = new AttachmentUrlBuilder(attInfo, mailServiceUrl).getViewStatusUrl();
				AttachmentServiceUtil.writeJSONResponse(202, new String[] {
						RESPONSE_VIEW_LINK_URL_NAME, "statusUrl" },
						new String[] { viewUrl, statusUrl }, response);

				if (isTraceLogging) {
					logger.logp(Level.FINER, clazz, methodName, "Request accepted.");
				}
			}
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName);
		}
	}

	/**
	 * Job for processing attachment extraction and transfer.
	 */
	private static class TransferContentJob implements Runnable {
		/**
		 * The job captures everything it needs at construction, because it runs on an executor
		 * thread after the request has been answered. It never reads the request or response.
		 */
		private AttachInfo info;
		private org.apache.http.cookie.Cookie[] cookies;
		private Header[] xDominoHeaders;
		private Map<String, String> args;
		private CloseableHttpClient client;
		private StatusContainer<AttachInfo, ViewerTransferStatus> statusContainer;

		private IATSFactory atsFactory;

		TransferContentJob(AttachInfo info, Map<String, String> args, org.apache.http.cookie.Cookie[] cookies,
				Header[] headers, StatusContainer<AttachInfo, ViewerTransferStatus> container,
				CloseableHttpClient client, IATSFactory factory) {
			this.info = info;
			// The arguments map is copied, so later changes to the caller's map do not reach the
			// running job.
			this.args = new HashMap<String, String>(args);
			this.cookies = cookies;
			this.xDominoHeaders = headers;
			this.statusContainer = container;
			this.client = client;
			this.atsFactory = factory;
		}

		@Override
		public void run() {
			String methodName = "run";

			boolean isTraceLogging = logger.isLoggable(Level.FINER);

			if (isTraceLogging) {
				logger.entering(clazz, methodName, new Object[] { info, cookies, args, client, statusContainer });
			}

			try {
				// The URLs are read back from the keys that handleTransferRequest placed in the
				// map.
				String mailServiceUrl = args.get("Mailservice_url");
				IAttachmentAccessor attAccessor = this.atsFactory.createAttachmentAccessor(mailServiceUrl, info,
						xDominoHeaders, client, cookies);

				String viewerServerUrl = args.get("Docs_Viewers_URL");
				// No authentication handler is set on this ViewerService. The upload relies only
				// on the combined cookies passed to the constructor.
				ViewerService service = new ViewerService(viewerServerUrl, cookies, client, this.atsFactory);
				// The result is cast to Document to obtain the view URL. A failed cast lands in
				// the generic catch below and is stored as INTERNAL_SERVER_ERROR.
				Object transferred = attAccessor.transfer(service, args);

				ViewerTransferStatus status = new ViewerTransferStatus(StatusCode.CREATED,
						((Document) transferred).getViewerURL());
				// CREATED overwrites the PROCESSING entry, so the next status poll returns
				// CREATED's code, and a new view request no longer sees a running job.
				statusContainer.setStatus(info, status);
			} catch (ATSHttpResponseException e) {
				// The viewer's HTTP status is mapped to the code stored for polling. 502 becomes
				// BAD_GATEWAY, 503 becomes SERVICE_UNAVAILABLE, and 504 becomes TIME_OUT; any
				// other code, such as 500 or 413, becomes INTERNAL_SERVER_ERROR.
				int statusCode = e.getStatusCode();
				StatusCode code = null;
				switch (statusCode) {
				case 502:
					code = StatusCode.BAD_GATEWAY;
					Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
							"ViewerServerDown[count]"), 1, 1);
					break;
				case 503:
					code = StatusCode.SERVICE_UNAVAILABLE;
					Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
							"InternalViewerServerError[count]"), 1, 1);
					break;
				case 504:
					code = StatusCode.TIME_OUT;
					Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
							"TimeoutUploadToViewer[count]"), 1, 1);
					break;
				default:
					code = StatusCode.INTERNAL_SERVER_ERROR;
					Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
							"InternalViewerServerError[count]"), 1, 1);
					break;
				}

				setStatus(code, info);

				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
				}

			} catch (ATSNotesException e) {
				// A Notes failure while reading the attachment is stored as NOTFOUND.
				setStatus(StatusCode.NOTFOUND, info);

				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
				}

				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
						"FailToGetAttachment[count]"), 1, 1);
			} catch (ATSHttpException e) {
				setStatus(StatusCode.INTERNAL_SERVER_ERROR, info);

				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
				}

				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
						"HttpErrorOnUploadToViewer[count]"), 1, 1);
			} catch (ATSAuthenticateException e) {
				// A failure to authenticate against the viewer is stored as UNAUTHORIZED, so
				// polling clients can tell it apart from transfer errors.
				setStatus(StatusCode.UNAUTHORIZED, info);

				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
				}

				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
						"FailToAuthenticateBySAML[count]"), 1, 1);
			} catch (Exception e) {
				// This catch-all comes last, so any other Exception still replaces PROCESSING with
				// an error code. Pollers then stop seeing PROCESSING, and a later request may
				// start a new job.
				setStatus(StatusCode.INTERNAL_SERVER_ERROR, info);

				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
				}

				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error",
						"UnknownError[count]"), 1, 1);
			}

			if (isTraceLogging) {
				logger.exiting(clazz, methodName);
			}
		}

		/**
		 * Error entries are stored without a view URL. Only CREATED entries, written in run(),
		 * carry the viewer link.
		 */
		private void setStatus(StatusCode code, AttachInfo info) {
			ViewerTransferStatus status = new ViewerTransferStatus(code);
			statusContainer.setStatus(info, status);
		}
	}
}
