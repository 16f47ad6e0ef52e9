/*
 * Shared names for request headers, a cookie, webpack paths and setting keys. BootstrapPage
 * implements this interface so it can use them unqualified. Interface fields are implicitly
 * public, static and final, so the modifiers written on some of them change nothing.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import java.util.regex.Pattern;

public interface Constants {

	public static final String INBOX_FOLDER_UNID = "inboxFolderUNID";

	// HTTP headers
	public final String HEADER_CUSTOMER_ID = "X-DominoCustomerID";
	/**
	 * This header name and HEADER_CUSTOMER_ID above match two of the X-Domino headers that
	 * AttachmentLoader copies onto its requests.
	 */
	public final String HEADER_SUBSCRIBER_ID = "X-DominoUserID";

	public final String OSGI_BUNDLE_NAME = "com.ibm.pim.sequoia-osgi";

	public final String LOCALE_REPLACE_TAG = "LOCALE";

	public static final String PROP_REMOTE_HOST = "com.ibm.pim.sequoia_proxy.remotehost";

	public static final String CACHE_BUST_COOKIE_NAME = "seq-cbh";

	/**
	 * Max age of the cache bust cookie.
	 */
	public final static int CACHE_BUST_COOKIE_MAX_AGE = 120;

	/**
	 * Reg Exp for detection of an RTL language code.
	 */
	public static final Pattern RTL_PAT = Pattern.compile("^(ar|iw|he)");

	public final static String DEVSERVER_HOST = "https://localhost:41735/";

	/**
	 * One declaration defines four constants. The local alias and the resource path both end with
	 * a slash, while the two navbar paths start with one.
	 */
	public final static String WEBPACK_LOCAL_ALIAS = "/verse/dist/",
		WEBPACK_LOCAL_RESOURCE_PATH = "webapp/webpack-source/dist/",
		CLOUD_NAVBAR_PATH = "/navbar/commonnavbarjs",
		NAVBAR_BUILDINFO_PATH = "/navbar/bldinfo.txt";

	public final static String PRODUCT_NAME = "HCL Verse";
	/**
	 * The constants prefixed NOTESINI_ hold setting key names, not their values. The key strings
	 * differ in prefix and letter case, so copy them exactly.
	 */
	public final static String NOTESINI_CLEARSITEDATAHEADER = "VOP_ClearSiteDataHeader";
	public final static String NOTESINI_LOGOUT_CLEARSITEDATAHEADER = "VOP_Logout_ClearSiteDataHeader";
	public final static String NOTESINI_PHOTO_SERVICE_OPTIONS = "VOP_PhotoServiceOptions";
	public final static String NOTESINI_WEBPACKDEVSERVERENABLED = "VOP_WebpackDevServerEnabled";
	public final static String NOTESINI_CNXAUTHTIMEOUTSECONDS = "VOP_CnxAuthTimeoutSeconds";

	public final static String NOTESINI_LOGOUT_REDIRECT = "iNotes_WA_LogoutRedirect";

	public final static String NOTESINI_DOMI_ENABLED_SERVICES = "$OnlineMeetingIntegration";
	public final static String NOTESINI_DOMI_ST_ROOTURL = "VOP_DOMI_ST_ROOTURL";
	public final static String NOTESINI_DOMI_INTEGRATION_SERVICE_URL = "VOP_DOMI_Integration_Service_URL";
	public final static String NOTESINI_ENABLE_SNI = "ENABLE_SNI";

	public final static String NOTESINI_ALLOW_GET_REQ_FOR_COPIED_DRAFT = "iNotes_WA_AllowGETReq_CopiedDraft";
	public final static String NOTESINI_ENABLE_SERVERNAME_IN_ABOUT = "VOP_ENABLE_SERVERNAME_IN_ABOUT";

	public final static String NOTESINI_DOMI_MAX_POOL_THREADS = "VOP_DOMI_MAX_POOL_THREADS";

	public final static String NOTESINI_VOP_LOGOUT_SAMETIME = "VOP_Logout_Sametime";

	public final static String NOTESINI_ALWAYS_ADD_ONLINE_MEETING_DEFAULT = "VOP_ALWAYS_ADD_ONLINE_MEETING_DEFAULT";

	public final static String NOTESINI_SMARTCARD_EXTENSION_ID = "VOP_SMARTCARD_EXTENSION_ID";
}
