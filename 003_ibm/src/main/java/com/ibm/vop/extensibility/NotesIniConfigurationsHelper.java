/*
 * Reads extensibility settings from a caller-supplied string map and fills in defaults and caps.
 * Each public method looks up one key, logs the raw value at CONFIG level, and returns either that
 * value or a fallback. Numeric settings go through getIntValue, which turns blank, unparsable,
 * zero or negative text into -1. All numeric getters except the response cache time then replace
 * that -1, or any value at or above the matching ExtensibilityHttpClient constant, with that
 * constant. The default applications JSON path comes from the Notes data directory, which is read
 * through a Notes session on first need and kept in a shared static field.
 */
package com.ibm.vop.extensibility;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.Session;

import org.apache.commons.lang3.StringUtils;

public class NotesIniConfigurationsHelper {

	private static final String clazz = NotesIniConfigurationsHelper.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);
	
	/**
	 * Joined under the Notes data folder by the File(parent, child) constructor, which treats this
	 * leading-slash child as relative to the parent rather than as a root path.
	 */
	private static final String VOP_EXTENSIBILITY_APPLICATIONS_JSON_DEFAULT_PATH = "/vop/applications.json";
	
	/**
	 * Shared by all callers and written without a lock, so concurrent first callers may each run
	 * the Notes lookup. Volatile makes the stored path visible to other threads once written.
	 */
	private static volatile String cachedDefaultFilePath = null;
		
	/**
	 * Returns true only for the text "true" in any letter case. A missing key, blank text or
	 * values such as "yes" or "1" all leave the feature enabled. As in every method here, the map
	 * itself must be non-null because get is called on it directly.
	 */
	public static boolean isVOPExtensibilityFeatureDisable(Map<String, String> configurations) {
		String sourceMethod = "isVOPExtensibilityFeatureDisable";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "isVOPExtensibilityFeatureDisable");
		}
		boolean disabled = false;
		String vopExtensibilityFeatureDisable = configurations.get("VOP_Extensibility_Feature_Disable");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "isVOPExtensibilityFeatureDisable", "VOP_Extensibility_Feature_Disable value is " + vopExtensibilityFeatureDisable);
		}
		if (vopExtensibilityFeatureDisable != null && "true".equalsIgnoreCase(vopExtensibilityFeatureDisable)) {
			disabled = true;
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, "isVOPExtensibilityFeatureDisable", disabled);
		}
		return disabled;
	}
	
	/**
	 * A non-blank configured path is returned as is. Otherwise the cached default is used, and the
	 * first such call fills it from Notes.
	 */
	public static String getApplicationsJsonFilePath(Map<String, String> configurations) {
		String sourceMethod = "getApplicationsJsonFilePath";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getApplicationsJsonFilePath");
		}
		String applicationsJsonFilePath = configurations.get("VOP_Extensibility_Applications_Json_FilePath");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "getApplicationsJsonFilePath", "VOP_Extensibility_Applications_Json_FilePath value is " + applicationsJsonFilePath);
		}
		if (StringUtils.isBlank(applicationsJsonFilePath)) {
			// The cache is refilled only while blank. Because getPath on the composed file is
			// never blank, the Notes session is normally opened at most once per class load.
			if (StringUtils.isBlank(cachedDefaultFilePath)) {
				cachedDefaultFilePath = getDefaultApplicationsJsonFilePath();
			}
			applicationsJsonFilePath = cachedDefaultFilePath;
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, "getApplicationsJsonFilePath", applicationsJsonFilePath);
		}
		return applicationsJsonFilePath;
	}
	
	/**
	 * Blank or whitespace-only values, as judged by StringUtils.isBlank, fall back to
	 * "localFileProvider". Any other text is returned without checking it against known providers.
	 */
	public static String getConfiguredDataProviverName(Map<String, String> configurations) {
		String sourceMethod = "getConfiguredDataProviver";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getConfiguredDataProviver");
		}
		String configuredDataProvider = configurations.get("VOP_Extensibility_Data_Provider_Name");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "getConfiguredDataProviver", "VOP_Extensibility_Data_Provider_Name value is " + configuredDataProvider);
		}
		if (StringUtils.isBlank(configuredDataProvider)) {
			configuredDataProvider = "localFileProvider";
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, "getConfiguredDataProviver", configuredDataProvider);
		}
		return configuredDataProvider;
	}
	
	/**
	 * Opens a short-lived Notes session on the current thread only to read the notes.ini Directory
	 * value, then appends the fixed relative path. A NotesException is logged as a warning rather
	 * than thrown, so the method carries on with whatever directory value was read.
	 */
	private static String getDefaultApplicationsJsonFilePath() {
		String sourceMethod = "getDefaultApplicationsJsonFilePath";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getDefaultApplicationsJsonFilePath");
		}
		
		String notesDataFolderPath = null;
		Session session = null;
		try {
			// The thread must be initialised for Notes before createSession. The finally block
			// pairs this with stermThread, so the thread is released on both the success path and
			// the failure path.
			NotesThread.sinitThread();
			session = NotesFactory.createSession();
			notesDataFolderPath = session.getEnvironmentString("Directory", true);
		} catch (NotesException e) {
			if (logger.isLoggable(Level.WARNING)) {
				logger.logp(Level.WARNING, clazz, "getDefaultApplicationsJsonFilePath", "Failed to read the notes.ini settings.", e);
			}
		} finally {
			if (session != null) {
				try {
					// Recycling happens before stermThread so the native session is freed while
					// the thread is still registered with Notes. A failure here is only logged, so
					// cleanup errors never mask the directory result.
					session.recycle();
				} catch (Exception e) {
					if (logger.isLoggable(Level.WARNING)) {
						logger.logp(Level.WARNING, clazz, "getDefaultApplicationsJsonFilePath", "Exception occur when cleaning Notes object " + session, e);
					}
				}	
			}
			NotesThread.stermThread();			
		}
		// Example: a data directory of "/local/notesdata" yields
		// "/local/notesdata/vop/applications.json".
		File notesDataFolder = new File(notesDataFolderPath);
		File applicationsJsonFile = new File(notesDataFolder, VOP_EXTENSIBILITY_APPLICATIONS_JSON_DEFAULT_PATH);
		String defaultFilePath = applicationsJsonFile.getPath();
		
		if (isTraceLogging) {
			logger.exiting(clazz, "getDefaultApplicationsJsonFilePath", defaultFilePath);
		}
		return defaultFilePath;
	}
	
	
	/**
	 * Unlike the other getters, no default is applied, so a missing key gives null and blank text
	 * is returned unchanged.
	 */
	public static String getApplicatonsJsonURL(Map<String, String> configurations) {
		String sourceMethod = "getApplicatonsJsonURL";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getApplicatonsJsonURL");
		}
		String applicationsJsonURL =  configurations.get("VOP_Extensibility_Applications_Json_URL");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "getApplicatonsJsonURL", "VOP_Extensibility_Applications_Json_URL value is " + applicationsJsonURL);
		}
		if (isTraceLogging) {
			logger.exiting(clazz, "getApplicatonsJsonURL", new Object[] {applicationsJsonURL});
		}
		return applicationsJsonURL;
	}
	
	/**
	 * Configured values can only lower the limit, never raise it. Example: "abc", "0" or "-3" give
	 * -1 and so the constant; a value one below the constant is kept; the constant itself or
	 * anything higher becomes the constant.
	 */
	public static int getSocketTimeout(Map<String, String> configurations) {
		String sourceMethod = "getSocketTimeout";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getSocketTimeout");
		}
		
		String socketTimeout = configurations.get("VOP_Extensibility_Socket_Timeout");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "getSocketTimeout", "VOP_Extensibility_Socket_Timeout value is " + socketTimeout);
		}
		
		int result = getIntValue(socketTimeout);
		if (result == -1 || result >= ExtensibilityHttpClient.SOCKETREAD_TIMEOUT ) {
			result = ExtensibilityHttpClient.SOCKETREAD_TIMEOUT ;
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, "getSocketTimeout", new Object[] {result});
		}
		return result;
	}
	
	/**
	 * Same clamping as the socket timeout, against ExtensibilityHttpClient.CONNECTION_TIMEOUT.
	 */
	public static int getConnTimeout(Map<String, String> configurations) {
		String sourceMethod = "getConnTimeout";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getConnTimeout");
		}
		
		String connTimeout = configurations.get("VOP_Extensibility_Connection_Timeout");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "getConnTimeout", "VOP_Extensibility_Connection_Timeout value is " + connTimeout);
		}
		
		int result = getIntValue(connTimeout);
		if (result == -1 || result >= ExtensibilityHttpClient.CONNECTION_TIMEOUT ) {
			result = ExtensibilityHttpClient.CONNECTION_TIMEOUT ;
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, "getConnTimeout", new Object[] {result});
		}
		return result;
	}
	
	/**
	 * Same clamping rule, capped at ExtensibilityHttpClient.CONNECTION_REQUEST_TIMEOUT; unusable
	 * input also yields that cap.
	 */
	public static int getConnRequestTimeout(Map<String, String> configurations) {
		String sourceMethod = "getConnRequestTimeout";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getConnRequestTimeout");
		}
		
		String connRequestTimeout = configurations.get("VOP_Extensibility_Connection_Request_Timeout");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "getConnRequestTimeout", "VOP_Extensibility_Connection_Request_Timeout value is " + connRequestTimeout);
		}
		
		int result = getIntValue(connRequestTimeout);
		if (result == -1 || result >= ExtensibilityHttpClient.CONNECTION_REQUEST_TIMEOUT ) {
			result = ExtensibilityHttpClient.CONNECTION_REQUEST_TIMEOUT ;
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, "getConnRequestTimeout", new Object[] {result});
		}
		return result;
	}
	
	/**
	 * Same clamping rule, capped at ExtensibilityHttpClient.EXPECTCONTINUE_TIMEOUT.
	 */
	public static int getExpectContinueTimeout(Map<String, String> configurations) {
		String sourceMethod = "getExpectContinueTimeout";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getExpectContinueTimeout");
		}
		
		String expectContinueTimeout = configurations.get("VOP_Extensibility_ExpectContinue_Timeout");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "getExpectContinueTimeout", "VOP_Extensibility_ExpectContinue_Timeout value is " + expectContinueTimeout);
		}
		
		
		int result = getIntValue(expectContinueTimeout);
		if (result == -1 || result >= ExtensibilityHttpClient.EXPECTCONTINUE_TIMEOUT ) {
			result = ExtensibilityHttpClient.EXPECTCONTINUE_TIMEOUT ;
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, "getExpectContinueTimeout", new Object[] {result});
		}
		return result;
	}
	
	/**
	 * Same clamping rule: the total connection count is at most
	 * ExtensibilityHttpClient.MAX_CONNECTION_SIZE, and unusable input gives that maximum.
	 */
	public static int getMaxConnectionSize(Map<String, String> configurations) {
		String sourceMethod = "getMaxConnectionSize";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getMaxConnectionSize");
		}
		
		String maxConnectionSize = configurations.get("VOP_Extensibility_Max_Connection_Size");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "getMaxConnectionSize", "VOP_Extensibility_Max_Connection_Size value is " + maxConnectionSize);
		}
		
		int result = getIntValue(maxConnectionSize);
		if (result == -1 || result >= ExtensibilityHttpClient.MAX_CONNECTION_SIZE ) {
			result = ExtensibilityHttpClient.MAX_CONNECTION_SIZE ;
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, "getMaxConnectionSize", new Object[] {result});
		}
		return result;
	}
	
	/**
	 * Same clamping rule against ExtensibilityHttpClient.MAX_PER_ROUTE.
	 */
	public static int getMaxConnectionSizePerRoute(Map<String, String> configurations) {
		String sourceMethod = "getMaxConnectionSizePerRout";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getMaxConnectionSizePerRout");
		}
		
		String maxConnectionSizePerRoute = configurations.get("VOP_Extensibility_Max_Connection_Size_Per_Route");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "getMaxConnectionSizePerRout", "VOP_Extensibility_Max_Connection_Size_Per_Route value is " + maxConnectionSizePerRoute);
		}
		
		int result = getIntValue(maxConnectionSizePerRoute);
		if (result == -1 || result >= ExtensibilityHttpClient.MAX_PER_ROUTE ) {
			result = ExtensibilityHttpClient.MAX_PER_ROUTE ;
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, "getMaxConnectionSizePerRout", new Object[] {result});
		}
		return result;
	}
	
	/**
	 * Only the -1 sentinel is replaced here; there is no upper cap. Example: "600" returns 600,
	 * while "0", "-5" or "ten" return DEFAULT_RESPONSE_CACHE_TIME.
	 */
	public static int getResponseCacheTime(Map<String, String> configurations) {
		String sourceMethod = "getResponseCacheTime";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getResponseCacheTime");
		}
		
		String responseCacheTime = configurations.get("VOP_Extensibility_Response_Cache_Time");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "getResponseCacheTime", "VOP_Extensibility_Response_Cache_Time value is " + responseCacheTime);
		}
		
		int result = getIntValue(responseCacheTime);
		if (result == -1) {
			result = ExtensibilityHttpClient.DEFAULT_RESPONSE_CACHE_TIME ;
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, "getResponseCacheTime", new Object[] {result});
		}
		return result;
	}
	
	
	/**
	 * Returns a positive parsed int, or -1 for every unusable input. Integer.valueOf does not
	 * trim, so " 42" fails to parse, is logged as a warning and gives -1. Text beyond the int
	 * range, such as "99999999999", also throws NumberFormatException and gives -1.
	 */
	private static int getIntValue(String value) {
		String sourceMethod = "getIntValue";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getIntValue", new Object[] {value});
		}
		if(StringUtils.isNotBlank(value)) {
			try {
				int retV =  Integer.valueOf(value);
				// Zero and negatives share the -1 sentinel so callers need a single check to
				// choose their default.
				if(retV <= 0) {
					retV = -1;
				}
				return retV;
			} catch(NumberFormatException e) {
				if (logger.isLoggable(Level.WARNING)) {
					logger.logp(Level.WARNING, clazz, "getIntValue", "Fail to get the int value for the string: " + value, e);
				}
			}
		}
		return -1;
	}
	
	/**
	 * Defaults to "returnCache" when the key is missing or blank. Any other non-blank text is
	 * passed through without validation, so callers must handle unknown policy names.
	 */
	public static String getFailureResponsePolicy(Map<String, String> configurations) {
		String sourceMethod = "getFailureResponsePolicy";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getFailureResponsePolicy");
		}
		String result = "returnCache";
		String policy = configurations.get("VOP_Extensibility_FailToGet_HttpResponse_Policy");
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, "getFailureResponsePolicy", "VOP_Extensibility_FailToGet_HttpResponse_Policy value is " + policy);
		}
		if(StringUtils.isNotBlank(policy)) {
			result = policy;
		}
		if (isTraceLogging) {
			logger.exiting(clazz, "getFailureResponsePolicy", new Object[] {result});
		}
		return result;
	}
}
