/*
 * Concrete accessor that reaches the attachment and file-key endpoints over plain HTTP on
 * localhost, adding the caller-supplied header set to every GET and POST. It accepts encrypted
 * mail, so the base class's transfer sends such documents down its HTTP path. It creates a new,
 * empty client context for each request.
 */
package com.ibm.domino.attachservice.servlets.attachment;

import com.ibm.domino.attachservice.servlets.AttachmentUrlBuilder;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.status.AttachInfo;

import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.CloseableHttpClient;
import org.eclipse.osgi.util.NLS;

/** 
 * Used to access original attachment files to transfer contents to client-side.
 */
public class AttachmentAccessor extends AbstractAttachmentAccessor {
	
	private static final String clazz = AttachmentAccessor.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);
	
	/**
	 * Headers copied onto each request; the constructor requires at least one.
	 */
	private Header[] xDominoHeaders;
	
    public AttachmentAccessor(String scnMailserverUrl, AttachInfo info, Header[] xDominoHeaders, CloseableHttpClient client) {
    	super(scnMailserverUrl, info, client);
    	final String methodName = "AttachmentAccessor";
    	boolean isTraceLogging = logger.isLoggable(Level.FINER);
    	if (isTraceLogging) {
        	logger.entering(clazz, "AttachmentAccessor", new Object[]{scnMailserverUrl, info, xDominoHeaders, client});
    	}
    	// The superclass constructor has already validated the other arguments; this adds the rule
    	// that the header array is non-null and non-empty.
    	if (xDominoHeaders == null || xDominoHeaders.length == 0) {
    		String msg = NLS.bind(Messages.NLS_InvalidParameters, new Object[] {scnMailserverUrl, info, xDominoHeaders, client});
			throw new IllegalArgumentException(msg);
    	}
    	this.xDominoHeaders = xDominoHeaders;
    	if (isTraceLogging) {
    		logger.exiting(clazz, "AttachmentAccessor");
    	}
	}
    
    protected HttpClientContext createHttpClientContext() {
    	// Returns a new, empty context for each request, so this class keeps no per-request state
    	// between calls.
    	return new HttpClientContext();
    }
    
    protected URI getAttachmentUri() {
    	AttachmentUrlBuilder urlBuilder = new AttachmentUrlBuilder(info, scnMailserverUrl);
		// Scheme and host are fixed to http and localhost; the builder combines them with the
		// AttachInfo and server URL.
		return urlBuilder.getAttachmentUriWithParameters("http", "localhost");
    }
    
    protected URI getAttachmentFileKeyUri() {
    	AttachmentUrlBuilder urlBuilder = new AttachmentUrlBuilder(info, scnMailserverUrl);
		return urlBuilder.getFileKeyUriWithParameter("http", "localhost");
    }
    
    protected HttpGet createHttpGetMethod(URI uri) {
       	HttpGet getMethod = null;
		getMethod = new HttpGet(uri);
		// setHeaders replaces any headers already on the request with the stored array.
		getMethod.setHeaders(xDominoHeaders);
		return getMethod;
    }
    
    protected HttpPost createHttpPostMethod(URI uri) {
       	HttpPost postMethod = new HttpPost(uri);
		postMethod.setHeaders(xDominoHeaders);
		return postMethod;
    }
    
    protected boolean isEncryptedAttachmentSupported() {
    	// Lets transfer fetch attachments of encrypted documents over HTTP instead of rejecting
    	// them.
    	return true;
    }
}
