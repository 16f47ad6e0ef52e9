/*
 * Uploads a mail attachment to a Connections Files server as a background job, and answers GET
 * requests that poll that job's status. A POST to /upload/files is checked for configuration and
 * parameters, then authenticated against Files to get a nonce. Next a TransferContentJob is queued
 * on the inherited executor, with a PROCESSING entry stored in a status container keyed by the
 * attachment info, and the client receives 202 with a status URL. The job transfers the attachment
 * and overwrites the entry with CREATED and the file URLs, or with an error code. A status GET
 * reads that entry back and returns its code, adding the files link only for CREATED.
 */
package com.ibm.domino.attachservice.handler;

import com.ibm.domino.attachservice.IATSFactory;
import com.ibm.domino.attachservice.exceptions.ATSAuthenticateException;
import com.ibm.domino.attachservice.exceptions.ATSException;
import com.ibm.domino.attachservice.exceptions.ATSHttpException;
import com.ibm.domino.attachservice.exceptions.ATSHttpResponseException;
import com.ibm.domino.attachservice.exceptions.ATSNotesException;
import com.ibm.domino.attachservice.http.auth.IAuthenticationHandler;
import com.ibm.domino.attachservice.http.files.File;
import com.ibm.domino.attachservice.http.files.FileService;
import com.ibm.domino.attachservice.metrics.Metrics;
import com.ibm.domino.attachservice.metrics.MetricsKeys;
import com.ibm.domino.attachservice.servlets.AttachmentUrlBuilder;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.servlets.attachment.IAttachmentAccessor;
import com.ibm.domino.attachservice.status.AttachInfo;
import com.ibm.domino.attachservice.status.FilesTransferStatus;
import com.ibm.domino.attachservice.status.StatusCode;
import com.ibm.domino.attachservice.status.StatusContainer;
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

/**
 * One status container per handler instance is shared by every request thread and every background
 * job this handler creates.
 */
public class UploadFileHandler extends AbstractHandler {
	
	// logger
	private static final String clazz = UploadFileHandler.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);
	
	// request parameter
	private static final String PARAMETER_DOCID = "docId";
	private static final String PARAMETER_ATTACHNAME = "attachName";
	private static final String PARAMETER_UPLOADNAME = "uploadFileName";
	private static final String PARAMETER_REPLACEFILE = "updateExistingFile";
	private static final String PARAMETER_SUMMARY = "summary";
	
	private static final String REQUEST_UPLOAD_CONNECTIONS_URL = "/upload/files";
	
	/**
	 * Must match the whole path info, for example "/upload/files/status/abc/$File/report.pdf",
	 * where group 1 is "abc" (no slash allowed) and group 2 is "report.pdf"; group 2 may itself
	 * contain slashes.
	 */
	private static final Pattern REQUEST_UPLOAD_STATUS_URL_PATTERN =
			Pattern.compile(REQUEST_UPLOAD_CONNECTIONS_URL + "/status/([^/]+)/\\$File/(.+)"); // $NON-NLS-1$
	
	// Response JSON key
	private static final String RESPONSE_FILES_LINK_URL_NAME = "filesLink";
	
	private static final String SERVICE_ID = "FILE_SERVICE";
	
	/**
	 * Holds the per-attachment upload state; request threads write PROCESSING and read it back,
	 * jobs on executor threads write the final result.
	 */
	private StatusContainer<AttachInfo, FilesTransferStatus> statusContainer =
			new StatusContainer<AttachInfo, FilesTransferStatus>();
	
	public UploadFileHandler() {
		super();
		
		// The container's clean-up job is started once, when the handler is built, before any
		// request can reach the container.
		this.statusContainer.startCleanUpJob();
		
	}

	@Override
	protected String getTargetServiceId() {
		return SERVICE_ID;
	}

	@Override
	protected boolean isStatusRequest(HttpServletRequest request) {
		final String methodName = "isStatusRequest"; // $NON-NLS-1$
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { request });
		}
		
		boolean result = false;
		
		String requestMethod = request.getMethod();
		
		// Only GET can be a status request, so a POST to a status-shaped path is never treated as
		// one.
		if (StringUtils.equalsIgnoreCase("GET", requestMethod)) {
			// get request
			String pathInfo = request.getPathInfo();
			Matcher matcher = REQUEST_UPLOAD_STATUS_URL_PATTERN.matcher(pathInfo);
			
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
	protected boolean isTransferRequest(HttpServletRequest request) {
		final String methodName = "isTransferRequest";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { request });
		}

		String requestMethod = request.getMethod();
		boolean result = false;
		
		if (StringUtils.equalsIgnoreCase("POST", requestMethod)) {
			String filePath = request.getPathInfo();

			// Compared case-insensitively but as a whole string, so "/Upload/Files" is a transfer
			// request while "/upload/files/" with a trailing slash is not.
			if (StringUtils.equalsIgnoreCase(filePath, REQUEST_UPLOAD_CONNECTIONS_URL)) {
				result = true;
			}
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, result);
		}

		return result;
	}

	@Override
	protected void handleStatusRequest(HttpServletRequest request,
			HttpServletResponse response) {
		final String methodName = "handleStatusRequest"; // $NON-NLS-1$
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { request, response });
		}
		
		// Stays 400 when the path cannot be turned into attachment info or when no entry exists
		// for it.
		int code = StatusCode.BAD_REQUEST.getCode();
		
		AttachInfo attInfo = parseInfoFromRequest(request, REQUEST_UPLOAD_STATUS_URL_PATTERN);
		if (attInfo != null) {
			FilesTransferStatus status = statusContainer.getStatus(attInfo);
			if (status != null) {
				StatusCode statusCode = status.getCode();
				code = statusCode.getCode();

				// Only CREATED gets a body with the files link; PROCESSING and every error code
				// fall through to the bare code response below.
				if (code == StatusCode.CREATED.getCode()) {
					String fileUrl = status.getFilesUrl();

					AttachmentServiceUtil.writeJSONResponse(code, 
							new String[] { RESPONSE_FILES_LINK_URL_NAME }, new String[] { fileUrl }, response); 
					
					if (isTraceLogging) {
						logger.exiting(clazz, methodName, code);
					}

					return;
				}
			} else {
				code = StatusCode.BAD_REQUEST.getCode();
				// Counts polls for attachments that have no entry, such as one never uploaded
				// through this handler instance.
				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "NoStatusInfoFound[count]"), 1, 1);
			}
		}

		AttachmentServiceUtil.writeJSONResponse(response, code);

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(clazz, methodName, code);
		}
	}

	@Override
	protected void handleTransferRequest(HttpServletRequest request,
			HttpServletResponse response, Map<String, String> configSettings)
			throws ATSException {
		final String methodName = "handleTransferRequest";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { request, response, configSettings });
		}
		
		Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Files", "Requests[count]"), 1, 1);

		// check Connections_Files_URL is available, if not return 500
		String connectionsServerUrl = configSettings.get("Connections_Files_URL");
		// Blank covers null, empty and whitespace-only values; without a Files URL nothing can be
		// uploaded, so the answer is 500 rather than a client error.
		if (StringUtils.isBlank(connectionsServerUrl)) {
			if (logger.isLoggable(Level.SEVERE)) {
				String msg = NLS.bind(Messages.NLS_InvalidPath, connectionsServerUrl, "Connections_Files_URL");
				logger.logp(Level.SEVERE, clazz, methodName, msg); 
			}
			
			AttachmentServiceUtil.writeJSONResponse(response, 500);
			
			if (isTraceLogging) {
				logger.exiting(clazz, methodName);
			}
			return;
		}
		
		// get parameters from client
		String mailPath = AttachmentServiceUtil.getMailDBPath(request);
		String docId = request.getParameter(PARAMETER_DOCID);
		String fileName = request.getParameter(PARAMETER_ATTACHNAME);
		String uploadFileName = request.getParameter(PARAMETER_UPLOADNAME);
		String updatedExistingFile = request.getParameter(PARAMETER_REPLACEFILE);
		String summary = request.getParameter(PARAMETER_SUMMARY);

		// Only the mail path, document id and attachment name are required; uploadFileName,
		// updateExistingFile and summary may be null and are passed on to the job as null map
		// values.
		if (StringUtils.isBlank(mailPath) || StringUtils.isBlank(docId)
				|| StringUtils.isBlank(fileName)) {
			AttachmentServiceUtil.writeJSONResponse(response, 400);
			if (logger.isLoggable(Level.WARNING)) {
				logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_InvalidParameters, 
						new String[] { mailPath, docId, fileName } );
			}
			if (isTraceLogging) {
				logger.exiting(clazz, methodName, new String[] { mailPath, docId, fileName } );
			}
			return;
		}

		// construct AttachInfo object
		AttachInfo attInfo = factory.createAttachInfo(mailPath, docId, fileName, request);

		String mailServiceUrl = AttachmentServiceUtil.getMailServiceUrl(configSettings, request);

		// An entry still in PROCESSING means an identical upload is under way; a CREATED or failed
		// entry does not block a new upload of the same attachment.
		FilesTransferStatus sts = statusContainer.getStatus(attInfo);
		if (sts != null && sts.getCode() == StatusCode.PROCESSING) {
			// already a same request is processing, just get go with 202 and the URL for
			// querying status
			String url = new AttachmentUrlBuilder(attInfo, mailServiceUrl).getUploadFilesStatusUrl();
			// The duplicate request gets the same 202 and status URL as the first one, so both
			// clients poll the same entry.
			AttachmentServiceUtil.writeJSONResponse(HttpServletResponse.SC_ACCEPTED, 
					new String[] { "statusUrl" }, new String[] { url }, response);
			if (isTraceLogging) {
				logger.exiting(clazz, methodName, "Already a same request is processing.");
			}
			return;
		}

		Cookie[] servletCookies = request.getCookies();
		// The browser's cookies are converted to HttpClient cookies, with the mail service URL
		// passed along, so they can be forwarded on outgoing calls.
		org.apache.http.cookie.Cookie[] cookies = AttachmentServiceUtil.convertCookies(servletCookies, mailServiceUrl);

		// authenticate against FILES via SAML, get nonce for later call
		IAuthenticationHandler authenticationHandler = factory.createAuthenticationHandler(
				mailServiceUrl, response,
				cookies);
		FileService service = new FileService(connectionsServerUrl, cookies, client, factory);
		service.setAuthenticationHandler(authenticationHandler);

		// getNonce runs on the request thread, so authentication failures are reported right away
		// instead of through the status entry.
		String nonceValue = null;
		try {
			nonceValue = service.getNonce();
		} catch (ATSHttpResponseException e) {
			Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "InternalFilesServerError"), 1, 1);
			// Each failure type is counted under its own metric and then rethrown, leaving the
			// error response to the caller of this method.
			throw e;
		} catch (ATSHttpException e) {
			Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "HttpErrorOnUploadToFiles[count]"), 1, 1);
			throw e;
		} catch (ATSAuthenticateException e) {
			Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "FailToAuthenticateBySAML[count]"), 1, 1);

			throw e;
		}

		if (nonceValue != null) {
			// post file content to FILES
			org.apache.http.cookie.Cookie[] authCookie = authenticationHandler.getCookie();
			// The job gets both the browser cookies and the ones the authentication handler holds
			// after getNonce, since it calls Files without an authentication handler of its own.
			org.apache.http.cookie.Cookie[] combinedCookies = AttachmentServiceUtil.combineCookies(cookies, authCookie);

			// The job reads Mailservice_url and Connections_Files_URL back out of this map to
			// build its accessor and file service; the other entries go to the transfer.
			Map<String, String> args = new HashMap<String, String>();
			args.put(PARAMETER_UPLOADNAME, uploadFileName);
			args.put("changeSummary", summary);
			args.put("replace", updatedExistingFile);
			args.put("Mailservice_url", mailServiceUrl);
			args.put("Connections_Files_URL", connectionsServerUrl);

			Header[] xDominoHeaders = getXDominoHeaders(request);
			// Everything the job needs is captured here, because it runs after this method has
			// returned and must not touch the request or response.
			TransferContentJob transferAttachmentJob = new TransferContentJob(attInfo, args, combinedCookies, xDominoHeaders, statusContainer, client, factory);

			FilesTransferStatus status = new FilesTransferStatus(StatusCode.PROCESSING);
			try {
				// PROCESSING is stored in one step, and only while the entry is still the one read
				// above, before the job is queued: of two identical requests only the one that stores
				// it queues a job; the other answers with the same 202 and status URL.
				if (statusContainer.replaceStatus(attInfo, sts, status)) {
					executor.execute(transferAttachmentJob);
				}
			} catch (RejectedExecutionException e) {
				// The entry read above is put back, so a retry is not mistaken for a duplicate of
				// an upload that never started.
				statusContainer.replaceStatus(attInfo, status, sts);
				// 503 tells the client the upload was not started and can be retried later.
				AttachmentServiceUtil.writeJSONResponse(response, HttpServletResponse.SC_SERVICE_UNAVAILABLE);
				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "NoMoreThreadAvailable[count]"), 1, 1);

				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_NoThreadAvailableInPool);
				}

				if (isTraceLogging) {
					logger.exiting(clazz, methodName, "No more thread available in thread pool.");
				}
				return;
			}

			// Built the same way as in the duplicate branch, so the URL leads to the entry keyed
			// by this attInfo.
			String statusUrl = new AttachmentUrlBuilder(attInfo, mailServiceUrl).getUploadFilesStatusUrl();
			AttachmentServiceUtil.writeJSONResponse(HttpServletResponse.SC_ACCEPTED,
					new String[] { "statusUrl" }, new String[] { statusUrl }, response);
			if (isTraceLogging) {
				logger.logp(Level.FINER, clazz, methodName, "Request accepted.");
			}
		} else {
			// A null nonce without an exception also ends in 500, and no job or status entry is
			// created.
			AttachmentServiceUtil.writeJSONResponse(response, 500);
			Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "InternalFilesServerError"), 1, 1);
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName);
		}
	}
	
	/**
	 * Static, so a queued job holds no reference to the handler; it shares only the status
	 * container passed in.
	 */
	private static class TransferContentJob implements Runnable {
		private AttachInfo info;
		private org.apache.http.cookie.Cookie[] cookies;
		private Header[] xDominoHeaders;
		private Map<String, String> args;
		private CloseableHttpClient client;
		
		private StatusContainer<AttachInfo, FilesTransferStatus> statusContainer;
		private IATSFactory atsFactory;
		
		TransferContentJob(AttachInfo info, Map<String, String> args, org.apache.http.cookie.Cookie[] cookies, 
				Header[] headers, StatusContainer<AttachInfo, FilesTransferStatus> statusContainer,
				CloseableHttpClient client, IATSFactory factory) {
			this.info = info;
			// The map is copied, so later changes to the caller's map cannot reach the job; the
			// cookie and header arrays are kept as passed.
			this.args = new HashMap<String, String>(args);
			this.cookies = cookies;
			this.xDominoHeaders = headers;
			this.statusContainer = statusContainer;
			this.client = client;
			this.atsFactory = factory;
		}

		@Override
		public void run() {
			final String methodName = "run"; // $NON-NLS-1$
			final boolean isTraceLogging = logger.isLoggable(Level.FINER);

			if (isTraceLogging) {
				logger.entering(clazz, methodName, new Object[] { this.info,
						this.cookies, this.args, this.client,
						this.statusContainer });
			}

			try {
				String mailServiceUrl = this.args.get("Mailservice_url");
				IAttachmentAccessor attAccessor = this.atsFactory.createAttachmentAccessor(
						mailServiceUrl, this.info,
						this.xDominoHeaders, this.client, this.cookies);
				
				String  connectionsServerUrl = this.args.get("Connections_Files_URL");
				// Unlike the service on the request thread, this one has no authentication handler
				// set and relies on the combined cookies.
				FileService service = new FileService(connectionsServerUrl, this.cookies,
						this.client, this.atsFactory);
				
				@SuppressWarnings("unchecked")
				Object obj = attAccessor.transfer(service, this.args);
				// The transfer result is cast to File; a result of any other type throws
				// ClassCastException, which the general catch turns into INTERNAL_SERVER_ERROR.
				String fileURL = ((File)obj).getFileURL();
				String downloadUrl = ((File)obj).getDownloadURL();
				FilesTransferStatus status = new FilesTransferStatus(StatusCode.CREATED, fileURL, downloadUrl);
				// Overwriting PROCESSING with CREATED ends duplicate blocking and lets a status
				// poll return the files link.
				this.statusContainer.setStatus(this.info, status);
			} catch (ATSHttpResponseException e) {
				int statusCode = e.getStatusCode();
				StatusCode code = null;
				// Maps the Files HTTP status to a stored code: 502 becomes BAD_GATEWAY, 504
				// becomes TIME_OUT, and any other value, for example 404, becomes
				// INTERNAL_SERVER_ERROR.
				switch (statusCode) {
				case 502:
					code = StatusCode.BAD_GATEWAY;
					Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "FilesServerDown[count]"), 1, 1);

					break;

				case 504:
					code = StatusCode.TIME_OUT;
					Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "TimeoutUploadToFiles[count]"), 1, 1);

					break;
				default:
					code = StatusCode.INTERNAL_SERVER_ERROR;
					Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "InternalFilesServerError"), 1, 1);

					break;
				}

				setStatus(code, this.info);

				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
				}
			} catch (ATSNotesException e) {
				// A Notes failure is stored as NOTFOUND, since it is counted as a failure to get
				// the attachment from the mail document.
				setStatus(StatusCode.NOTFOUND, this.info);

				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
				}
				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "FailToGetAttachment[count]"), 1, 1);
			} catch (ATSHttpException e) {
				setStatus(StatusCode.INTERNAL_SERVER_ERROR, this.info);

				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
				}
				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "HttpErrorOnUploadToFiles[count]"), 1, 1);
			} catch (ATSAuthenticateException e) {
				setStatus(StatusCode.UNAUTHORIZED, this.info);

				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
				}
				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "FailToAuthenticateBySAML[count]"), 1, 1);
			} catch (Exception e) {
				setStatus(StatusCode.INTERNAL_SERVER_ERROR, this.info);

				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
				}

				Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Error", "UnknownError[count]"), 1, 1);
			}

			if (isTraceLogging) {
				logger.exiting(clazz, methodName);
			}
		}

		/**
		 * Stores a code with no URLs, so a later status poll returns only the bare code.
		 */
		private void setStatus(StatusCode code, AttachInfo info) {
			FilesTransferStatus status = new FilesTransferStatus(code);
			this.statusContainer.setStatus(info, status);
		}
	}
}
