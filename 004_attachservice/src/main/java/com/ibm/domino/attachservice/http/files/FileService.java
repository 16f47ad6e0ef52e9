/*
 * Uploads a stream to a remote file library over HTTP and returns the links to the stored file.
 * upload checks its arguments and builds the target URI through getUploadURI, which calls getNonce
 * to fetch a nonce and keep it for later calls. It then posts the stream with the encoded file
 * name in a Slug header. createFile reads the XML response and returns a File only when the status
 * is 200 or 201 and both link expressions yield a value. upload turns a null result or a parse
 * failure into an ATSHttpResponseException carrying the response status, and transferContent
 * forwards to upload.
 */
package com.ibm.domino.attachservice.http.files;

import com.ibm.domino.attachservice.IATSFactory;
import com.ibm.domino.attachservice.exceptions.ATSAuthenticateException;
import com.ibm.domino.attachservice.exceptions.ATSException;
import com.ibm.domino.attachservice.exceptions.ATSHttpException;
import com.ibm.domino.attachservice.exceptions.ATSHttpResponseException;
import com.ibm.domino.attachservice.http.BaseService;
import com.ibm.domino.attachservice.http.ResponseParser;
import com.ibm.domino.attachservice.metrics.Metrics;
import com.ibm.domino.attachservice.metrics.MetricsKeys;
import com.ibm.domino.attachservice.servlets.IContentTransferer;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.internet.MimeUtility;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Files service
 *
 */
@SuppressWarnings("nls")
public class FileService extends BaseService implements IContentTransferer{
	private static final String clazz = FileService.class.getName();

	private static final Logger logger=Logger.getLogger(FileService.class.getName());

	/**
	 * Cached per instance and null until getNonce first succeeds; nothing resets it, so every
	 * later upload through this instance reuses the same value.
	 */
	private String nonce = null;

	/**
	 * XPath evaluated against the upload response document to obtain the file's page link stored
	 * as fileURL.
	 */
	private String fileURLXPath = "//link[contains(@rel,'alternate')]";
	/**
	 * XPath evaluated against the same response document to obtain the link stored as downloadURL.
	 */
	private String downloadURLXPath = "//link[contains(@rel,'edit-media')]";

	public FileService(String baseURL,Cookie[] cookies,
			CloseableHttpClient httpClient,
			IATSFactory factory){
		super(baseURL, cookies, httpClient, factory);
	}

	/**
	 * Returns the cached nonce if there is one; otherwise it GETs basic/api/nonce under baseURL,
	 * requires 200 and stores the response body as the nonce. A non-200 status throws with that
	 * status, and an IOException is rethrown with the last known status.
	 */
	public String getNonce() throws ATSHttpResponseException,ATSHttpException,
		ATSAuthenticateException{
		
		String methodName = "getNonce";
		
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
	    if(isTraceLogging){
	    	logger.entering(clazz, methodName);
	    }
		
		if(nonce!=null){
			return nonce;
		}else{
			CloseableHttpResponse response = null;
			// Starts at 500 so an IOException raised before the status line is read still reports
			// a code.
			int status = HttpStatus.SC_INTERNAL_SERVER_ERROR;
			HttpUriRequest httpGet = null;
			String requestUri = AttachmentServiceUtil.createUrl(baseURL, "basic/api/nonce");
			try {
				httpGet = new HttpGet(requestUri);
				response = get(httpGet);
				status = response.getStatusLine().getStatusCode();
				if(status != HttpStatus.SC_OK){
					String logMsg = NLS.bind(Messages.NLS_FailedToGetNonceValue, status, requestUri);
					throw new ATSHttpResponseException(logMsg, status);
				}
				// Assigned only after the 200 check, so a failed request never leaves a value in
				// the cache.
				nonce =  ResponseParser.parseContentAsString(response);
				if(isTraceLogging){
					logger.exiting(clazz, methodName, nonce);
				}
				return nonce;
			} catch (IOException e) {
				String logMsg = NLS.bind(Messages.NLS_FailedToParseResponseBody,status,requestUri);
				throw new ATSHttpResponseException(logMsg, status,e);
			}finally{
				// Releases the response on every path, including the early throw for a non-200
				// status.
				HttpClientUtils.closeQuietly(response);
			}
		}
	}
	/**
	 * Upload file to connections files
	 * @param postBody
	 * @param size length of the postBody
	 * @param args properties
	 * @return the uploaded file
	 * @throws ATSHttpResponseException
	 * @throws ATSHttpException
	 * @throws ATSAuthenticateException
	 */
	public File upload(InputStream postBody,int size, Map<String,String> args) throws ATSHttpResponseException,ATSHttpException,
			ATSAuthenticateException{

		String methodName = "upload";
		
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
	    if(isTraceLogging){
	    	logger.entering(clazz, methodName, new Object[]{postBody, size, args});
	    }	    
		
		// Both the stream and a non-empty argument map are required; size is not checked here.
		if(postBody==null || args==null || args.size()==0){
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}
		// get file name
		String uploadFileName = args.get("uploadFileName");
		// A null, empty or whitespace-only name is rejected before any request is made.
		if (StringUtils.isBlank(uploadFileName)) {
			throw new IllegalArgumentException(Messages.NLS_InvalidUploadFileNameParam);
		}
		CloseableHttpResponse response = null;
		try {
			// entity
			InputStreamEntity inputStreamEntity = new InputStreamEntity(
					postBody, size);
			// Post Request
			URI requestURI=getUploadURI(args);
			HttpPost uploadRequest = new HttpPost(requestURI);
			try {
				// Non-ASCII names become RFC 2047 base64 words so they fit in a header, while pure
				// ASCII names are left as they are. If encoding fails, the raw name is sent and a
				// warning is logged.
				uploadFileName = MimeUtility.encodeText(uploadFileName,
						"UTF-8", "B");
			} catch (UnsupportedEncodingException e1) {
				if (logger.isLoggable(Level.WARNING)) {
					String msg = NLS.bind(Messages.NLS_FailedToEncodeNonASCString, uploadFileName);
					logger.logp(Level.WARNING, clazz, "upload", msg, e1);
				}
			}
			uploadRequest.addHeader("Slug", uploadFileName);
			uploadRequest.setEntity(inputStreamEntity);
			// track metrics - attachment size
			Metrics.getMetrics().trackMaxAndAverageValue(
					MetricsKeys.generateMetricKey("Files", "AttachmentSize[byte]"),
					size, 1);

			// track metrics - response time
			long start = System.currentTimeMillis();
			response = post(uploadRequest);
			// The timing covers only the post call, not the parsing of the response.
			long dif = System.currentTimeMillis() - start;
			Metrics.getMetrics().trackMaxAndAverageValue(
					MetricsKeys.generateMetricKey("Files",
							"ResponseTime[millisecond]"), (int) dif, 1);
			File file = null;
			try {
				// createFile's parser and XPath exceptions, and its rejection of a null response,
				// are all reported as a parse failure with the response status, or 500 when no
				// response exists.
				file = createFile(response);
			} catch (Exception e) {
				int status = HttpStatus.SC_INTERNAL_SERVER_ERROR;
				if(response != null){
					status = response.getStatusLine().getStatusCode();
				}
				String logMsg = NLS.bind(Messages.NLS_FailedToParseResponseBody, status,requestURI);
				throw new ATSHttpResponseException(logMsg, status,e);
			}
			// Null means the status was not 200 or 201, no document was parsed, or one of the two
			// links was missing.
			if (file == null) {
				int status = HttpStatus.SC_INTERNAL_SERVER_ERROR;
				if(response != null){
					status = response.getStatusLine().getStatusCode();
				}
				String logMsg = NLS.bind(Messages.NLS_FailedToUploadFileToConn,status,requestURI);
				throw new ATSHttpResponseException(logMsg, status);
			}
		    if(isTraceLogging){
		    	logger.exiting(clazz, methodName, file);
		    }
			return file;
		} finally {
			HttpClientUtils.closeQuietly(response);
		}
	}

	/**
	 * Builds the feed URL with query parameters in this order: nonce, then replace and the decoded
	 * changeSummary when present, then isExternal=false and updatedVia=verse. Failures from the
	 * nonce fetch propagate unchanged, and a malformed URL becomes an IllegalArgumentException
	 * naming baseURL.
	 */
	private URI getUploadURI(Map<String,String> args)
			throws ATSHttpResponseException, ATSHttpException,
			ATSAuthenticateException {

		String methodName = "getUploadURI";
		
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
	    if(isTraceLogging){
	    	logger.entering(clazz, methodName, new Object[]{args});
	    }		
		
		// URI builder
		try {
			String url = AttachmentServiceUtil.createUrl(baseURL, "basic/api/myuserlibrary/feed");
			URIBuilder uriBuilder = new URIBuilder(url);
			// nonce
			uriBuilder = uriBuilder.addParameter("nonce", getNonce());

			// replace
			String replace = args.get("replace");
			if (replace != null) {
				uriBuilder = uriBuilder.addParameter("replace", replace);
			}
			// changeSummary
			String summary = args.get("changeSummary");
			if(summary != null){
				try {
					// The summary arrives URL-encoded and URIBuilder encodes parameters again when
					// it builds, so decoding first avoids double encoding; for example "a%20b" is
					// sent once encoded rather than as "a%2520b".
					summary = URLDecoder.decode(summary, "UTF-8");
				} catch(UnsupportedEncodingException e) {
					String logMsg = NLS.bind(Messages.NLS_FailedToDecodeString, new String[]{summary, "UTF-8"});
					throw new IllegalArgumentException(logMsg);
				}
				uriBuilder = uriBuilder.addParameter("changeSummary", summary);
			}
			// isExternal
			uriBuilder = uriBuilder.addParameter("isExternal", "false");
			// updatedVia
			uriBuilder = uriBuilder.addParameter("updatedVia", "verse");
			URI uri = uriBuilder.build();
		    if(isTraceLogging){
		    	logger.exiting(clazz, methodName, uri);
		    }	
			return uri;
		} catch (URISyntaxException ex) {
			String logMsg = NLS.bind(Messages.NLS_InvalidURLToUploadFileToConnection, baseURL);
			throw new IllegalArgumentException(logMsg);
		}
	}


	/**
	 * Accepts only 200 or 201. It parses the body as XML and evaluates both link expressions,
	 * returning a File only when both yield non-null values and null in every other case.
	 */
	private File createFile(CloseableHttpResponse response)
					throws IOException, ParserConfigurationException, SAXException, XPathExpressionException{
		
		String methodName = "createFile";
		
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
	    if(isTraceLogging){
	    	logger.entering(clazz, methodName, response);
	    }
		
		// The IllegalArgumentException thrown here reaches upload's catch-all and is reported as a
		// parse failure.
		if(response==null){
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}
		int status= response.getStatusLine().getStatusCode();
		if(status ==HttpStatus.SC_CREATED || status ==HttpStatus.SC_OK){
			Document document=null;
			
			document = ResponseParser.parseContentAsDocument(response);
			
			if (document != null) {
				String fileURL = AttachmentServiceUtil.getValueFromDocument(
						document, fileURLXPath);
				String downloadURL = AttachmentServiceUtil.getValueFromDocument(
						document, downloadURLXPath);
				if ( fileURL !=null&& downloadURL !=null) {
					File file = new File();
					file.setFileURL(fileURL);
					file.setDownloadURL(downloadURL);
				    if(isTraceLogging){
				    	logger.exiting(clazz, methodName, file);
				    }	
					return file;
				}
			}
		}

	    if(isTraceLogging){
	    	logger.exiting(clazz, methodName,status);
	    }	
		return null;
	}

	/**
	 * Lets callers that only know IContentTransferer upload through this service; the returned
	 * object is the File.
	 */
	@Override
	public Object transferContent(InputStream body, int size,
			Map<String, String> args) throws ATSException {
		return upload(body, size, args);
	}
}
