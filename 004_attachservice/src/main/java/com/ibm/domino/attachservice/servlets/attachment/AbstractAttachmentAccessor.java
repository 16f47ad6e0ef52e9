/*
 * Fetches the content of one mail attachment from a Domino mail database and hands it to an
 * IContentTransferer. It also obtains a hashed file key for that attachment over HTTP. transfer
 * opens a Notes thread and session, loads the database and document named by the AttachInfo, then
 * tries three sources in turn: Document.getAttachment, the file elements of the rich-text Body
 * item, and finally an HTTP GET. The URI, requests and context for that GET come from the subclass
 * hooks. Encrypted documents and attachments with a non-"none" encoding go straight to the HTTP
 * path. getAttachmentFileKey posts the attachment name, reads a one-string JSON "items" array and
 * returns a hash of that string.
 */
package com.ibm.domino.attachservice.servlets.attachment;

import com.ibm.domino.attachservice.exceptions.ATSEncodeException;
import com.ibm.domino.attachservice.exceptions.ATSException;
import com.ibm.domino.attachservice.exceptions.ATSNotesException;
import com.ibm.domino.attachservice.servlets.IContentTransferer;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.status.AttachInfo;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.Item;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.RichTextItem;
import lotus.domino.RichTextNavigator;
import lotus.domino.Session;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.IntegerValidator;
import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;
import org.eclipse.osgi.util.NLS;

/**
 * The abstract class of attachment accessor.
 */
public abstract class AbstractAttachmentAccessor implements IAttachmentAccessor {

	private static final String clazz = AbstractAttachmentAccessor.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);

	/**
	 * JSON key whose array must hold exactly one string, the file key; parseKeyFromResBody
	 * enforces this.
	 */
	private static final String FILEKEY_RESPONSE_ITEM_NAME = "items";
	
	/**
	 * Rich-text item scanned in step two of transfer when Document.getAttachment finds nothing.
	 */
	private static final String MAIL_BODY_ITEM_NAME = "Body";
	
	/** The method name in type EmbeddedObject */
	private static final String METHOD_GET_FILE_ENCODING = "getFileEncoding";
	/** The field name in type EmbeddedObject */
	private static final String FIELD_ENCODE_NONE = "EMBED_ENCODE_NONE";
	
	/**
	 * Server URL, attachment descriptor and HTTP client are checked once by the constructor, then
	 * read by subclasses to build URIs and requests.
	 */
	protected String scnMailserverUrl;
	
	protected AttachInfo info;
	
	protected CloseableHttpClient client;
	
	/**
	 * URI of the GET used by transferAttachmentGotByHttp, the last-resort and encrypted-mail path.
	 */
	protected abstract URI getAttachmentUri();
	
	/**
	 * URI that getAttachmentFileKey posts its form to.
	 */
	protected abstract URI getAttachmentFileKeyUri();
	
	/**
	 * Request factories; a subclass uses them to put its own headers on each request.
	 */
	protected abstract HttpGet createHttpGetMethod(URI uri);
	
	protected abstract HttpPost createHttpPostMethod(URI uri);

	/**
	 * Context passed to every client.execute call; getAttachmentFileKey wraps an
	 * ATSEncodeException from it into ATSNotesException.
	 */
	protected abstract HttpClientContext createHttpClientContext() throws ATSEncodeException;
	
	/**
	 * When false, transfer rejects encrypted mail documents instead of fetching them over HTTP.
	 */
	protected abstract boolean isEncryptedAttachmentSupported();
	
	public AbstractAttachmentAccessor(String scnMailserverUrl, AttachInfo info, CloseableHttpClient client) {
		final String methodName = "AbstractAttachmentAccessor";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(clazz, methodName, new Object[] {scnMailserverUrl, info, client});
		}
		// Every value later used without checks is validated here; a blank URL, mail path, doc ID,
		// attachment name or nature name, or a null info or client, gives
		// IllegalArgumentException.
		if (StringUtils.isBlank(scnMailserverUrl) || info == null || StringUtils.isBlank(info.getMail()) || StringUtils.isBlank(info.getDocId()) || 
				StringUtils.isBlank(info.getAttachName()) || StringUtils.isBlank(info.getAttachNatureName()) || client == null) {
			String msg = NLS.bind(Messages.NLS_InvalidParameters, new Object[] {scnMailserverUrl, info, client});
			throw new IllegalArgumentException(msg);
		}
		this.scnMailserverUrl = scnMailserverUrl;
		this.info = info;
		this.client = client;
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(clazz, methodName);
		}
	}
	
	/**
	 * Gets the attachment content of specific attachment. 
	 * @param instance
	 * @param args
	 * @return
	 * @throws ATSException
	 */
	public Object transfer(IContentTransferer instance, Map<String, String> args) throws ATSException {
    	final String methodName = "transfer";
    	boolean isTraceLogging = logger.isLoggable(Level.FINER);
    	if (isTraceLogging) {
        	logger.entering(clazz, "transfer", new Object[]{instance, args});
    	}
		// Checked before NotesThread.sinitThread, so this early exit needs no stermThread.
		if (instance == null) {
			String msg = NLS.bind(Messages.NLS_InvalidParameters, instance);
			throw new IllegalArgumentException(msg);
		}
		//Initialize the Notes thread and create a session
    	Session session = null;
    	Database db = null;
    	Document doc = null;
    	InputStream in = null;
    	Object retObj = null;
    	try {
    		// Paired with stermThread in the outer finally; all Notes objects below are created
    		// and released between the two.
    		NotesThread.sinitThread();
    		session = NotesFactory.createSession();
    		//Get mail database
    		String maildbPath = info.getMail();
    		// The mail path comes from the AttachInfo, and false means the database is not created
    		// when it is missing; a null result becomes ATSNotesException.
    		db = session.getDatabase(null, maildbPath, false);
    		if (db == null) {
    			String msg = NLS.bind(Messages.NLS_FailedToGetDb, maildbPath);
    			throw new ATSNotesException(msg);
    		}
    		//Get mail doc in the mail db
    		String docID = info.getDocId();
    		doc = db.getDocumentByUNID(docID);
    		if (doc == null) {
    			String msg = NLS.bind(Messages.NLS_FailedToGetMailDoc, docID);
    			throw new ATSNotesException(msg);
    		}
    		String fileName = info.getAttachNatureName();
    		// Encrypted documents skip both local lookups; they are served only by the HTTP path,
    		// and only if the subclass allows it.
    		if (doc.isEncrypted()) {
    			if (logger.isLoggable(Level.FINER)) {
    				logger.logp(Level.FINER, clazz, methodName, "The attachment "  + fileName + " is in an encrypt mail doc " + docID);
    			}
    			if (!isEncryptedAttachmentSupported()) {
    				throw new ATSNotesException("The attachment in ecrypted mail is not supported.");
    			}
				retObj = transferAttachmentGotByHttp(instance, args);
        	} else {
        		boolean foundAttachment = false;
        		//STEP ONE: Try Attachment Java API --Document.getAttachment().
        		EmbeddedObject att = null;
        		// A NotesException in step one is only logged, leaving foundAttachment false so
        		// step two still runs.
        		try {
        			att = doc.getAttachment(fileName);
        			if (att != null) {
        				if (logger.isLoggable(Level.INFO)) {
        					logger.logp(Level.INFO, clazz, methodName, "Success to find the attachment " + fileName + " in mail doc " + docID + "through doc.getAttachment() JAVA API.");
        				}
        				// An encoded attachment is not read from its local stream; its content is
        				// fetched over HTTP instead.
        				if (isAttachmentEncoded(att, fileName, docID)) {
        					if (logger.isLoggable(Level.INFO)) {
        	    				logger.logp(Level.INFO, clazz, methodName, "Attachment file " + fileName + " in mail doc " + docID + " is an Encoded attachment. ");
        	    			}
		        			retObj = transferAttachmentGotByHttp(instance, args);
		        		} else {
		        			// The stream is left open here and closed in the outer finally, after
		        			// transferContent has consumed it.
		        			int size = att.getFileSize();
		        			in = att.getInputStream();
		        			retObj = instance.transferContent(in, size, args);
		        		}
        				// Set after either branch, so steps two and three are skipped even when
        				// the content came over HTTP.
        				foundAttachment = true;
        			} 
        		} catch (NotesException e) {
        			if (logger.isLoggable(Level.WARNING)) {
    					String message = NLS.bind(Messages.NLS_FailedToGetAttachment, new String[] {fileName, docID});
    					logger.logp(Level.WARNING, clazz, methodName, message, e);
        			}
        		} finally {
        			AttachmentServiceUtil.releaseNotesObjects(att);
        			att = null;
        		}
        		// Reached when getAttachment returned null or step one threw.
        		if (!foundAttachment) {
        			//STEP TWO: Try to get the attachment from mail body item
        			EmbeddedObject element = null;
        			RichTextItem bodyItem = null;
        			RichTextNavigator rtNavigator = null;
        			try {
        				if (logger.isLoggable(Level.INFO)) {
    						logger.logp(Level.INFO, clazz, methodName, Messages.NLS_RetryToGetAttachmentFromBody, new String[]{fileName, docID});
    					}
        				// Body is scanned only when it is rich text. A missing or plain-text Body
        				// item leaves nothing to scan.
        				Item item = doc.getFirstItem(MAIL_BODY_ITEM_NAME);
        				if (item instanceof RichTextItem) {
        					bodyItem = (RichTextItem)item;
        					rtNavigator = bodyItem.createNavigator();
        				} else if (item != null) {
        					// A Body item that is not rich text will not be scanned, so it is
        					// released at once.
        					AttachmentServiceUtil.releaseNotesObjects(item);
        				}
        				// 8 is the rich text element type of file attachments
        				boolean foundElement = rtNavigator != null && rtNavigator.findFirstElement(8);
        				// Walks the file elements by name. On a match it breaks while still
        				// holding the element; otherwise it advances and releases the current one.
        				// Example: with elements "a.pdf" and "b.txt" and target "b.txt", the first
        				// pass releases a.pdf and the second breaks holding b.txt.
        				while (foundElement) {
        					element = (EmbeddedObject)rtNavigator.getElement();
        					String elementName = element.getName();
        					if ( elementName!= null && elementName.equals(fileName)) {
        						break;
        					}
        					// The next element is found before the current one is released,
        					// because the navigator is positioned by the current element.
        					foundElement = rtNavigator.findNextElement(8);        					
        					AttachmentServiceUtil.releaseNotesObjects(element);
        					element = null;
        				}
        				// Non-null only after a name match; if the loop ends without a match,
        				// element has been reset to null.
        				if (element != null) {
        					if (logger.isLoggable(Level.INFO)) {
	        					logger.logp(Level.INFO, clazz, methodName, "Success to find the attachment " + fileName + " in mail doc " + docID + "from the embedded object of mail Body item");
	        				}
        					if (isAttachmentEncoded(element, fileName, docID)) {
        						if (logger.isLoggable(Level.INFO)) {
        		    				logger.logp(Level.INFO, clazz, methodName, "Attachment file " + fileName + " in mail doc " + docID + " is an Encoded attachment.");
        		    			}
        						retObj = transferAttachmentGotByHttp(instance, args);
        					} else {
	        					int size = element.getFileSize();
	        					in = element.getInputStream();
	        					retObj = instance.transferContent(in, size, args);
        					}
	        				foundAttachment = true;
	        			}
        			} catch (NotesException e) {
        				if (logger.isLoggable(Level.WARNING)) {
        					String message = NLS.bind(Messages.NLS_FailedToGetFromBody, new String[] {fileName, docID});
        					logger.logp(Level.WARNING, clazz, methodName, message, e);
        				}
        			} finally {
        				// Release all the allocated Domino objects
        				AttachmentServiceUtil.releaseNotesObjects(element, rtNavigator, bodyItem);
        				element = null;
        				rtNavigator = null;
        				bodyItem = null;
        			}
        		}
        		// This is the last fallback. A non-200 HTTP reply throws.
        		if (!foundAttachment) {
        			//STEP THREE: HTTP request approach.
    				if (logger.isLoggable(Level.INFO)) {
    					logger.logp(Level.INFO, clazz, methodName, Messages.NLS_RetryToTransferThroughHttpRequest, new String[]{fileName, docID});
    				}
    				retObj = transferAttachmentGotByHttp(instance, args);
    				foundAttachment = true;
        		}
        	}
    	} catch (NotesException e) {
			throw new ATSNotesException(Messages.NLS_FailedToGetAttachmentContent, e);
		} finally {
			//Close stream
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					if (logger.isLoggable(Level.WARNING)) {
						String msg = NLS.bind(Messages.NLS_FailedToCloseInputStream, in);
						logger.logp(Level.WARNING, clazz, methodName, msg, e);
					}
				}
			}
			// Document, database and session are released before the Notes thread is terminated
			// below.
			AttachmentServiceUtil.releaseNotesObjects(doc, db, session);
			doc = null;
			db = null;
			session = null;
			// Terminate the Notes thread
			NotesThread.stermThread();
    	}
    	if (isTraceLogging) {
        	logger.exiting(clazz, "transfer", retObj);
    	}
    	return retObj;
	}
	
	/**
	 * Transfers an attachment content through replayed http response.(Typically for supporting in ecrypted account)
	 * @param instance
	 * @param args
	 * @return
	 * @throws ATSException
	 */
	private Object transferAttachmentGotByHttp(IContentTransferer instance, Map<String, String> args) throws ATSException {
		final String methodName = "transferAttachmentGotByHttp";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "transferAttachmentGotByHttp", new Object[] {instance, args});
		}
		Object retObj = null;
		// The subclass builds the URI; the same GET serves encrypted mail, encoded attachments and
		// the last-resort fallback.
		URI encryptAttUri = getAttachmentUri();
		InputStream in = null;
		HttpGet getMethod = null;
		CloseableHttpResponse response = null;
		try {
			getMethod = createHttpGetMethod(encryptAttUri);
			HttpClientContext context = createHttpClientContext();
			// Preset to 400 so the failure message has a status to report if execute returns null.
			int status = HttpStatus.SC_BAD_REQUEST;
			response = client.execute(getMethod, context);
			if (response == null) {
				String msg = NLS.bind(Messages.NLS_GetAttachmentContentRequestFailed, status);
				throw new ATSNotesException(msg);
			}
			status = response.getStatusLine().getStatusCode();
			// Only a 200 reply is transferred. Any other status throws.
			if (status == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				in = entity.getContent();
				//The size
				int size = -1;
				//Flag to denote whether find the header element "Content-Length", 
				//which is used to distinguish the boundary case of "Content-Length: -1" and miss header element "Content-Length".
				boolean hasContentLength = false;
				// Size comes from the first Content-Length header whose value parses as an
				// integer. Example: "1024" gives 1024, while "abc" is skipped and the next header
				// is tried.
				HeaderIterator iterator = response.headerIterator(HTTP.CONTENT_LEN);
				while (iterator.hasNext()) {
					hasContentLength = true;
					Header header = iterator.nextHeader();
					String value = header.getValue();
					IntegerValidator validator = new IntegerValidator();
					Integer validatedValue = validator.validate(value);
					if (validatedValue != null) {
						size = validatedValue;
						break;
					}
				}
				// A Content-Length header was present, but none of its values gave a size other
				// than -1. Example: "abc" leaves size at -1, and "-1" parses to -1; both throw.
				if (hasContentLength && size == -1) {
					String msg = NLS.bind(Messages.NLS_ContentLengthIsNegative, encryptAttUri);
					throw new ATSNotesException(msg);
				}
				// No Content-Length at all: chunked transfer encoding is accepted silently, and
				// any other case only logs a warning. In both cases the transfer continues with
				// size -1.
				if (size == -1) {
					boolean isChunked = false;
					iterator = response.headerIterator(HTTP.TRANSFER_ENCODING);
					while (iterator.hasNext()) {
						Header header = iterator.nextHeader();
						String value = header.getValue();
						if (isTraceLogging) {
							logger.logp(Level.FINER, clazz, methodName, HTTP.TRANSFER_ENCODING +":" + value);
						}
						if (value.contains("chunked")) {
							isChunked = true;
							break;
						}
					}
					if (!isChunked) {
						String msg = NLS.bind(Messages.NLS_MissContentLength, encryptAttUri);
						if (logger.isLoggable(Level.WARNING)) {
							logger.logp(Level.WARNING, clazz, methodName, msg);
						}
					}
				}
				// size is -1 whenever the length is unknown, so the transferer must accept an
				// unknown length.
				retObj = instance.transferContent(in, size, args);
				if (isTraceLogging) {
					logger.logp(Level.FINER, clazz, methodName, "Get attachment request succeed!");
				}
			} else {
				String msg = NLS.bind(Messages.NLS_GetAttachmentContentRequestFailed, status);
				throw new ATSNotesException(msg);
			}
		} catch (IOException e) { 
			throw new ATSNotesException(Messages.NLS_FailedToGetAttachmentContent, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					if (logger.isLoggable(Level.WARNING)) {
						String msg = NLS.bind(Messages.NLS_FailedToCloseInputStream, in);
						logger.logp(Level.WARNING, clazz, methodName, msg, e);
					}
				}
			}
			// The response is closed after its content stream, whether the transfer succeeded or
			// threw.
			HttpClientUtils.closeQuietly(response);
		}
		if (isTraceLogging) {
			logger.exiting(clazz, "transferAttachmentGotByHttp", retObj);
		}
		return retObj;
	}
	
	/**
	 * Gets the attachment files key of specific attachment.
	 * @return
	 * @throws ATSNotesException
	 */
	public String getAttachmentFileKey() throws ATSNotesException {
		final String methodName = "getAttachmentFilesKey";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getAttachmentFilesKey");
		}
		String fileKey = null;
		HttpPost postMethod = null;
		CloseableHttpResponse response = null;
		String fileName = info.getAttachNatureName();
		try {
			URI fileKeyUri = getAttachmentFileKeyUri();
			postMethod = createHttpPostMethod(fileKeyUri);
			List <NameValuePair> params = new ArrayList <NameValuePair>();
			// Form fields sent to the file-key URI: a fixed indexType value and the attachment
			// name, not the nature name.
			params.add(new BasicNameValuePair("indexType", "1"));
			params.add(new BasicNameValuePair("indexItem", info.getAttachName()));
			// The form body is URL-encoded as UTF-8, so non-ASCII attachment names survive.
			postMethod.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClientContext context = createHttpClientContext();
			int status = HttpStatus.SC_BAD_REQUEST;
			response = client.execute(postMethod, context);
			// A null response, a non-200 status, a null body or a blank key all fall through to
			// the throw below with the last status. Example: a null response reports 400.
			if (response != null) {
				status = response.getStatusLine().getStatusCode();
				if (isTraceLogging) {
					logger.logp(Level.FINER, clazz, methodName, "GetFileKey request status code = " + status);
				}
				if (status == HttpStatus.SC_OK) {
					HttpEntity entity = response .getEntity();
					String bodyContent = EntityUtils.toString(entity);
					if (bodyContent != null) {
						fileKey = parseKeyFromResBody(bodyContent);
						if (StringUtils.isNotBlank(fileKey)) {
							if (logger.isLoggable(Level.FINER)) {
								logger.logp(Level.FINER, clazz, methodName, "Succeed to get file key {0} for attachment {1}", new String[] {fileKey, fileName});
							}
							// The raw key is hashed before it is returned; the caller receives
							// only the hashed value.
							String hashedKey = AttachmentServiceUtil.hashFileKey(fileKey);
							if (isTraceLogging) {
								logger.exiting(clazz, methodName, hashedKey);
							}
							return hashedKey;
						} else {
							if (logger.isLoggable(Level.WARNING)) {
								logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_InvalidFileKeyObtained, new String[] {fileKey, fileName});
							}
						}
					}
				}
			}
			String msg = NLS.bind(Messages.NLS_FileKeyRequestFailed, status);
			throw new ATSNotesException(msg);
		} catch (IOException e) {
			String msg = NLS.bind(Messages.NLS_FailedToGetFileKey, fileName);
			throw new ATSNotesException(msg, e);
		} catch (JSONException e) {
			String msg = NLS.bind(Messages.NLS_FailedToGetFileKey, fileName);
			throw new ATSNotesException(msg, e);
		} catch (NoSuchAlgorithmException e) {
			String msg = NLS.bind(Messages.NLS_FailedToGetFileKey, fileName);
			throw new ATSNotesException(msg, e);
		} catch (ATSEncodeException e) {
			String msg = NLS.bind(Messages.NLS_FailedToGetFileKey, fileName);
			throw new ATSNotesException(msg, e);
		} finally {
			// Runs on every exit, including the early return of the hashed key.
			HttpClientUtils.closeQuietly(response);
		}
	}
	
	/**
	 * Determines whether the attachment file is an Encoded
	 * @param EmbeddedObject attachment
	 * @param String attName
	 * @param String docId
 	 * @return boolean
	 */
	private boolean isAttachmentEncoded(EmbeddedObject attachment, String attName, String docId) {
		final String methodName = "isAttachmentEncoded";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "isAttachmentEncoded", new Object[] {attachment, attName, docId});
		}
		boolean result = false;
		try {
			// getFileEncoding and EMBED_ENCODE_NONE are looked up by reflection on EmbeddedObject.
			// If either is missing or the call fails, the exception is logged and false is
			// returned, so the attachment is read locally.
			Method method = EmbeddedObject.class.getDeclaredMethod(METHOD_GET_FILE_ENCODING);
			Object encodingValue = method.invoke(attachment);
			Field field = EmbeddedObject.class.getDeclaredField(FIELD_ENCODE_NONE);
			Object noneEcnodeType = field.get(attachment);
			// Encoded only when both values exist and differ; a null on either side counts as not
			// encoded.
			if (encodingValue != null && noneEcnodeType != null) {
				if (!encodingValue.equals(noneEcnodeType)) {
					result = true;
				}
			}
		} catch (Exception e) {
			if (logger.isLoggable(Level.WARNING)) {
				String msg = NLS.bind(Messages.NLS_FailedCheckAttachmentEncodeType, attName, docId);
				logger.logp(Level.WARNING, clazz, methodName, msg, e);
			}
		}
		if (isTraceLogging) {
			logger.exiting(clazz, "isAttachmentEncoded", result);
		}
		return result;
	}
	
	/**
	 * Parses the json string to extract attachment files key.
	 * @param resBody
	 * @return
	 * @throws ATSException
	 * @throws JSONException 
	 */
	protected String parseKeyFromResBody(String resBody) throws ATSNotesException, JSONException {
		final String methodName = "getAttachmentFilesKey";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "getAttachmentFilesKey", new Object[] {resBody});
		}
		// Accepts only an "items" array with exactly one element that is a string. Example:
		// {"items":["k1"]} returns "k1", while {"items":["k1","k2"]} or {"items":[5]} throws
		// ATSNotesException with the whole body in the message.
		JSONObject json = new JSONObject(resBody);
		JSONArray valueArray = json.getJSONArray(FILEKEY_RESPONSE_ITEM_NAME);
		if (valueArray != null) {
			if (valueArray.length() == 1) {
				Object valueObj = valueArray.get(0);
				if (valueObj instanceof String) {
					if (isTraceLogging) {
						logger.exiting(clazz, methodName, valueObj.toString());
					}
					return valueObj.toString();
				}
			}
		}
		//failed to get the key
		String msg = NLS.bind(Messages.NLS_FailedToParseJsonRes, resBody);
		throw new ATSNotesException(msg);
	}
}
