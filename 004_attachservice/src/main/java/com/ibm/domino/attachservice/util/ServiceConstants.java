/*
 * Shared constants for the attachment service: URL schemes, context paths and relative API paths,
 * header names and values, request parameter names, cookie settings, download naming, and the code
 * pages allowed for zip entry file names.
 */
package com.ibm.domino.attachservice.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class ServiceConstants {

	public static final String HTTPS="https";
	public static final String HTTP="http";
	public static final String LOCALHOST_URL = "localhost";
	public static final String CRLF="\r\n";
	/**
	 * The context paths end with a slash and the API paths below start without one, so joining
	 * them gives one separator, e.g. "/files/" plus "basic/api/nonce" gives
	 * "/files/basic/api/nonce".
	 */
	public static final String DEFAULT_FILES_CONTEXT_PATH = "/files/";
	public static final String DEFAULT_VIEWER_CONTEXT_PATH = "/viewer/verse/";
	public static final String FILES_GET_NONCE_URL = "basic/api/nonce";
	public static final String FILES_UPLOAD_URL = "basic/api/myuserlibrary/feed";
	public static final String VIEWER_UPLOAD_URL = "api/attachment/mail/";
	public static final String VIEWER_UPLOAD_ONPREMISE_URL = "viewer/api/tempstore/inotes/";
	public static final String DEFAULT_MAIL_URL_PREFIX = "mail.notes";
	public static final String URL_PATH_SEPARATOR = "/";
	public static final String HEADER_NONCE = "nonce";
	public static final String HEADER_SLUG = "Slug";
	public static final String HEADER_SERVER = "server";
	public static final String HEADER_VIEWER_DOC_TITLE = "Title";
	public static final String DEFAULT_VIEWER_DOC_TITLE = "untitle.doc";
	public static final String UTF8="UTF-8";
	/**
	 * "B" selects Base64 in MIME encoded-words, the other choice being "Q".
	 */
	public static final String MIMEUTILITY_ENCODING_B="B";
	public static final String WEBSEAL = "WEBSEAL";
	public static final String CHARACTER_SPLIT_COOKIE = "&";
	public static final String COMBINED_COOKIE_NAME = "ATSCookie";
	public static final String COMBINED_COOKIE_PATH = "/";
	public static final String PARAM_UPLOAD_FILE_NAME = "uploadFileName";
	public static final String PARAM_REPLACE = "replace";
	public static final String PARAM_CHANGE_SUMMARY = "changeSummary";
	public static final String PARAM_IS_EXTERNAL = "isExternal";
	public static final String PARAM_UPDATED_VIA = "updatedVia";
	public static final String PARAM_UPDATED_VIA_VALUE = "verse";
	public static final String ARGS_TIME_OUT = "timeout";
	public static final int TIME_OUT_DEFAULT_VALUE = 10000; 
	public static final String HEADER_CACHE_CONTROL_NO_CACHE = "no-cache, no-store";
	public static final String HEADER_PRAGMA_NO_CACHE = "no-cache";
	public static final String HEADER_CONTENT_TYPE_OPTION_NAME="X-Content-Type-Options";
	public static final String HEADER_CONTENT_TYPE_OPTION_NOSNIFF="nosniff";
	public static final String PARAM_FILE_KEY = "fileKey";
	public static final String URL_PRESET_CHAR_COMMA=",";
	/**
	 * Percent-encoded form of the comma above.
	 */
	public static final String URL_PRESET_CHAR_COMMA_ENCODE="%2C";
	public static final String DOWNLOAD_CONTENT_TYPE = "application/zip";
	public static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
	public static final String HEADER_CONTENT_DISPOSITION_ATTACHMENT = "attachment;filename=";
	/**
	 * Follows the RFC 5987 extended value form: charset utf-8, an empty language tag between the
	 * two quotes, then the percent-encoded name.
	 */
	public static final String HEADER_CONTENT_DISPOSITION_FILENAMEUTF8=";filename*=utf-8''";
	public static final String DEFAULT_DOWNLOAD_NAME = "attachments.zip";
	public static final String ZIP_EXTENSION = ".zip";
	
	/**
	 * Holds 15 distinct names and is read-only, so add or remove calls throw
	 * UnsupportedOperationException; membership tests are exact and case-sensitive.
	 */
	public static final Collection<String> DOWNLOAD_ZIP_FILENAME_ENCODING_CODEPAGE = Collections
			.unmodifiableCollection(new HashSet<String>(Arrays
					.asList(UTF8, "CP437", "CP720", "CP737", "CP775", "CP850",
							"CP852", "CP857", "CP862", "CP866", "CP874",
							"CP932", "CP936", "CP949", "CP950")));
	
	
}
