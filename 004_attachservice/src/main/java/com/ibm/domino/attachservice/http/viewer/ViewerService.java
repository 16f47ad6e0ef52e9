/*
 * Sends content to a viewer engine over HTTP, or asks whether a document is already cached, and
 * returns a Document describing the result. checkCache and upload share one path. A null stream
 * posts only the Title header and is read as a cache query, taking the viewer link from the JSON
 * body. A stream posts the content and only marks the document as existing. Statuses 201 and 409
 * yield a Document; for any other status upload throws an ATSHttpResponseException carrying that
 * status.
 */
package com.ibm.domino.attachservice.http.viewer;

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
import java.net.URLEncoder;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;
import org.eclipse.osgi.util.NLS;

public class ViewerService extends BaseService implements IContentTransferer{

	private static final String clazz = ViewerService.class.getName(); 
	
	private static final Logger logger = Logger.getLogger(ViewerService.clazz);
	
	public ViewerService(String baseURL,Cookie[] cookies,
			CloseableHttpClient httpClient,
			IATSFactory factory){
		super(baseURL, cookies, httpClient, factory);
	}
	
	/**
	 * Check whether a document exists in cache.
	 * @param args fileKey,Service_Viewer_Upload_Path,Title
	 * @return Document
	 * @throws ATSHttpResponseException
	 * @throws ATSHttpException
	 * @throws ATSAuthenticateException
	 */
	public Document checkCache(Map<String,String> args) throws ATSHttpResponseException,ATSHttpException,ATSAuthenticateException {
		
		String methodName = "checkCache";
		
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
	    if(isTraceLogging){
	    	logger.entering(clazz, methodName, new Object[]{args});
	    }		
		
		// A null body selects the cache-query branch; the size of -1 is never used because no
		// entity is attached.
		Document document = upload(null,-1,args);
		
	    if(isTraceLogging){
	    	logger.exiting(clazz, methodName, document);
	    }	
		return document;
	}
	/**
	 * Upload file to viewer engine
	 * @param postBody
	 * @param size length of the postBody
	 * @param args fileKey,Service_Viewer_Upload_Path,Title
	 * @return Document
	 * @throws ATSHttpResponseException
	 * @throws ATSHttpException
	 * @throws ATSAuthenticateException
	 */
	public Document upload(InputStream postBody,int size, Map<String,String> args) throws ATSHttpResponseException,ATSHttpException,ATSAuthenticateException {
		
		String methodName = "upload";
		
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
	    if(isTraceLogging){
	    	logger.entering(clazz, methodName, new Object[]{postBody, size, args});
	    }
		
		// The map must be non-empty, but postBody may be null, which turns the call into a cache
		// query.
		if( args ==null || args.size()==0){
			throw new IllegalArgumentException(Messages.NLS_InvalidArgs);
		}
		// get file key
		String fileKey = args.get("fileKey");
		
		if (StringUtils.isBlank(fileKey)) {
			throw new IllegalArgumentException(Messages.NLS_InvalidFileKeyParam);
		}
		CloseableHttpResponse response = null;
		try {
			// Title
			String title = args.get("Title");
			// A missing Title falls back to a default, and the value is URL-encoded for the
			// header; for example "my file.doc" becomes "my+file.doc".
			if (title== null) {
				title = "untitle.doc";
			}
			try {
				title = URLEncoder.encode(title, "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				if (logger.isLoggable(Level.WARNING)) {
					String msg = NLS.bind(Messages.NLS_FailedToEncodeNonASCString, title);
					logger.logp(Level.WARNING, clazz, "upload", msg, uee);
				}
			}
			// viewer URL path
			String viewerUrlPath = args.get("Service_Viewer_Upload_Path")
					+ fileKey;
			// Post Request
			String requestUrl=AttachmentServiceUtil.createUrl(baseURL, viewerUrlPath);
			HttpPost postRequest = new HttpPost(requestUrl);

			// headers
			postRequest.addHeader("Title", title);
			// Tells createDocument whether to read the body as a cache answer or to mark the
			// upload as existing.
			boolean isUploadRequest = false;
			if(postBody != null){
				// entity
				postRequest.setEntity(new InputStreamEntity(postBody, size));
				isUploadRequest = true;
				// The Expect header is added only for uploads, and only when the config flag in
				// args is true.
				if(AttachmentServiceUtil.getBooleanConfigSettingValue(args,
						"AttachService_ExpectContinue_Viewer")){
					postRequest.addHeader("Expect", "100-continue");
				}
				// track metrics - attachment size
				Metrics.getMetrics().trackMaxAndAverageValue(
						MetricsKeys.generateMetricKey("Viewer",
								"AttachmentSize[byte]"), size, 1);				
			}
			// track metrics - response time
			long start = System.currentTimeMillis();

			response = post(postRequest);
			long dif = System.currentTimeMillis() - start;
			// Response time is recorded only for uploads, so cache queries do not affect the
			// upload timing metric.
			if(postBody != null){
				Metrics.getMetrics().trackMaxAndAverageValue(
						MetricsKeys.generateMetricKey("Viewer",
								"ResponseTime[millisecond]"), (int) dif, 1); 
			}
			Document document = null;
			try {
				// Any exception from parsing, including a failed cast or JSON error, is reported
				// with the response status, or 500 when no response exists.
				document = createDocument(response,isUploadRequest);
			} catch (Exception e) {
				int status = HttpStatus.SC_INTERNAL_SERVER_ERROR;
				if(response != null){
					status = response.getStatusLine().getStatusCode();
				}
				String logMsg = NLS.bind(Messages.NLS_FailedToParseResponseBody, status,requestUrl);
				throw new ATSHttpResponseException(logMsg, status,e);
			}
			// Null means the status was neither 201 nor 409.
			if (document == null) {
				int status = HttpStatus.SC_INTERNAL_SERVER_ERROR;
				if(response != null){
					status = response.getStatusLine().getStatusCode();
				}
				String logMsg = NLS.bind(Messages.NLS_FailedToUploadFileToViewer,status,requestUrl);
				throw new ATSHttpResponseException(logMsg, status);
			}
		    if(isTraceLogging){
		    	logger.exiting(clazz, methodName, document);
		    }
			return document;
		} finally {
			HttpClientUtils.closeQuietly(response);
		}
	}

	/**
	 * For 201 or 409 it returns a Document, and null otherwise. An upload only sets exist to true
	 * and leaves the viewer link unset. A query reads "url" from the JSON body and sets exist
	 * false for 201 and true for 409; for example, a 409 reply with a url gives an existing
	 * document with that link.
	 */
	private Document createDocument(CloseableHttpResponse response,boolean isUploadRequest)
					throws JSONException, IOException {
		
		String methodName = "createDocument";
		
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
	    if(isTraceLogging){
	    	logger.entering(clazz, methodName, new Object[]{response, isUploadRequest});
	    }
		
		if(response==null){
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}
		Document doc = null;
		
		int status= response.getStatusLine().getStatusCode();
	
		if(status ==HttpStatus.SC_CREATED || status ==HttpStatus.SC_CONFLICT){
			
			doc= new Document();
			if(isUploadRequest){
				doc.setExist(true);		
			}else{
				String viewerURL = null;
				JSONObject jsonObj = ResponseParser.parseContentAsJSON(response);
				if (jsonObj != null){
					// The url value is cast to String, so a non-string value throws
					// ClassCastException, which upload reports as a parse failure.
					viewerURL= (String) jsonObj.get("url");
				}

				doc.setViewerURL(viewerURL);
		
				if(status ==HttpStatus.SC_CREATED){
					doc.setExist(false);
				}else{
					doc.setExist(true);
				}
			}
		}
		
	    if(isTraceLogging){
	    	logger.exiting(clazz, methodName, doc);
	    }
		return doc;
	}
	
	/**
	 * Lets callers that only know IContentTransferer post content here; the returned object is the
	 * Document.
	 */
	@Override
	public Object transferContent(InputStream body, int size,
			Map<String, String> args) throws ATSException {
		return upload(body, size, args);
	}


	
}
