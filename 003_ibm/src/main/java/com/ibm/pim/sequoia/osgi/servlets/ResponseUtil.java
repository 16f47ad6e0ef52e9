package com.ibm.pim.sequoia.osgi.servlets;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.javascript.jscomp.CompilationLevel;
import com.googlecode.htmlcompressor.compressor.HtmlCompressor;
import com.hcl.htmlcompressor.ClosureJavaScriptCompressor;
import com.hcl.pim.BadRequestException;
import com.hcl.pim.NotFoundException;
import com.hcl.pim.util.Generated;
import com.ibm.pim.sequoia.osgi.HttpErrorStatusException;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import lotus.domino.NotesException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Utility class to help with writing HTTP Responses
 * 		public static String getLocalResource(String resourceUrl) throws ServletException
 *		public static void writeResponse(HttpServletResponse resp, String responseString) throws IOException
 *		public static byte[] gzip(byte[] content) throws ServletException
 *		public static String toJSONString(Object obj)
 *		public static void maybeSetClearSiteData(HttpServletResponse resp)
 *		public static String compress(String content)
 *		public static void sendError(HttpServletResponse resp, String sourceMethod, int status, String msg)
 */

public class ResponseUtil implements Constants {

	private static final String CLASS_NAME = ResponseUtil.class
			.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	
	private static final HtmlCompressor compressor = new HtmlCompressor();
	private static final ClosureJavaScriptCompressor jsCompressor = new ClosureJavaScriptCompressor(CompilationLevel.SIMPLE_OPTIMIZATIONS);
	static {
		compressor.setPreserveLineBreaks(false);
		compressor.setCompressCss(true);
		compressor.setCompressJavaScript(true);
		compressor.setJavaScriptCompressor(jsCompressor);
	}
	
	private ResponseUtil() {
		// nothing
	}
	
	public static void writeResponse(HttpServletResponse resp, String responseString) throws IOException {
		final String sourceMethod = "writeResponse";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {resp, responseString}); }

		writeResponse(resp, responseString.getBytes(Charset.forName("UTF-8")));
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod); }
	}

	public static void writeResponse(HttpServletResponse resp, byte[] responseBytes) throws IOException {
		final String sourceMethod = "writeResponse";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {resp, responseBytes}); }

        resp.setContentLength(responseBytes.length);
        
        ByteArrayInputStream in = new ByteArrayInputStream(responseBytes);
        OutputStream out = resp.getOutputStream();
        
        try{
            IOUtils.copy(in, out);
        }finally{
        	IOUtils.closeQuietly(in);
        	IOUtils.closeQuietly(out);
        }

		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod); }
	}
	
	public static String getLocalResource(String resourceUrl) throws ServletException {
		final String sourceMethod = "getResourceUrl";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, resourceUrl); }
		
		String result;
		try {	
			URL url = getResourceUrl(resourceUrl);
			if(url==null){
				throw new NotFoundException(resourceUrl);
			}
			
			URLConnection connection = url.openConnection();
			InputStream in = connection.getInputStream();
			try{
				result = IOUtils.toString(in);
			}
			finally {
				IOUtils.closeQuietly(in);
			}
		} catch(IOException ex) {
			throw new ServletException(ex);
		}				
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, result ); }
		return result;
	}

	
	/**
	 * Get the URL of a resource from the class loader if it exists.
	 * 
	 * @param resourceName
	 * @return null if the resource can't be found
	 */
	@Generated
	public static URL getResourceUrl(String resourceName) {
		return ResponseUtil.class.getClassLoader().getResource(resourceName);				
	}
	
	/**
	 * Sets the Clear-Site-Data header on the response if it is configured
	 * @param resp - Logout response
	 */
	public static void maybeSetClearSiteData(HttpServletResponse resp) {
		final String sourceMethod = "maybeSetClearSiteData";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, resp); }

		ISaaSSequoiaService saasSequoiaService = SaaSSequoiaServiceFactory.getInstance();
		Map<String, String> iniMap = saasSequoiaService.getBatchNotesIniParameters();
		final String headerValue = iniMap.get("VOP_ClearSiteDataHeader");
		
		if (!StringUtils.isEmpty(headerValue)) {
			if (isTraceLogging) { LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "clearing site data"); }
			resp.setHeader("Clear-Site-Data", headerValue);
		}
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod); }
	}

	
	public static void sendError(HttpServletResponse resp, final String sourceMethod, Throwable t) throws ServletException {		
		final boolean isTraceLogging = LOGGER.isLoggable( Level.FINEST );

		if(isTraceLogging) LOGGER.entering(CLASS_NAME, sourceMethod);
		
		String msg = t.getMessage();
		
		int status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
		if(t instanceof NotesException) {
			msg = ((NotesException)t).text + ": Notes Error = " + ((NotesException)t).id;
		} else if( t instanceof HttpErrorStatusException ) {
			status = ((HttpErrorStatusException)t).getStatusCode();
		} else if(t instanceof BadRequestException) {
			status = HttpServletResponse.SC_BAD_REQUEST;
		}else if(t instanceof NotFoundException){
			status = HttpServletResponse.SC_NOT_FOUND;
		}else if(t instanceof NoAccessSignalError){
			status = HttpServletResponse.SC_UNAUTHORIZED;
		}
			
		sendError(resp, sourceMethod, status, msg);
		
		if(isTraceLogging) LOGGER.exiting(CLASS_NAME, sourceMethod);
	}

	
	public static void sendError( HttpServletResponse resp, final String sourceMethod, int status, String msg ) throws ServletException {
		final boolean isTraceLogging = LOGGER.isLoggable( Level.FINEST );

		if(isTraceLogging) LOGGER.entering(CLASS_NAME, sourceMethod);
		
		try {
			if(LOGGER.isLoggable( Level.FINER )) LOGGER.logp( Level.FINER, CLASS_NAME, sourceMethod, msg);

			resp.sendError(status, msg != null ? msg : "");
		} catch (IOException e) {
			if(LOGGER.isLoggable( Level.WARNING )) LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, e.getMessage());
			throw new ServletException(e);
		}
		
		if(isTraceLogging) LOGGER.exiting(CLASS_NAME, sourceMethod);
	}

	public static String compress(String content) {
		final String sourceMethod = "compress";
		final boolean isTraceLogging = LOGGER.isLoggable( Level.FINEST );
		if(isTraceLogging) LOGGER.entering(CLASS_NAME, "compress");
		
		final String result = compressor.compress(content);
		
		if(isTraceLogging) LOGGER.exiting(CLASS_NAME, "compress", result);
		return result;
	}

    public static ClosureJavaScriptCompressor getJavaScriptCompressor() {
        String sourceMethod = "getJavaScriptCompressor";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) LOGGER.entering(CLASS_NAME, "getJavaScriptCompressor");
        
        if (isTraceLogging) LOGGER.exiting(CLASS_NAME, "getJavaScriptCompressor", jsCompressor);
        return jsCompressor;
    }
	
	/**
	 * Gzip the given bytes
	 * @param content (content)
	 * @return the gzipped bytes
	 * @throws ServletException 
	 */
	public static byte[] gzip(byte[] content) throws ServletException {
		final String sourceMethod = "gzip";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {content}); }
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ByteArrayInputStream bis = new ByteArrayInputStream(content);
		
		GZIPOutputStream gzipOS =null;
		try {
			gzipOS=new GZIPOutputStream(bos);
			IOUtils.copy(bis, gzipOS);
        } catch (IOException ex) {
            throw new ServletException(ex);
		} finally{
			IOUtils.closeQuietly(bis);
			IOUtils.closeQuietly(gzipOS);
		}
	    
	    byte[] result = bos.toByteArray();

		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, result); }
	    return result;
	}

	public static String toJSONString(Object obj) {
		final String sourceMethod= "toJSONString";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {obj}); }

		GsonBuilder builder = new GsonBuilder();
		builder.serializeNulls();
		Gson gson = builder.create();
		String result = gson.toJson(obj);
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, result); }
		return result;
	}

	
	
}
