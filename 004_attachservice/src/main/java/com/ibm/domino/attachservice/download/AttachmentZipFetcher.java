package com.ibm.domino.attachservice.download;

import com.ibm.domino.attachservice.AbstractATSFactory;
import com.ibm.domino.attachservice.exceptions.ATSCompressException;
import com.ibm.domino.attachservice.exceptions.ATSException;
import com.ibm.domino.attachservice.exceptions.ATSNotesException;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.servlets.attachment.AttachmentAccessor;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;
import com.ibm.domino.attachservice.util.ServiceConstants;
import com.ibm.domino.osgi.core.context.ContextInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.Item;
import lotus.domino.NotesException;
import lotus.domino.RichTextItem;
import lotus.domino.RichTextNavigator;
import lotus.domino.Session;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.IntegerValidator;
import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.eclipse.osgi.util.NLS;

/**
 * This class downloads a list of attachments of a mail document into a zip stream.
 * 
 *   usage:
 *   
 *         AttachmentZipFetcher fetcher = new AttachmentZipFetcher(mailPath, docId, attachnameList, xDominoHeaders, client, request);
 *         fetcher.download(outputStream, compressLevel, zipCharset);
 *          
 */
public class AttachmentZipFetcher {

    /**
     * The logger is named after AttachmentAccessor, so records from this class appear under that
     * logger's name and level settings, not under AttachmentZipFetcher.
     */
    private static final String clazz = AttachmentAccessor.class.getName();
    private static final Logger logger = Logger.getLogger(clazz);


    /* The constants used in this class */
    private static final String MAIL_BODY_ITEM_NAME = "Body";
    private static final String METHOD_GET_FILE_ENCODING = "getFileEncoding";
    private static final String FIELD_ENCODE_NONE = "EMBED_ENCODE_NONE";
    private static final String MIDDLE_ATTACHMENT_URL = "/0/";
    private static final String SUFFIX_ATTACHMENT_URL = "/$File/";
    private static final String LOCALHOST_URL = "localhost";
    /**
     * Size of the copy buffer in compressAttachmentStream; each read moves at most 2048 bytes into
     * the zip entry.
     */
    private int BUFFER_SIZE = 2048;
    
    private String docId;
    private String mailPath;
    private CloseableHttpClient client;
    private Header[] xDominoHeaders;
    private Map<String, DownloadAttachNames> attachnameList;
    private HttpServletRequest request;


    /**
     *<p>
     * Constructor. Initializes the fields and does a sanity check on the input arguments.
     *</p> 
     *
     * @param mailPath                  The path to the mail database on the server.
     * @param docId                     The id of the mail document to which the attachments are associated.
     * @param attachList                The Map object containing the internal "attachment name" and the names of the selected attachments.
     * @param headers                   An array of HTTP headers to be used in the request.
     * @param client                    The client we use to send the HTTP requests to the server.
     * @param req                       HttpServletRequest                      
     * 
     */
    public AttachmentZipFetcher(String mailPath, String docId, Map<String, DownloadAttachNames> attachList, Header[] headers,
                             CloseableHttpClient client, HttpServletRequest req) {

        final String methodName = "AttachmentZipFetcher";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, methodName, new Object[] {mailPath, docId, attachList, headers, client, req});
        }
        
        // All of these must be present because download and the HTTP fallback use them without
        // further checks; the request is not checked and may be null.
        if( StringUtils.isBlank(mailPath) 
            || StringUtils.isBlank(docId) 
            || attachList == null 
            || attachList.size() == 0  
            || headers == null 
            || headers.length == 0 
            || client == null ){
        	throw new IllegalArgumentException( Messages.NLS_InvalidValueForInputPrameter );
        }

        this.docId = docId;
        this.mailPath = mailPath;
        this.xDominoHeaders = headers;
        this.client = client;
        // The map is kept by reference, so the caller's map is what gets iterated, and its keys
        // are what the HTTP path looks up again.
        this.attachnameList = attachList;
        this.request = req;


        if (isTraceLogging) {
            logger.exiting(clazz, methodName);
        }

    }
    
    
	/**
     * 
     * <p>
     This method acquires each attachment with the given names using the Domino Java API. 
     If the document is encrypted, the attachment is encoded or the Java API fails, we attempt to acquire 
     the attachment through an HTTP request to the server. Once the attachment is acquired, we 
     obtain the size of the attachment and compress it into the zip stream.
     </p>
     * @param out           The OutputStream the zip data is written to.
     * @param CompressLevel The corresponding level of the compress algorithm.
     * @param zipCharset    The encoding for the file names in the zip; UTF-8 is used if it is blank or not supported.
     * @return            The total size of the attachments compressed.
     * @exception ATSException
     * 
     */
    public int download(final OutputStream out, final int CompressLevel, String zipCharset) throws ATSException {
        
        final String methodName = "download";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, methodName, new Object[] { out, CompressLevel, zipCharset });
        }

        if ( out == null ) {
            String msg = NLS.bind(Messages.NLS_InvalidParameters, new Object[] { out });
            throw new IllegalArgumentException(msg);
        }
        
        Session session = null;
        Database db = null;
        Document doc = null;
        InputStream in = null;

        ZipArchiveOutputStream zipStream = null;

        int totalSize = 0;
        boolean restoreConvertMIME = false;
        boolean allAttachmentsZipped = false;
        try {
            session = ContextInfo.getUserSession();
            if (session == null) {
                throw new ATSNotesException(Messages.NLS_FailedToGetSession);
            }
            // Turn on MIME conversion for the download and restore it afterwards
            if(!session.isConvertMIME()) {
                // Only a session that had conversion off gets flagged, so the finally block turns
                // it back off only when this call turned it on.
                session.setConvertMIME(true);
                restoreConvertMIME = true;
            }
            
            db = ContextInfo.getUserDatabase();
            if (db == null) {
                String msg = NLS.bind(Messages.NLS_FailedToGetDb, mailPath);
                throw new ATSNotesException(msg);
            }
            
            doc = db.getDocumentByUNID(docId);
            if (doc == null) {
                String msg = NLS.bind(Messages.NLS_FailedToGetMailDoc, docId);
                throw new ATSNotesException(msg);
            }

            // Every entry goes to this one zip stream; if an entry fails, the stream is neither
            // finished nor closed, so the caller can still reset the response and answer an error.
            zipStream = new ZipArchiveOutputStream( new BufferedOutputStream(out) );
            zipStream.setLevel(CompressLevel);
            zipCharset = StringUtils.trim(zipCharset);
            // The charset is used only if it is in the allowed codepage list; a blank, unknown or
            // differently spelled name falls back to UTF-8.
            if( StringUtils.isNotBlank(zipCharset) && ServiceConstants.DOWNLOAD_ZIP_FILENAME_ENCODING_CODEPAGE.contains(zipCharset) ){
                zipStream.setEncoding(zipCharset);
            }else{
                zipStream.setEncoding("UTF-8");                
            }
            // The language encoding flag and Unicode extra fields are set so that display names
            // with non-ASCII characters can still be read by unzip tools that ignore the chosen
            // charset.
            zipStream.setUseLanguageEncodingFlag(true);
            zipStream.setCreateUnicodeExtraFields( ZipArchiveOutputStream.UnicodeExtraFieldPolicy.ALWAYS );
            
            // Encryption is read once for the whole document, so either every attachment goes
            // through HTTP or none does because of encryption.
            boolean isEncryptedDoc = doc.isEncrypted(); 

            //for each attachment name retrieve the attachment and insert the size
            for( Iterator<Map.Entry<String, DownloadAttachNames>> entrySet = attachnameList.entrySet().iterator(); entrySet.hasNext(); ) {
                Map.Entry<String, DownloadAttachNames> next = entrySet.next();
                String fileName = next.getKey();
                String attachKey = next.getKey();
                // The key is the name used to look up the attachment in the document, and the
                // display name becomes the entry name in the zip.
                String displayName =  next.getValue().getDisplayName();
                fileName =  StringUtils.trim(fileName);

                try 
                {
                	// If document is encrypted. Use HTTP download.
                    if( isEncryptedDoc )
                    {               		
                        if (logger.isLoggable(Level.FINER)) {
                            logger.logp(Level.FINER, clazz, methodName, "The attachment is in an encrypt mail doc. ");
                        }
                        
                        // The HTTP path may return -1 when the response has no Content-Length, so
                        // totalSize can come out lower than the real byte count.
                        totalSize += compressAttachmentGotByHttp(zipStream, attachKey);
                    }
                    else 
                    {
                    	// Search attachment in the different locations.
                        boolean foundAttachment = false;
                        EmbeddedObject att = null;
                        try {
                            // This is the first of three lookups: direct attachment, then an
                            // embedded object in the Body item, then HTTP. Each later lookup runs
                            // only if the earlier ones set no foundAttachment.
                            att = doc.getAttachment(fileName);
                            if (att != null)
                            {
                                if (logger.isLoggable(Level.FINER)) {
                                    logger.logp(Level.FINER, clazz, methodName, "Success to find the attachment in mail doc " + docId + 
                                                                                "through doc.getAttachment() JAVA API.");
                                }
                                
                                // An encoded attachment is fetched through HTTP instead of
                                // streamed here, even though the Java API found it.
                                if( isAttachmentEncoded(att, fileName, docId ) ){
                                	
                                    if (logger.isLoggable(Level.FINER)) {
                                        logger.logp(Level.FINER, clazz, methodName, "The attachment in  mail doc "+ docId +" is an Encoded attachment. ");
                                    }
                                    
                                    totalSize += compressAttachmentGotByHttp(zipStream, attachKey);
                                }
                                else {
                                    // Get the size of this attachment to set the entry size value.
                                    int size = att.getFileSize();
                                    in = att.getInputStream();
                                    // The stream is closed in the outer finally block for this
                                    // entry; "in" is not reset, so a later HTTP-only entry sees
                                    // the old closed stream and closes it again.
                                    compressAttachmentStream(zipStream, in, size, displayName);
                                    totalSize += size;
                                }
                                foundAttachment = true;
                            }                            
                        } 
                        catch (NotesException e) {
                            // A Notes failure here is only logged, so control falls through to the
                            // Body item search instead of ending the download.
                            if (logger.isLoggable(Level.WARNING)) {
                                String message = NLS.bind(Messages.NLS_FailedToGetAttachmentWithGetAttachmentMethod, docId);
                                logger.logp(Level.WARNING, clazz, methodName, message, e);
                            }
                        }      
                        finally{
                        	// The Notes handle is released whether the lookup succeeded or not.
                        	AttachmentServiceUtil.releaseNotesObjects(att);
                        	att = null;
                        }
                        
                        if( !foundAttachment )
                        {
                            EmbeddedObject element = null;
                            RichTextItem bodyItem = null;
                            RichTextNavigator rtNavigator = null;
                            
                            try 
                            {
                                if (logger.isLoggable(Level.INFO)) {
                                    logger.logp(Level.INFO, clazz, methodName, Messages.NLS_RetryToObtainAttachmentFromBody, docId );
                                }

                                // Body is scanned only when it is rich text. A missing or
                                // plain-text Body item leaves nothing to scan.
                                Item item = doc.getFirstItem( MAIL_BODY_ITEM_NAME );
                                if ( item instanceof RichTextItem ) {
                                    bodyItem = (RichTextItem) item;
                                    rtNavigator = bodyItem.createNavigator();
                                } else if ( item != null ) {
                                    AttachmentServiceUtil.releaseNotesObjects(item);
                                }
                                // 8 is the rich text element type searched for attachments
                                boolean foundElement = rtNavigator != null && rtNavigator.findFirstElement(8);

                                // On a match the loop breaks with element still held; otherwise
                                // each element is released after moving on, so element is null
                                // when nothing matches.
                                while ( foundElement ) {
                                    element = (EmbeddedObject) rtNavigator.getElement();
                                    String elementName = element.getName() ;
                                    if ( elementName != null && elementName.equals(fileName) )
                                    {
                                        break;
                                    }
                                    
                                    // Release the unused embedded object.
                                	foundElement = rtNavigator.findNextElement(8);                                    
                                    AttachmentServiceUtil.releaseNotesObjects(element);
                                    element = null;
                                }
                                
                                if ( element != null )
                                {
                                    if (logger.isLoggable(Level.INFO)) {
                                        logger.logp(Level.INFO, clazz, methodName,
                                                       "Success to find the attachment in mail doc "+ docId + " from the embedded object of mail Body item" );
                                    }
                                                                    
                                    if( isAttachmentEncoded(element, fileName, docId ) ) {
                                        
                                        if (logger.isLoggable(Level.INFO)) {
                                            logger.logp(Level.INFO, clazz, methodName, "Attachment file in mail doc "
                                                                                        + docId + " is an Encoded attachment." );

                                        }
                                        
                                        // Only the attachment's key is passed on; the HTTP path
                                        // looks up the store name and display name in
                                        // attachnameList again.
                                        totalSize += compressAttachmentGotByHttp(zipStream, attachKey);
                                    }
                                    else
                                    {
                                    	int size = element.getFileSize();
                                        in = element.getInputStream();
                                        compressAttachmentStream(zipStream, in, size, displayName);
                                        totalSize += size;                                                
                                    }
                                    
                                    foundAttachment = true;
                                }                               
                            }
                            catch (NotesException e) {
                                if (logger.isLoggable(Level.WARNING)) {
                                    String message = NLS.bind(Messages.NLS_FailedToGetAttachmentFromBody, docId );
                                    logger.logp(Level.WARNING, clazz, methodName, message, e);
                                }               
                            }
                            finally
                            {
                            	AttachmentServiceUtil.releaseNotesObjects(element, rtNavigator, bodyItem);
                            	element = null;
                            	rtNavigator = null;
                            	bodyItem = null;            	
                            }
                        }

                        if( !foundAttachment)
                        {
                        	if (logger.isLoggable(Level.INFO)) {
                                logger.logp(Level.INFO, clazz, methodName,
                                               Messages.NLS_RetryToObtainAttachmentThroughHttpRequest, docId);
                            }
                                         
                            // This is the last fallback: when neither API lookup matched, the file
                            // is always requested over HTTP, and its exceptions end the whole
                            // download.
                            totalSize += compressAttachmentGotByHttp(zipStream, attachKey);
                            foundAttachment = true ;
                        }                        
                    }
                } finally
                {
                	if(in != null){
                		try {
							in.close();
						} catch (IOException e) {
	                         if (logger.isLoggable(Level.WARNING)) {
	                            String msg = NLS.bind(Messages.NLS_FailedToCloseInputStream, in);
	                            logger.logp(Level.WARNING, clazz, methodName, msg, e);
	                        }
						}
                	}
                }

            } // end for each attachment name
            allAttachmentsZipped = true;
        } catch (NotesException e) {
            // Notes failures from opening the session, database or document, or from isEncrypted,
            // stop the whole download.
            throw new ATSNotesException(Messages.NLS_FailedToGetAttachmentContent, e);

        } finally {

            try {
            	if( zipStream != null && allAttachmentsZipped ){
	            	// finish writes the zip central directory. Without it the archive cannot be
	            	// read even if every entry was written.
	            	zipStream.finish();              	
	                zipStream.close();
	                // This only changes the local reference; the catch below still logs the stream
	                // object when finish or close fails.
	                zipStream=null;
            	}
            } catch (IOException e) {
                if (logger.isLoggable(Level.WARNING)) {            
                    String msg = NLS.bind(Messages.NLS_FailedToCloseZipStream, zipStream );
                    logger.logp(Level.WARNING, clazz, methodName, msg, e);
                }
            }
            
            if(restoreConvertMIME && session != null){
                try {
                    // Conversion is set back to off only if this method turned it on, so a session
                    // that already had it on is left as it was.
                    session.setConvertMIME(false);
                } catch (NotesException e) {
                    if (logger.isLoggable(Level.WARNING)) {   
                        logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_FailedToSetConvertMIME, e);
                    }
                }
            }
            
            // Only the document is released here; the session and database come from ContextInfo
            // and are left to their owner.
            AttachmentServiceUtil.releaseNotesObjects(doc);
            doc = null;
            
        }
        
        if (isTraceLogging) {
            logger.exiting(clazz, methodName, totalSize);
        }
        
        return totalSize;
    }
    
    
    /**
     * 
     * <p>
     * This method is used to download and compress an attachment that was get by HTTP request. The method first gets the URI for the request and sends an HTTP 
     * GET request. When the stream from the server is returned, we compress the attachment into a new zip entry.
     * </p>
     * @param zos       The ZipArchiveOutputStream object to be written to.
     * @param attachName     The internal name of the attachment, which is stored in the database as a field.
     * @return           The size of the attachment we get, or -1 if the response has no Content-Length.
     * @exception ATSException  
     */
    private int compressAttachmentGotByHttp(ZipArchiveOutputStream zos, String attachName) throws ATSException {

        final String methodName = "compressAttachmentGotByHttp";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, methodName, new Object[] {zos, attachName });
        }

        // attachName must be a key of attachnameList, or this line throws NullPointerException.
        // The URL uses the encrypted store name, not the lookup key.
        String encryptedName = attachnameList.get(attachName).getEncryptedStoreName() ; 
        URI encryptAttUri = buildAttachmentUrl (mailPath, docId, encryptedName );
        
        CloseableHttpResponse response = null;
        HttpGet getMethod = null;
        InputStream in = null;
        int size = -1;

        try {
            getMethod = new HttpGet(encryptAttUri);
            // The caller's headers are sent on every request, so the server request runs with the
            // same identity as the original one.
            getMethod.setHeaders(xDominoHeaders);

            HttpClientContext context = new HttpClientContext();            
            // 400 is only a placeholder for the message when no response comes back; it is
            // replaced by the real status once there is one.
            int status = 400;

            response = client.execute(getMethod, context);

            if( response == null ) {
                String msg = NLS.bind(Messages.NLS_GetAttachmentContentRequestFailed, status );
                throw new ATSNotesException(msg);
            }
            
            // Check the status code of the response.
            status = response.getStatusLine().getStatusCode();
            // Anything other than 200, including other 2xx codes and redirects that were not
            // followed, ends this attachment with an exception.
            if (status != 200) {
                String msg = NLS.bind(Messages.NLS_GetAttachmentContentRequestFailed, status );
                throw new ATSNotesException(msg);
            }
            
            HttpEntity entity = response.getEntity();
            in = entity.getContent();
            
            boolean hasContentLength = false;
            HeaderIterator iterator = response.headerIterator("Content-Length");
            
            while(iterator.hasNext()){
                // The flag is set before the value is checked. If Content-Length headers are
                // present but none parses as an int, the flag stays true, size stays -1, and an
                // exception follows.
                hasContentLength = true;
                Header header = iterator.nextHeader();
                String value = header.getValue();
                
                IntegerValidator validator = new IntegerValidator();
                Integer validatedValue = validator.validate(value);

                if(validatedValue != null){
                    size = validatedValue.intValue();
                    break;
                }          
            }
            
            // No Content-Length at all is allowed, and size stays -1 so that the zip entry is
            // written without a declared size.
            if(hasContentLength == true && size == -1 ){
                String msg = NLS.bind(Messages.NLS_ContentLengthIsNegative, encryptAttUri);
                throw new ATSNotesException(msg);
            }
            
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, clazz, methodName, "Get attachment request succeed!");
            }

            compressAttachmentStream(zos, in, size, (attachnameList.get(attachName)).getDisplayName());

        } catch (IOException e) {
            throw new ATSNotesException(Messages.NLS_FailedToGetAttachmentContent, e);
        } finally{
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    if (logger.isLoggable(Level.WARNING)) {
                        String msg = NLS.bind(Messages.NLS_FailedToCloseInputStream, in);
                        logger.logp(Level.WARNING, clazz, methodName, msg, e);
                    }
                }
            }
            // The response is closed after the body stream so the connection goes back to the
            // client's pool.
            HttpClientUtils.closeQuietly(response);
        }

        if (isTraceLogging) {
            logger.exiting(clazz, methodName);
        }
        return size;
    }
    
    /**
     * 
     * <p>
     * Use java reflection solution to call getFileEncoding() on Notes.jar directly, return true if the return value is not 
     * EMBED_ENCODE_NONE. It returns false when error happens to get the value.
     * </p> 
     * @param attachment    EmbeddedObject for attachment in the Domino mail database.
     * @param attName       Attachment name
     * @param docId         mail document id
     * @return boolean      true if attachment is encoded, otherwise false
     */
    private boolean isAttachmentEncoded(EmbeddedObject attachment, String attName, String docId) {

            final String sourceMethod = "isAttachmentEncoded";
            final boolean isTraceLogging = logger.isLoggable(Level.FINER);
            if (isTraceLogging) {
                logger.entering(clazz, sourceMethod, new Object[]{attachment, attName, docId });
            }
            
            boolean result = false;

            try {
            	// Lookup getFileEncoding Method
                Method method = EmbeddedObject.class.getDeclaredMethod(METHOD_GET_FILE_ENCODING);		
                Object encodingValue = method.invoke(attachment);
                
                // Lookup field EMBED_ENCODE_NONE.
                Field field = EmbeddedObject.class.getDeclaredField(FIELD_ENCODE_NONE);
                // A static field ignores the instance argument, and the value is compared with
                // equals against the encoding that was returned.
                Object noneEcnodeType = field.get(attachment);

                if(encodingValue != null){
                	if (noneEcnodeType != null)
                	{
                		// If either value is null, result stays false, so the attachment is
                		// treated as not encoded.
                		if (encodingValue.equals(noneEcnodeType))
                			result = false;
                		else
                			result = true;
                	}
                }
                else{ 
                    result = false;
                }
            }
            catch (Exception e) {
                // Any reflection or invocation failure counts as not encoded, which sends the
                // attachment down the Java API streaming path.
                if (logger.isLoggable(Level.WARNING)) {
                    String msg = NLS.bind(Messages.NLS_ExceptionCaughtCheckAttachmentEncodeType, docId);
                    logger.logp(Level.WARNING, clazz, sourceMethod, msg, e);
                }
            }

            if (isTraceLogging) {
                    logger.exiting(clazz, sourceMethod, result);
            }

            return result;
    }
    
    
    /**
     * 
     * <p>
     * This method is used to build the URI for the HTTP request to the server. This is accomplished by using the URIBuilder constructor, URIBuilder.setPath
     * to build the server host path and the URIBuilder.build method to generate the final URI.
     * </p>
     * @param dbinfo            The path for the mail file on the server.
     * @param docId             The ID of the mail document containing the attachment.
     * @param fileName          The name of the attachment to be downloaded through the URI.
     * @return the new URI generated including the host path, the mail database path, and the mail document ID and the attachment name.
     * @throws IllegalArgumentException if the URI cannot be built
     * 
     */
    private URI buildAttachmentUrl(String dbinfo, String docId, String fileName) {
        
        final String sourceMethod = "buildAttachmentUrl";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if( isTraceLogging ){
            logger.entering(clazz, sourceMethod, new Object[]{ dbinfo, docId, fileName });
        }
        
        URI uri = null;
        String scheme = null;
        String host = null;
        int port = -1;
        
        // This uses the mailPath field, not dbinfo. Example: mailPath "mail/a.nsf", docId "X",
        // file "f" gives "/mail/a.nsf/0/X/$File/f".
        String path = '/'+ mailPath + MIDDLE_ATTACHMENT_URL + docId + SUFFIX_ATTACHMENT_URL + fileName;
        
        try{
            // On premises the scheme, host and port come from the configured mail service URL;
            // otherwise plain http to localhost with the default port is used.
            if( AbstractATSFactory.isOnPrem() ){
                String mailServiceUrl = AttachmentServiceUtil.getMailServiceUrl(null, request);
                URI mailServiceUri = new URI(mailServiceUrl);
                scheme = mailServiceUri.getScheme();
                host = mailServiceUri.getHost();
                port = mailServiceUri.getPort();
            } else {
                // Otherwise the request goes to the local server over http
                scheme = "http";
                host = LOCALHOST_URL;
            }
            
            URIBuilder uriBuilder = new URIBuilder()
                                            .setScheme(scheme)
                                            .setHost(host)
                                            .setPath(path);
            // URI.getPort returns -1 when the URL has no port, and then the scheme's default port
            // is used.
            if(port != -1)
            	uriBuilder.setPort(port);
            
            uri = uriBuilder.build();
            
        }catch(URISyntaxException e){
        	throw new IllegalArgumentException(Messages.NLS_FailedBuildAttachmentUriPath, e);
        }
        
        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod, uri);
        }
        
        return uri;
    }
    
    
    /**
     * 
     * <p>
     * This method takes the input stream of an attachment and writes it as a new entry to a ZipStream, compressing it there.
     * The input stream must not be null.
     * </p>
     * @param zos               The ZipArchiveOutputStream to be written to.
     * @param in                The InputStream from which to read and get attachment data.
     * @param size              The size of the attachment. We set this the entry's size unless it is -1.
     * @param fileName          The display name for when we return the attachments to the user.
     * @throws ATSCompressException
     * 
     */
    private void compressAttachmentStream( ZipArchiveOutputStream zos, InputStream in, int size, String fileName )
            throws ATSCompressException {

        final String methodName = "compressAttachmentStream";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, methodName, new Object[] { zos, in, size, fileName });
        }
        
        if( in == null)
        {
        	throw new IllegalArgumentException( Messages.NLS_InvalidValueForInputPrameter );
        }
        
        try{
            ZipArchiveEntry zipEntry = new ZipArchiveEntry(fileName);
            
            // A declared size must match the bytes written, or closing the entry fails; -1 leaves
            // the size to be worked out as the data is written.
            if(size != -1)
                zipEntry.setSize(size);

            zos.putArchiveEntry(zipEntry);
            
            BufferedInputStream buffIn = new BufferedInputStream(in);
            byte dataToWrite[] = new byte[BUFFER_SIZE];
            
            int length;
            // The loop stops on -1 at end of stream; a read that returns 0 would also end it
            // early.
            while ( (length = buffIn.read(dataToWrite)) > 0) {
                zos.write(dataToWrite, 0, length);
            }

        } catch (IOException e) {
            throw new ATSCompressException(Messages.NLS_FailedToCompressAttachment, e);
        }
        finally{
            // The entry is closed even after a copy failure so the zip stream can take the next
            // entry; a close failure is only logged. It is not flushed: that would commit the
            // response before a later attachment can fail.
            try{
                zos.closeArchiveEntry();
            }catch(IOException e){
                if (logger.isLoggable(Level.WARNING)) {
                    logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_FailedToCloseArchiveEntry, e );
                }
            }
        }

        if( isTraceLogging ) {
            logger.exiting(clazz, methodName );
        }
    }

}
