package com.ibm.domino.attachservice.servlets.service;

import com.ibm.domino.attachservice.threads.IConfigurationChangeListener;

import java.util.Map;

/**
 * This class facilitates the interaction with the environment that is running the service. The 
 * service needs certain internal/environmental knowledge to properly interact with the client. 
 * This class will allow for custom implementations for different configurations (ie. Sametime, iNotes, etc).
 * 
 */
public interface ISequoiaConfigService {

	/**
	 * Used to check whether the given feature is enabled for the user
	 * 
	 * @param featureName The feature name to check
	 * @param custId The customer id
	 * @param userId The user's federated(preferred) name. In SaaS environment, the format of this userId will either be SMTP or UUID. 
	 * @return True if the feature is enabled for the user, false otherwise.
	 */
	public boolean isFeatureEnabled(String featureName,  String custId, String userId);
	
	
	/**
	 * Retrieve notes.ini parameters with batch approach.
	 * See available keys in ISequoiaConfigService JavaDoc before calling 
	 * 
	 */
	public Map<String, String> getBatchNotesIniParameters();
	/**
	 * The listener is added each time it is registered, so registering it twice means it is
	 * notified twice on every refresh.
	 */
	public void addConfigurationChangeListener( IConfigurationChangeListener listener );

	// Connections File Service URL
	static final String  Connections_Files_URL = "Connections_Files_URL";
	// Connections Docs Viewers URL
	static final String  Docs_Viewers_URL = "Docs_Viewers_URL";
	// Mail service URL
	static final String  MAILSERVICE_URL = "Mailservice_url";
	// BSS Service URL
	static final String  LLN2_BSSUISERVER_URL = "LLN2_BSSUIServer_URL";
	// Uploading file timeout
	static final String  ATTACHSERVICE_UPLOADINGFILE_TIMEOUT = "AttachService_UploadingFile_Timeout";
	// Max thread number of the thread pool
	static final String  ATTACHSERVICE_THREADPOOL_SIZE = "AttachService_ThreadPool_Size";
	// Max waiting queue size
	static final String  ATTACHSERVICE_THREADWAITINGQUEUE_SIZE = "AttachService_ThreadWaitingQueue_Size";
	// the least memory under which stop accepting uploading request.
	static final String  ATTACHSERVICE_LEASTMEMORY_SIZE = "AttachService_Leastmemory_Size";
	// Slient period after stop Send Upload Request(in ms). After this period, will send requeest to viewer again.
	static final String  ATTACHSERVICE_STOP_SEND_REQUEST_INTERVAL = "AttachService_StopSendRequest_Interval";
	// Maximal pooled connections.
	static final String  ATTACHSERVICE_MAX_CONNECTION_SIZE = "AttachService_Max_Connection_Size";
	// Maximal pooled connections per route.
	static final String  ATTACHSERVICE_MAX_CONNECTION_SIZE_PER_ROUTE = "AttachService_Max_Connection_Size_Per_Route";
	// http socket timeout.
	static final String  ATTACHSERVICE_SOCKET_TIMEOUT = "AttachService_Socket_Timeout";
	// Timeout to establish a connection.
	static final String  ATTACHSERVICE_CONNECTION_TIMEOUT = "AttachService_Connection_Timeout";
	// Timeout to get a connection from the pool.
	static final String  ATTACHSERVICE_CONNECTION_POOL_TIMEOUT = "AttachService_Connection_Pool_Timeout";
	// Whether use "Expect-Continue" handshake to decide if send the data to viewer.
	static final String  ATTACHSERVICE_EXPECTCONTINUE_VIEWER = "AttachService_ExpectContinue_Viewer";
	// Timeout( in ms) to wait for a response of "Expect-Continue" handshake
	static final String  ATTACHSERVICE_EXPECTCONTINUE_TIMEOUT = "AttachService_ExpectContinue_Timeout";
	// Concurrent downloads
	static final String  ATTACHSERVICE_DOWNLOAD_MAX_CONCURRENT = "AttachService_Download_Max_Concurrent";
	// Max timeout permit(in ms) while waiting a permit for download at attachment server.
	static final String  ATTACHSERVICE_DOWNLOAD_MAX_TIMEOUT_PERMIT = "AttachService_Download_Max_Timeout_Permit";
	// Gzip compress of download at attachment server
	static final String  ATTACHSERVICE_DOWNLOAD_COMPRESS_LEVEL = "AttachService_Download_Compress_Level";
	// whether enable uploading service
	static final String  VOP_ATTACHSERVICE_ENABLE_UPLOADFILE = "VOP_Enable_AttachService_UploadFile";
	// whether enable previewing service
	static final String  VOP_ATTACHSERVICE_ENABLE_PREVIEWFILE = "VOP_Enable_AttachService_PreviewFile";
	// whether enable downloadfiles service
	static final String  VOP_ATTACHSERVICE_ENABLE_DOWNLOADFILE = "VOP_Enable_AttachService_DownloadAttachmentsAsZip";
	// Download All attaments as Zip feature
	static final String  WEB_DOWNLOAD_ALL_ATTACHMENTS = "WEB_DOWNLOAD_ALL_ATTACHMENTS";
	// Viewer Attachment separate SaaS feature flag
	static final String  SAAS_FEATURE_ATTACHMENT_TRANSFER_VIEWER = "SAAS_FEATURE_ATTACHMENT_TRANSFER_VIEWER";
	// All attachments handled as job feature flag
	static final String  SAAS_FEATURE_ATTACHMENT_TRANSFER_FILES = "SAAS_FEATURE_ATTACHMENT_TRANSFER_FILES";
	
	/**
	 * Relative path; SaaSService fills in "api/attachment/mail/" when notes.ini gives none.
	 */
	static final String  ATTACHSERVICE_VIEWER_UPLOAD_PATH = "Service_Viewer_Upload_Path";
	
	/**
	 * Read from notes.ini along with the other keys, but SaaSService derives URLs only from
	 * LLN2_BSSUISERVER_URL.
	 */
	static final String  VOP_LLN2_BSSUISERVER_URL = "VOP_LLN2_BSSUIServer_URL";
	
	static final String  INOTES_WA_FILES_SERVER = "iNotes_WA_FilesServer";
	
	static final String  INOTES_WA_DOCS_SERVER = "iNotes_WA_DocsServer";
	
	/**
	 * Not in the notes.ini key list, so getBatchNotesIniParameters never returns it.
	 */
	static final String WEB_HIDE_FILENAME_IN_URL="WEB_HIDE_FILENAME_IN_URL";
	
	static final String INOTE_WA_SECURITY_NONCECHECK = "iNotes_WA_Security_NonceCheck";
	/**
	 * Attribute used to store the configuration service in the ServletContext
	 */
	public static final String CONFIG_SETTINGS_ATTRNAME = ISequoiaConfigService.class.getName() + ".ConfigService"; //$NON-NLS-1$

	
}
