package com.ibm.domino.attachservice.handler;

import com.ibm.domino.attachservice.download.AttachmentZipFetcher;
import com.ibm.domino.attachservice.download.DownloadAttachNames;
import com.ibm.domino.attachservice.exceptions.ATSCompressException;
import com.ibm.domino.attachservice.exceptions.ATSException;
import com.ibm.domino.attachservice.exceptions.ATSNotesException;
import com.ibm.domino.attachservice.metrics.Metrics;
import com.ibm.domino.attachservice.metrics.MetricsKeys;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.servlets.service.ISequoiaConfigService;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Deflater;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.eclipse.osgi.util.NLS;

/**
 * Serves POST /download/zip: streams the requested attachments of one document back as a single
 * zip archive. The number of downloads that run at once is capped by a shared semaphore.
 */
public class DownloadHandler extends AbstractHandler {
	private static final String clazz = DownloadHandler.class.getName();	
	private static final Logger logger = Logger.getLogger(clazz);
	
	/**
	 * the default compress level
	 */
	private int DEFAULT_COMPRESS_LEVEL = 5;
			
	/**
	 * url path to request download multiple attachments in an archive 
	 */
	public static final String REQUEST_DOWNLOAD_ATTACHMENTS_ARCHIVE_URL = "/download/zip";
	private static final String SERVICE_ID = "DOWNLOAD_SERVICE";
	private static final String PARAMETER_DOCID = "docId";
	private static final String PARAMETER_ATTACHNAME_LIST = "attachNameList";
	private static final String PARAMETER_DOWNLOAD_NAME = "downloadName";
	private static final String PARAMETER_COMPRESS_CHARSET = "zipFileNameCharset";
	private static final String PARAMETER_REQUEST_TYPE = "requestType";
	
	
	/**
	 * Separates the encrypted, stored and display parts inside one attachment entry.
	 */
	private static final char ATTACHMENT_DISPLAY_NAMES_SEPARATOR = ':';
	/**
	 * Separates attachment entries in attachNameList.
	 */
	private static final char ATTACHMENT_NAMES_SEPARATOR = '|';
		
	private static final char ATTACHMENT_EXTENSION_SEPARATOR = '.'; 
	private static final String ATTACHMENT_SAME_NAME_EXTENSION = "_";
	
	/**
	 * requestType value that marks a download of selected attachments. It only affects which
	 * metric is counted.
	 */
	private static final String ATTACHMENT_DOWNLOAD_TYPE_SELECTED = "multiSelected";
	
	private static int MAX_CONCURRENT_THREADS_NUM = 50;
	private static int MAX_TIMEOUT_WAIT_FOR_DOWNLOAD = 2000;
	private static int maxWaitTimeout = MAX_TIMEOUT_WAIT_FOR_DOWNLOAD;
	
	private volatile static Semaphore downloadSem = null;
	/**
	 * the max length of the requested download file name
	 */
	private static int MAX_DOWNLOADNAME_LENGTH = 150;
	private static String CR = "\r";
	private static String LF = "\n";
	
	private Semaphore createDownloadSemaphore (ISequoiaConfigService configService) {
		final String sourceMethod = "createDownloadSemaphore";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, sourceMethod, new Object[] {configService});
		}
		
		// Created lazily, and the config is read only by the first callers. The second null check
		// under the lock means that only one semaphore is ever created, even when several threads
		// get past the outer check together.
		if (downloadSem == null) {
			Map<String, String> params = configService.getBatchNotesIniParameters();
			
			//the semaphore use a permit to batch to determine how many thread of download can run at the same time
			int permit = MAX_CONCURRENT_THREADS_NUM;
			int maxConcurrent = AttachmentServiceUtil.getIntConfigSettingValue(params, "AttachService_Download_Max_Concurrent");
			// A value of -1 means the setting is absent, so the default of 50 permits is used.
			if (maxConcurrent != -1) {
				permit = maxConcurrent;
			}
			
			//maxTimeoutWaitForDownload is the max wait time for a transfer wait a permit to running
			int maxTimeoutWaitForDownload = AttachmentServiceUtil.getIntConfigSettingValue(params, "AttachService_Download_Max_Timeout_Permit");
			if (maxTimeoutWaitForDownload != -1) {
				// Changes the static wait time used by every later request, not just this one.
				maxWaitTimeout = maxTimeoutWaitForDownload;
			}
			
			synchronized (this) {
				if (downloadSem == null) {
					downloadSem = new Semaphore(permit, false);
				}
			}
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, sourceMethod, downloadSem);
		}
		
		return downloadSem;
	}
	
	@Override
	protected boolean isStatusRequest(HttpServletRequest req) {
		return false;
	}

	@Override
	protected boolean isTransferRequest(HttpServletRequest req) {
		final String sourceMethod = "isTransferRequest";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, sourceMethod, new Object[] {req});
		}
		
		boolean result = false;
		String method = req.getMethod();
		// Only POST requests to /download/zip count as transfers. The path comparison ignores
		// case.
		if(StringUtils.equalsIgnoreCase("POST", method)) {
			String filePath = req.getPathInfo();
			if (StringUtils.equalsIgnoreCase(filePath, REQUEST_DOWNLOAD_ATTACHMENTS_ARCHIVE_URL)) {
				result = true;
			}
		}

		if (isTraceLogging) {
			logger.exiting(clazz, sourceMethod, result);
		}
		
		return result;
	}

	@Override
	protected void handleStatusRequest(HttpServletRequest req,
			HttpServletResponse resp) {

	}

	@Override
	protected void handleTransferRequest(HttpServletRequest req,
			HttpServletResponse resp, Map<String, String> configSettings) throws ATSException{
		final String methodName = "handleTransferRequest";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] {req, resp,configSettings});
		}
		
		long start = System.currentTimeMillis();
		
		//1. get input parameters from request
		String mailPath = AttachmentServiceUtil.getMailDBPath(req);
		String docId = req.getParameter(PARAMETER_DOCID);
		String attachNameStrList = req.getParameter(PARAMETER_ATTACHNAME_LIST);
		String downloadName = req.getParameter(PARAMETER_DOWNLOAD_NAME);
		String zipCharset = req.getParameter(PARAMETER_COMPRESS_CHARSET);
		String reqType = req.getParameter(PARAMETER_REQUEST_TYPE);
		
		// Missing input is answered with a 400 before any permit is taken, so these requests never
		// count against the concurrency limit.
		if (StringUtils.isBlank(mailPath) || StringUtils.isBlank(docId) || StringUtils.isBlank(attachNameStrList)){
			//400 the input parameter is wrong
			AttachmentServiceUtil.writeJSONResponse(HttpStatus.SC_BAD_REQUEST, new String[]{"ATS-statuscode"}, new String[]{String.valueOf(HttpStatus.SC_BAD_REQUEST)}, resp);
			
			if(logger.isLoggable(Level.WARNING)){
				logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_InvalidValueForInputPrameter);
			}
			
			if(isTraceLogging){
				logger.exiting(clazz, methodName);
			}
			
			return;
		}		
		
		// Request metrics count only requests that passed the basic parameter check. A missing or
		// unknown requestType is counted under All.
		Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Download", "Total.Requests[count]") ,1, 1);
		if(StringUtils.equalsIgnoreCase(reqType, ATTACHMENT_DOWNLOAD_TYPE_SELECTED)){
			Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Download", "MultiSelected.Requests[count]") ,1, 1);
		}else{
			Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Download", "All.Requests[count]") ,1, 1);
		}
		
		/*** !WARNING ***
		 * if the thread is ended up with error and the download semaphore would not releases the permit, the next thread has 
		 * no chance to get the download permit and the transfer service would have no more download thread available!
		 * !Make sure downloadSem has release in the finaly block!
		 */
		if(downloadSem == null){
			// This sets the static downloadSem field, which the tryAcquire below reads directly.
			createDownloadSemaphore(configService);
		}
		
		//wait some time for permit if no free thread currently
		boolean doesPermitToDownload = false;
		try {
			// Waits at most maxWaitTimeout milliseconds for a permit. If the thread is
			// interrupted, the flag stays false and the request gets a 503. In that case no permit
			// is held, so nothing needs releasing.
			doesPermitToDownload = downloadSem.tryAcquire(maxWaitTimeout , TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			if(logger.isLoggable(Level.WARNING)){
				logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_ExceptionCaughtWithTryAcquire, e);
			}
		}
		
		if(!doesPermitToDownload){
			//503: no thread available, it is very busy in this transfer service
			AttachmentServiceUtil.writeJSONResponse(HttpStatus.SC_SERVICE_UNAVAILABLE, new String[]{"ATS-statuscode"}, new String[]{String.valueOf(HttpStatus.SC_SERVICE_UNAVAILABLE)}, resp);
			// Counts requests rejected because all download permits stayed busy for the whole
			// wait.
			Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("Throttling", "NoThreadAvailableForDownload[count]") ,1, 1);
			
			if(logger.isLoggable(Level.WARNING)){
				logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_No_DownloadThread_Available);	
			}
			
			if(logger.isLoggable(Level.FINER)){
				logger.exiting(clazz, methodName, "Server is busy to execute the download request.");	
			}			
			
			return;
		}
		
		try{
			//2. build parameters(list of DownloadAttachNames) by parameters attachNameList
			String[] attachNameList = StringUtils.split(attachNameStrList, ATTACHMENT_NAMES_SEPARATOR);
			// Names are parsed before any response header is written. Bad input therefore still
			// gets a 400 JSON reply instead of a partial zip.
			Map<String, DownloadAttachNames> fileNames = buildAttachmentNameMap(attachNameList, req);
			
			//Statsd: workload number tracking(max&average)
			Metrics.getMetrics().trackMaxAndAverageValue(MetricsKeys.generateMetricKey("Download", "DownloadAttachmentCount[count]") ,fileNames.size(), 1);
			
			//3. get compress level
			int compressLevel = AttachmentServiceUtil.getIntConfigSettingValue(configSettings, "AttachService_Download_Compress_Level");
			// Deflater.DEFAULT_COMPRESSION is -1 and BEST_COMPRESSION is 9, so values from -1 to 9
			// are kept. The -1 returned for an absent setting falls inside this range and is
			// passed through as the deflater default. Any value outside the range becomes
			// DEFAULT_COMPRESS_LEVEL.
			compressLevel = (compressLevel < Deflater.DEFAULT_COMPRESSION || compressLevel > Deflater.BEST_COMPRESSION)? DEFAULT_COMPRESS_LEVEL : compressLevel;
			
			//4. prepare to connect Domino service AttachmentZipFetcher
			Header[] xDominoHeaders = getXDominoHeaders(req);
			AttachmentZipFetcher aZipFetcher = new AttachmentZipFetcher(mailPath, docId, fileNames, xDominoHeaders, client, req);
			
			//5.set the response headers
			setDownloadResponseHeaders(resp, downloadName);
			
			//6. get output stream
			OutputStream outputStream = resp.getOutputStream();
			
			//7. download and zip the attachment
			int downloadSize = aZipFetcher.download(outputStream, compressLevel, zipCharset);
			
			long end = System.currentTimeMillis();
			long diff = end - start;
			// The elapsed time includes the wait for a permit and the whole streaming of the
			// archive.
			Metrics.getMetrics().trackMaxAndAverageValue(MetricsKeys.generateMetricKey("Download", "ResponseTime[millisecond]") ,(int)diff, 1);
			Metrics.getMetrics().trackMaxAndAverageValue(MetricsKeys.generateMetricKey("Download", "DownloadAttachmentSize[byte]") ,downloadSize, 1);
		}catch (ATSNotesException atsException){
			//404: the attachment is not existed; the zip headers and output stream taken before are dropped
			if (!resp.isCommitted()) resp.reset();
			AttachmentServiceUtil.writeJSONResponse(HttpStatus.SC_NOT_FOUND, new String[]{"ATS-statuscode"}, new String[]{String.valueOf(HttpStatus.SC_NOT_FOUND)}, resp);
			if(logger.isLoggable(Level.WARNING)){
				logger.logp(Level.WARNING, clazz, methodName, atsException.getMessage(), atsException);
			}
			Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("DownloadError", "FailToGetAttachment[count]") ,1, 1);
		}catch (ATSCompressException atsException){
			//500: Server hit an unexpected error
			if (!resp.isCommitted()) resp.reset();
			AttachmentServiceUtil.writeJSONResponse(HttpStatus.SC_INTERNAL_SERVER_ERROR, new String[]{"ATS-statuscode"}, new String[]{String.valueOf(HttpStatus.SC_INTERNAL_SERVER_ERROR)}, resp);
			if(logger.isLoggable(Level.WARNING)){
				logger.logp(Level.WARNING, clazz, methodName, atsException.getMessage(), atsException);
			}
			Metrics.getMetrics().trackCount(MetricsKeys.generateMetricKey("DownloadError", "FailToZipAttachment[count]") ,1, 1);
		}catch(Exception e){
			//400: the input parameter is wrong
			AttachmentServiceUtil.writeJSONResponse(HttpStatus.SC_BAD_REQUEST, new String[]{"ATS-statuscode"}, new String[]{String.valueOf(HttpStatus.SC_BAD_REQUEST)}, resp);
			if(logger.isLoggable(Level.WARNING)){
				logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
			}
			
			if(logger.isLoggable(Level.FINER)){
				logger.exiting(clazz, methodName);
			}
		}finally{
			// Reached only after a permit was acquired, because the 503 path returns before this
			// try. Every exit from the try, including unchecked exceptions, hands the permit back.
			downloadSem.release();
		}	
		
		if(isTraceLogging){
			logger.exiting(clazz, methodName);
		}
	}

	@Override
	protected String getTargetServiceId() {
		return SERVICE_ID;
	}

	/**
	 * build original attachment name and display name based on input String
	 * @param nameArray
	 * 		the name array containing original attachment name and potential display name
	 * @param req
	 * 		https request from web engine side
	 * @return the attachment name object
	 */
	private Map<String, DownloadAttachNames> buildAttachmentNameMap(String[] nameArray, HttpServletRequest req) {
		final String methodName = "buildAttachmentNameMap";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if(isTraceLogging){
			logger.entering(clazz, methodName, new Object[]{nameArray, req});
		}
		
		Map<String, DownloadAttachNames> attachNameMap = new HashMap<String, DownloadAttachNames>();
		String displayName = null;
		String encryptedName = null;
		String custId = req.getHeader("X-DominoCustomerID");
		String userId = req.getHeader("X-DominoUserID");
		
		boolean isHideFileNameEnabled = factory.isFeatureEnabled("WEB_HIDE_FILENAME_IN_URL", custId, userId);

		for(String fileName : nameArray){			
			String[] namePair = StringUtils.split(fileName, ATTACHMENT_DISPLAY_NAMES_SEPARATOR);
			
			// Without the hidden-filename feature an entry is stored[:display]. With it, an entry
			// is encrypted:stored[:display]. StringUtils.split drops empty tokens, so "a::b"
			// yields two elements, not three.
			if (namePair == null || ((!isHideFileNameEnabled) && (namePair.length > 2)) 
					|| ( (isHideFileNameEnabled) && (namePair.length > 3)) 	) {
				throw new IllegalArgumentException(Messages.NLS_InvalidAttachmentParameterFormat);
			}		
			
			int storeNameIndex = 0;
			int maxNamePairLength = 2;
			if (isHideFileNameEnabled) {
				storeNameIndex = 1;
				maxNamePairLength = 3;
			}
			
			// The stored name sits at index 0 normally, or at index 1 when names are hidden.
			fileName = decodeString(namePair[storeNameIndex]);
			
			//reject duplicated attachment names
			if(attachNameMap.containsKey(fileName)) {
				throw new IllegalArgumentException(Messages.NLS_SameAttachmentNameExisted);
			}
			
			if (namePair.length == maxNamePairLength -1) { 
				//no display name sent, so display name equals fileName
				displayName = fileName;		
			}else if(namePair.length == maxNamePairLength) { 							
				//the element after the stored file name is the display name
				displayName = decodeString(namePair[storeNameIndex + 1]);
			}
			
			if ( !isHideFileNameEnabled) {
				encryptedName = fileName;
			} else {
				encryptedName = decodeString(namePair[0]);
			}
			
			// Display names must be unique inside the archive. Two entries both shown as "a.txt"
			// become "a.txt" and "a_1.txt".
			displayName = buildUniqueDisplayName(displayName, attachNameMap);
			DownloadAttachNames attachName = new DownloadAttachNames(encryptedName, fileName, displayName);
			attachNameMap.put(fileName, attachName);
		}// end of traverse attachment name list
		
		if(isTraceLogging){
			logger.exiting(clazz, methodName, attachNameMap);
		}
		
		return attachNameMap;
	}

	/**
	 * build the unique attachment file name
	 * @param name
	 * 		the file name
	 * @param nameMap
	 * 		the map of the attachment names built so far
	 * @return the unique name
	 */
	private String buildUniqueDisplayName(String name, Map<String, DownloadAttachNames> nameMap) {
		final String methodName = "buildUniqueDisplayName";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if(isTraceLogging){
			logger.entering(clazz, methodName, new Object[]{name, nameMap});
		}
		
		String displayName = name;
		int i = 1;
		String extension = null;
		String nameWithoutExtension = null;
		
		int extensionIndex = StringUtils.lastIndexOf(name, ATTACHMENT_EXTENSION_SEPARATOR);
		if(extensionIndex != -1){
			extension = name.substring(extensionIndex);
			nameWithoutExtension = name.substring(0,extensionIndex);
		}else{
			extension = StringUtils.EMPTY;
			nameWithoutExtension = name;
		}
		
		StringBuilder builder = new StringBuilder();
		// The suffix is rebuilt from the base name on every try. For example, if "report.pdf" and
		// "report_1.pdf" are taken, the result is "report_2.pdf". A name without a dot gets the
		// suffix at the end, so "notes" becomes "notes_1". A name starting with a dot, such as
		// ".cfg", becomes "_1.cfg".
		while(hasSameDisplayName(nameMap, displayName)){
			builder.delete(0, builder.length());
			displayName = builder.append(nameWithoutExtension).append(ATTACHMENT_SAME_NAME_EXTENSION).append(i).append(extension).toString();
			i++;
		}
		
		if(isTraceLogging){
			logger.exiting(clazz, methodName, displayName);
		}
		
		return displayName;
	}

	/**
	 * check current display name if it dose exist in current DownloadAttachNames maps
	 * @param map
	 * 		the map of the attachment names built so far
	 * @param name
	 * 		the file name
	 * @return true or false
	 */
	private boolean hasSameDisplayName(Map<String, DownloadAttachNames> map, String name) {
		final String methodName = "hasSameDisplayName";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if(isTraceLogging){
			logger.entering(clazz, methodName, new Object[]{map, name});
		}		
		
		boolean result = false;
		// A blank name never counts as taken, so blank display names pass through unchanged. The
		// check scans every entry, so building n names costs at least n squared comparisons.
		if(map != null && map.size() != 0 && !StringUtils.isBlank(name)){
			Entry<String, DownloadAttachNames> entry = null;
			Iterator<Entry<String, DownloadAttachNames>> iterator = map.entrySet().iterator();
			while(iterator.hasNext()){
				entry = iterator.next();
				if(name.equals(entry.getValue().getDisplayName())){
					result = true;
					break;
				}
			}
		}
		
		if(isTraceLogging){
			logger.exiting(clazz, methodName, result);
		}
		return result;
	}

	/**
	 * set the download response headers into HttpServletResponse
	 * 
	 * @param resp
	 * 		the HttpServletResponse instance
	 * @param downloadName 
	 * 		the name of the download file
	 */
	private void setDownloadResponseHeaders(HttpServletResponse resp, String downloadName) {
		final String methodName = "setDownloadResponseHeaders";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if(isTraceLogging){
			logger.entering(clazz, methodName, new Object[]{resp, downloadName});
		}

		downloadName = validateDownloadName(downloadName);
		
		resp.setStatus(HttpStatus.SC_OK);		
		resp.setHeader("ATS-statuscode", String.valueOf(HttpStatus.SC_OK));
		resp.setHeader("Cache-Control", "no-cache, no-store");
		resp.setHeader("Pragma", "no-cache");
		resp.setHeader("X-Content-Type-Options", "nosniff");
		resp.addDateHeader("Date", System.currentTimeMillis());
		resp.addHeader("Content-Type", "application/zip");
		resp.setHeader("Content-Disposition", buildContentDispositionValue(downloadName));
		
		if(isTraceLogging){
			logger.exiting(clazz, methodName);
		}
	}

	private String validateDownloadName(String name) {
		final String methodName = "validateDownloadName";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if(isTraceLogging){
			logger.entering(clazz, methodName, new Object[]{name});
		}

		String result = "attachments.zip";
		name = StringUtils.trim(name);
		int len = StringUtils.length(name);
		// The length is measured on the trimmed, still-encoded input and must be 1 to 149
		// characters. CR and LF are checked after decoding, so an encoded line break in the name
		// cannot end up splitting the header. Any failure falls back to "attachments.zip".
		if (len > 0 && len < MAX_DOWNLOADNAME_LENGTH) {
			// A malformed percent sequence makes decodeString throw IllegalArgumentException. The
			// generic catch in handleTransferRequest turns that into a 400.
			String decodedName = decodeString(name);
			decodedName = StringUtils.trim(decodedName);
			if (StringUtils.isNotBlank(decodedName) && !decodedName.contains(CR) && !decodedName.contains(LF)) {
				// The suffix check is case-insensitive, so "Report.ZIP" is kept as it is and
				// "Report" becomes "Report.zip".
				if (!StringUtils.endsWithIgnoreCase(name, ".zip")) {
					result = name + ".zip";
				} else {
					result = name;
				}
			}
		}

		if(isTraceLogging){
			logger.exiting(clazz, methodName, result);
		}

		return result;		
	}

	/**
	 * build the content disposition value
	 * 
	 * @param fileName
	 * 		the file name
	 * @return
	 * 		the content disposition value
	 */
	private String buildContentDispositionValue(String fileName) {
		final String methodName = "buildContentDispositionValue";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if(isTraceLogging){
			logger.entering(clazz, methodName, new Object[]{fileName});
		}
		
		StringBuilder builder = new StringBuilder();
		// The plain filename parameter is always the fixed "attachments.zip". The requested name
		// goes only into filename*, in the form it arrived, still percent-encoded. That is why
		// validateDownloadName returns the undecoded string.
		String result = builder.append("attachment")
							   .append(';').append("filename").append('=')
							   .append(quoteName("attachments.zip")).append(';')
							   .append("filename*").append("=utf-8\'\'")
							   .append(fileName).toString();
		
		if(isTraceLogging){
			logger.exiting(clazz, methodName, result);
		}
		
		return result;
	}

	/**
	 * Quote the file name
	 * @param name 
	 * 		the name to quote
	 * @return the quoted name
	 */
	private String quoteName(String name) {
		final String methodName = "quoteName";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if(isTraceLogging){
			logger.entering(clazz, methodName, new Object[]{name});
		}
				
		String result = "\"" + name + "\"";
		
		if(isTraceLogging){
			logger.exiting(clazz, methodName, result);
		}
		return result;
	}
	
	/**
	 * This method is used to decode the attachment name with charset UTF-8.
	 * @param stringToBeDecode
	 * 		the string need to be decoded.
	 * @return decoded string
	 */
	private String decodeString(String stringToBeDecode){
		final String methodName = "decodeString";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if(isTraceLogging){
			logger.entering(clazz, methodName, new Object[]{stringToBeDecode});
		}
		
		//1. trim attachment name
		stringToBeDecode = StringUtils.trim(stringToBeDecode);
		//2. check decoded attachment name
		if (StringUtils.isNotBlank(stringToBeDecode)) {
			try {
				// URLDecoder turns '+' into a space. A bad escape such as "%G1" throws
				// IllegalArgumentException.
				stringToBeDecode = URLDecoder.decode(stringToBeDecode, StandardCharsets.UTF_8.name());
			} catch (UnsupportedEncodingException e) {
				String logMsg = NLS.bind(Messages.NLS_FailedToDecodeString, new String[] { stringToBeDecode,
						StandardCharsets.UTF_8.name() });
				throw new IllegalArgumentException(logMsg);
			}
		} else {
			// A null or blank value, including one that is blank after trimming, is rejected as a
			// malformed attachment parameter.
			String msg = NLS.bind(Messages.NLS_InvalidAttachmentParameterFormat,
					stringToBeDecode);
			throw new IllegalArgumentException(msg);
		}
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, stringToBeDecode);
		}
		return stringToBeDecode;
	}
}
