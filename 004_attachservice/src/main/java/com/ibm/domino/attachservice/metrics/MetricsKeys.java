package com.ibm.domino.attachservice.metrics;

/**
 * This class provides static methods that assist in forming unambiguous
 * categories and keys from Strings.
 *
 */
public class MetricsKeys {

	/**
	 * Everything from the first '[' to the end is treated as the unit suffix, so a label must not
	 * itself contain '['.
	 */
	private static final char UNIT_DELIMITER = '[';

	public static final String LABEL_DELIMITER = ".";
	public static final String TOTAL_SUFFIX = ".Total";
	public static final String COUNT_SUFFIX = ".Count";
	public static final String AVERAGE_SUFFIX = ".Average";
	public static final String COUNT_UNIT = "[count]";

	// NR Stats Category
	public static final String NEW_RELIC_CATEGORY = "ATS";

	// Metrics Categories
	public static final String FILES_CATEGORY = "Files";
	public static final String VIEWER_CATEGORY = "Viewer";
	public static final String ERROR_CATEGORY = "Error";
	public static final String DOWNLOAD_CATEGORY = "Download";
	public static final String THROTTLE_CATEGORY = "Throttling";

	// Attachment Metrics
	public static final String ACTIVE_THREAD_POOL_SIZE = "Threads.Active"+COUNT_UNIT;
	public static final String CONFIGURED_THREAD_POOL_SIZE = "Threads.Max"+COUNT_UNIT;
	public static final String ATTACHMENT_SIZE = "AttachmentSize" + "[byte]";
	public static final String ATTACHMENT_POST_RESPONSE_TIME = "ResponseTime" + "[millisecond]";
	/**
	 * This and TRANSFER_TO_VIEWER are the same string, so they only stay distinct once a different
	 * category is prepended.
	 */
	public static final String TRANSFER_TO_FILES = "Requests"+COUNT_UNIT;
	public static final String TRANSFER_TO_VIEWER = "Requests"+COUNT_UNIT;
	public static final String NO_MORE_THREAD_AVAILABLE = "NoMoreThreadAvailable"+COUNT_UNIT;

	// Error Metrics
	public static final String NO_STATUS_INFO_FOUND = "NoStatusInfoFound"+COUNT_UNIT;
	public static final String FAIL_TO_ENCODE_COOKIE = "FailToEncodeCookie"+COUNT_UNIT;
	public static final String FAIL_TO_DECODE_COOKIE = "FailToDecodeCookie"+COUNT_UNIT;
	public static final String FAIL_TO_AUTHENTICATE_BY_SAML = "FailToAuthenticateBySAML"+COUNT_UNIT;
	public static final String FAIL_TO_GET_ATTACHMENT = "FailToGetAttachment"+COUNT_UNIT;
	public static final String UNKNOWN_ERROR = "UnknownError"+COUNT_UNIT;

	// Files Metrics
	public static final String FILES_SERVER_DOWN = "FilesServerDown"+COUNT_UNIT;
	public static final String TIMEOUT_UPLOAD_TO_FILES = "TimeoutUploadToFiles"+COUNT_UNIT;
	/**
	 * Unlike its neighbours this key has no unit suffix, so derived keys for it get the suffix
	 * appended at the very end.
	 */
	public static final String INTERNAL_FILES_SERVER_ERROR= "InternalFilesServerError";
	public static final String HTTPERROR_ON_UPLOAD_TO_FILES = "HttpErrorOnUploadToFiles"+COUNT_UNIT;
	public static final String FAIL_TO_GET_FILEKEY = "FailToGetFileKey"+COUNT_UNIT;

	// Viewer Metrics
	public static final String VIEWER_SERVER_DOWN = "ViewerServerDown"+COUNT_UNIT;
	public static final String TIMEOUT_UPLOAD_TO_VIEWER = "TimeoutUploadToViewer"+COUNT_UNIT;
	public static final String INTERNAL_VIEWER_SERVER_ERROR = "InternalViewerServerError"+COUNT_UNIT;
	public static final String HTTPERROR_ON_UPLOAD_TO_VIEWER = "HttpErrorOnUploadToViewer"+COUNT_UNIT;

	// Throttling
	public static final String DOWNLOAD_SERVER_IS_BUSY = "NoThreadAvailableForDownload" + COUNT_UNIT;

	// Download Metrics
	public static final String DOWNLOAD_REQUESTS = "Total.Requests"+COUNT_UNIT;
	public static final String DOWNLOAD_ALL_REQUESTS = "All.Requests"+COUNT_UNIT;
	public static final String DOWNLOAD_MULTIPLE_SELECTED_REQUESTS = "MultiSelected.Requests"+COUNT_UNIT;

	// Download error metrics
	public static final String DOWNLOAD_ERROR_CATEGORY = "DownloadError";
	public static final String DOWNLOAD_FAIL_TO_ZIP_ATTACHMENT = "FailToZipAttachment"+COUNT_UNIT;
	/**
	 * Same text as ATTACHMENT_POST_RESPONSE_TIME; the category prefix must differ or both share
	 * one cache entry.
	 */
	public static final String DOWNLOAD_RESPONSE_TIME = "ResponseTime"+"[millisecond]";
	public static final String DOWNLOAD_ATTACHMENT_SIZE = "DownloadAttachmentSize"+"[byte]";
	public static final String DOWNLOAD_ATTACHMENT_COUNT = "DownloadAttachmentCount"+COUNT_UNIT;

	/**
	 * Generates the a 'Total' key (that is metrics key appended with '.Total') from the
	 * given metrics key.
	 *
	 * @param key The metrics key. For example, FilesUpload.ResponseTime[millisecond], Attachements.AttachmentSize[byte].
	 *
	 * @return The 'Total' key generated from the metrics key. For example, for metrics key FilesUpload.ResponseTime[millisecond]
	 * total key will be FilesUpload.ResponseTime.Total[millisecond]. For the metrics key Attachements.AttachmentSize[byte] total key will
	 * be Attachements.AttachmentSize.Total[byte]
	 */
    public static String generateTotalKey(String key){
    	if ( key == null ) {
			throw new NullPointerException();
		}

    	// Without a unit the suffix is simply appended, e.g. "Files.Up" becomes "Files.Up.Total".
    	int index = key.indexOf(UNIT_DELIMITER);
		if ( index == -1 ) {
			return key.concat(TOTAL_SUFFIX);
		}

		String label = key.substring(0, index);
		// Keeps the original unit, since a sum of milliseconds is still in milliseconds.
		String unit = key.substring(index);

		StringBuilder sb = new StringBuilder();
		sb.append(label);
		sb.append(TOTAL_SUFFIX);
		sb.append(unit);

		return sb.toString();
    }

    /**
     * Generates the a 'Count' key (that is metrics key appended with '.Count') from the
     * given metrics key.
     *
	 * @param key The metrics key. For example, FilesUpload.ResponseTime[millisecond], Attachements.AttachmentSize[byte].
	 *
	 * @return The 'Count' key generated from the metrics key. For example, for metrics key FilesUpload.ResponseTime[millisecond]
	 * count key will be FilesUpload.ResponseTime.Count[count]. For the metrics key Attachements.AttachmentSize[byte] count key will
	 * be Attachements.AttachmentSize.Count[count].
	 */
    public static String generateCountKey(String key){
    	if ( key == null ) {
			throw new NullPointerException();
		}

    	int index = key.indexOf(UNIT_DELIMITER);
		if ( index == -1 ) {
			return key.concat(COUNT_SUFFIX);
		}

		// Current count will be the new unit for this metric
		String label = key.substring(0, index);

		StringBuilder sb = new StringBuilder();
		sb.append(label);
		sb.append(COUNT_SUFFIX);
		sb.append(COUNT_UNIT);

		return sb.toString();
    }

    /**
     * Generates the a 'Average' key (that is metrics key appended with '.Average') from the
     * given metrics key.
     *
	 * @param key The metrics key. For example, FilesUpload.ResponseTime[millisecond], Attachements.AttachmentSize[byte].
	 *
	 * @return The 'Average' key generated from the metrics key. For example, for metrics key FilesUpload.ResponseTime[millisecond]
	 * average key will be FilesUpload.ResponseTime.Average[millisecond]. For the metrics key Attachements.AttachmentSize[byte] average key will
	 * be Attachements.AttachmentSize.Average[byte].
	 */
    public static String generateAverageKey(String key){
    	if ( key == null ) {
			throw new NullPointerException();
		}

    	int index = key.indexOf(UNIT_DELIMITER);
		if ( index == -1 ) {
			return key.concat(AVERAGE_SUFFIX);
		}

		String label = key.substring(0, index);
		// The average keeps the original unit, like the total key.
		String unit = key.substring(index);

		StringBuilder sb = new StringBuilder();
		sb.append(label);
		sb.append(AVERAGE_SUFFIX);
		sb.append(unit);

		return sb.toString();
    }

    /**
     * Generates metrics key or category using the given key delimited by LABEL_DELIMITER('.').
     *
     * @param target The category for the metrics key. Will be pre-pended to the key.
     * For example, ATS, Files, Viewer.
     * @param key The metrics key. For example, ResponseTime[millisecond], AttachmentSize[byte]
     *
     * @return The metrics key or category using the given key delimited by LABEL_DELIMITER('.').
     */
    public static String generateMetricKey(String target, String key) {
    	if ( target == null || key == null ) {
    		throw new NullPointerException();
    	}

    	// No check for an existing delimiter, so a target ending in "." yields a doubled "..", and
    	// an empty target yields a key starting with ".".
    	StringBuilder sb = new StringBuilder();
    	sb.append(target);
    	sb.append(LABEL_DELIMITER);
    	sb.append(key);
    	return sb.toString();
    }
}
