/*
 * Holds the localized texts used in this package's log messages and exception messages. The static
 * initializer hands the class to Eclipse NLS, which loads the properties bundle named by
 * BUNDLE_NAME and assigns each public static String field the value of the key with the same name.
 * A field renamed here must therefore be renamed in the properties file too. Callers pass these
 * fields to NLS.bind, which replaces {0}, {1} and so on with the given arguments.
 */
package com.ibm.domino.attachservice.servlets;

import org.eclipse.osgi.util.NLS;

/**
 * Extends NLS only to use its static loading; the fields are left non-final because NLS writes
 * them by reflection when the class loads, and callers read them directly as Messages constants.
 */
public class Messages extends NLS {
    /**
     * Base name of the properties bundle, resolved on the class path under
     * com/ibm/domino/attachservice/servlets/nls, with locale-specific variants chosen by the usual
     * bundle lookup.
     */
    private static final String BUNDLE_NAME = "com.ibm.domino.attachservice.servlets.nls.messages";//$NON-NLS-1$

    /**
     * Bound with the request path as its one argument when the servlet finds no handler, so its
     * {0} receives that path.
     */
    public static String NLS_FailedDispatchRequest;
    public static String NLS_FailedToLoadHandlerClass;
    public static String NLS_FailedToFindHandler;
    /**
     * Bound with the user ID from the request header, which may be null, when handling a request
     * throws.
     */
    public static String NLS_FailedToHandleRequest;
    public static String NLS_FailedToObtainFeatureSetting;
    public static String NLS_FailedToReadIniSettings;
    public static String NLS_FailedToCleanNotesObject;
    public static String NLS_FeatureDisabled;
    public static String NLS_ParametersNotValid;
    public static String NLS_FailedToGetAttachmentContent;
    public static String NLS_FailedToCreateHttpClient;
    public static String NLS_FileKeyRequestFailed;
    public static String NLS_FailedToGetFileKey;
    /**
     * Bound with the attachment info and the mail server URL, as {0} and {1}, when the URL builder
     * rejects a null info or a blank URL.
     */
    public static String NLS_InvalidParameters;
    public static String NLS_FailedToGetDb;
    public static String NLS_FailedToGetMailDoc;
    public static String NLS_FailedToGetAttachment;
    public static String NLS_FailedToGetFromBody;
    public static String NLS_RetryToGetAttachmentFromBody;
    public static String NLS_RetryToTransferThroughHttpRequest;
    public static String NLS_FailedToCloseInputStream;
    public static String NLS_GetAttachmentContentRequestFailed;
    public static String NLS_FailedToParseJsonRes;
    public static String NLS_FailedToParseConfiguration;
    public static String NLS_MemorySizeTooLow;
    public static String NLS_WrongRequestMethodUsed;
    public static String NLS_FailedToWriteResponse;
    public static String NLS_FailedToGetMailDBPath;
    /**
     * Bound with the path that failed to form a URI and the name of the method that built it.
     */
    public static String NLS_InvalidPath;
    public static String NLS_FailedToCloseResponse;
    public static String NLS_NoHttpClientAvailable;
    public static String NLS_NoThreadAvailableInPool;
    public static String NLS_NonceValueNotMatch;
    public static String NLS_StopSendingRequest;
    public static String NLS_FailedToGetSAMLAssertion;
    public static String NLS_FailedToPostSAMLAssertion;
    public static String NLS_FailedToGetUserNameFromSession;
    public static String NLS_InvalidURL;
    public static String NLS_FailedToParseResponseBody;
    public static String NLS_FailedToCompileXpath;
    public static String NLS_FailedToEncodeCookieName;
    public static String NLS_InvalidArgs;
    public static String NLS_FailedToEncodeSamlXML;
    public static String NLS_FailedToUploadFileToViewer;
    public static String NLS_FailedToUploadFileToConn;
    public static String NLS_FailedToExecuteRequestWithProtocolExp;
    public static String NLS_FailedToExecuteRequestWithIOExp;
    public static String NLS_FailedToExecuteRequestWithInvalidCookie;
    public static String NLS_FailedToGetNonceValue;
    public static String NLS_InvalidURLToGetNonceValue;
    public static String NLS_InvalidURLToUploadFileToConnection;
    public static String NLS_InvalidURLToUploadFileToViewer;
    public static String NLS_InvalidUploadFileNameParam;
    public static String NLS_InvalidFileKeyParam;
    public static String NLS_FailedToDecodeString;
    public static String NLS_FailToAuthenticateThroughSAML;
    public static String NLS_FailToAuthenticateThroughltpatoken;
    public static String NLS_NULLServiceProviderHost;
    public static String NLS_InvalidValueForInputPrameter;
    public static String NLS_InvalidDomainValue;
    public static String NLS_FailedToCreateUrl;
    public static String NLS_FailedToEncodeNonASCString;
    public static String NLS_FailedToGetFileSize;
    public static String NLS_ContentLengthIsNegative;
    public static String NLS_MissContentLength;
    public static String NLS_InvalidSAMLCookieValue;
    public static String NLS_InvalidFileKeyObtained;
    public static String NLS_FailedCheckAttachmentEncodeType;
    public static String NLS_InvalidAuthCookieValue;
    public static String NLS_DonwloadThrottle_Init_failed;
    public static String NLS_No_DownloadThread_Available;
    public static String NLS_FailedToSleepThread;
    public static String NLS_FailedToCloseArchiveEntry;
    public static String NLS_FailedToWriteContentToClient;
    public static String NLS_FailedToCloseZipStream;
    public static String NLS_FailedToCompressAttachment;
    public static String NLS_InvalidAttachmentParameterFormat;
    public static String NLS_ExceptionCaughtWithTryAcquire;
    public static String NLS_ExceptionCaughtCheckAttachmentEncodeType;
    public static String NLS_RetryToObtainAttachmentFromBody;
    public static String NLS_RetryToObtainAttachmentThroughHttpRequest;
    public static String NLS_FailedToGetAttachmentFromBody;
    public static String NLS_FailedToGetAttachmentWithGetAttachmentMethod;
    public static String NLS_FailedBuildAttachmentUriPath;
    public static String NLS_FailedToSetConvertMIME;
    public static String NLS_FailedToGetSession;
    public static String NLS_SameAttachmentNameExisted;
    public static String NLS_FailedToCheckServerSystem;
    public static String NLS_FailedToGetURLHostandProtocol;
    public static String NLS_FeatureDisabledOnPremise;
    public static String NLS_FailedToGetServerName;
    public static String NLS_FailedToDecryptAttachName;
    public static String NLS_FailedToGetUserSecretKey;
    public static String NLS_FailedToGetUserInfo;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private so no instance is ever made; only the static fields are used.
     */
    private Messages() {
    }
}
