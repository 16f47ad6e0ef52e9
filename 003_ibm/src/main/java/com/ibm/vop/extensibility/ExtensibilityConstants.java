/*
 * Shared string constants for the extensibility code: URL schemes, a charset name, data provider
 * names, configuration keys and failure-policy values.
 */
package com.ibm.vop.extensibility;

public interface ExtensibilityConstants {
	/**
	 * Scheme keys under which ExtensibilityHttpClient registers its SSL and plain socket
	 * factories.
	 */
	public static final String	HTTPS	= "https";
	public static final String	HTTP	= "http";

	/**
	 * Charset name used to decode HTTP response bodies and to set the charset of pooled
	 * connections.
	 */
	public static final String	UTF8	= "UTF-8";
	
	/**
	 * DataProviderFactory compares the configured name with these case-insensitively, so
	 * "HTTPDATAPROVIDER" selects the HTTP provider; any other name leaves the factory returning
	 * null.
	 */
	public static final String LOCAL_FILE_DATAPROVIDER_NAME = "localFileProvider";
	public static final String HTTP_DATAPROVIDER_NAME = "httpDataProvider";

	/**
	 * Keys of settings read from the configurations map; per ExtensibilityHttpClient's docs, the
	 * connection-size and timeout keys override the defaults held there.
	 */
	public static final String VOP_EXTENSIBILITY_ENDPOINT_URL = "VOP_Extensibility_Endpoint_URL";
	public static final String VOP_EXTENSIBILITY_FEATURE_DISABLE = "VOP_Extensibility_Feature_Disable";
	public static final String VOP_EXTENSIBILITY_APPLICATIONS_JSON_FILEPATH = "VOP_Extensibility_Applications_Json_FilePath";
	public static final String VOP_EXTENSIBILITY_DATA_PROVIDER_NAME = "VOP_Extensibility_Data_Provider_Name";
	public static final String VOP_EXTENSIBILITY_APPLICATIONS_JSON_URL = "VOP_Extensibility_Applications_Json_URL";
	public static final String VOP_EXTENSIBILITY_MAX_CONNECTION_SIZE = "VOP_Extensibility_Max_Connection_Size";
	public static final String VOP_EXTENSIBILITY_MAX_CONNECTION_SIZE_PER_ROUTE = "VOP_Extensibility_Max_Connection_Size_Per_Route";
	public static final String VOP_EXTENSIBILITY_SOCKET_TIMEOUT = "VOP_Extensibility_Socket_Timeout";
	public static final String VOP_EXTENSIBILITY_CONNECTION_TIMEOUT = "VOP_Extensibility_Connection_Timeout";
	public static final String VOP_EXTENSIBILITY_CONNECTION_REQUEST_TIMEOUT = "VOP_Extensibility_Connection_Request_Timeout";
	public static final String VOP_EXTENSIBILITY_EXPECTCONTINUE_TIMEOUT = "VOP_Extensibility_ExpectContinue_Timeout";
	public static final String VOP_EXTENSIBILITY_RESPONSE_CACHE_TIME = "VOP_Extensibility_Response_Cache_Time";
	public static final String VOP_EXTENSIBILITY_FAILTOGET_HTTPRESPONSE_POLICY = "VOP_Extensibility_FailToGet_HttpResponse_Policy";
	public static final String VOP_EXTENSIBILITY_URL_SCHEME_WHITELIST = "VOP_Extensibility_Url_Scheme_Whitelist";
	
	/**
	 * Policy values for the fail-to-get-response setting: return the last cached response or
	 * report the error.
	 */
	public static final String RETURN_CACHE_POLICY = "returnCache";
	public static final String REPORT_ERROR_POLICY = "reportError";
}
