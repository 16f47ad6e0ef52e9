/*
 * Serves the check-session page. init loads an HTML template from the class loader and reads the
 * build identifiers once; in a dev environment it also sets up a proxy. GET and HEAD both go
 * through generateResponse. When the proxy is present it forwards the request, and off-premises
 * servers get 404. For GET on premises, it checks the redirect-to parameter and falls back to
 * /verse on any failure. It then fills the template placeholders with escaped user data and writes
 * the page through ResponseUtil.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import com.hcl.pim.util.StringUtil;
import com.ibm.pim.sequoia.osgi.dev.DevUtil;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringEscapeUtils;
import org.owasp.esapi.Validator;
import org.owasp.esapi.reference.DefaultValidator;

public class SequoiaCheckSessionServlet extends HttpServlet implements VerseBuildInfo {
	private static final String CLASS_NAME = SequoiaCheckSessionServlet.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	private static final long serialVersionUID = 1L;
	private static final String USERNAME_HTML_TAG = "USERNAME_HTML";
	private static final String USERMAILFILE_HTML_TAG = "USERMAILFILE_HTML";
	private static final String REDIRECT_TO_URL_TAG = "REDIRECT_TO_URL_TAG"; 
	private static final String USERNAME_JS_TAG = "USERNAME_JS";
	private static final String USERMAILFILE_JS_TAG = "USERMAILFILE_JS";
	public static final String CHECK_SESSION_FILE_PATH = "/checkSession.html";

	private static final String URL_TAG = "IEPOLYFILLS_URL";
	private static final String FNAME_TEMPLATE = "IEPolyfills-%s.js";

	/**
	 * Loaded once in init and shared by every request; if the resource cannot be found,
	 * getLocalResource throws and init does not complete.
	 */
	protected String template;

	private String buildIdentifier;
	private String verseVersionIdentifier;

	/**
	 * Stays null outside the dev environment; when set, generateResponse hands every request to it
	 * and skips all the template logic.
	 */
	private DevUtil.HttpProxy devProxy;
	
	@Override
	public void init() throws ServletException {
		super.init();
		// fetch the template
		template = ResponseUtil.getLocalResource(CHECK_SESSION_FILE_PATH);
		buildIdentifier = VerseBuildInfo.parseBuildIdentifier();
		verseVersionIdentifier = VerseBuildInfo.verseVersionIdentifier();
		
		if( DevUtil.isDevEnv() ) {
			devProxy = new DevUtil.HttpProxy();
			devProxy.setRewriteResponses(true);
		}
	}
	
	/**
	 * Handles HTTP GET.
	 * 
	 */
	@Override
	protected void doGet( HttpServletRequest req, HttpServletResponse resp ) throws ServletException, IOException {
		final String sourceMethod = "doGet";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {req, resp}); }

		generateResponse(req, resp);
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod); }
	}

	/**
	 * Handles HTTP HEAD.
	 * 
	 */
	@Override
	protected void doHead( HttpServletRequest req, HttpServletResponse resp ) throws ServletException, IOException {
		final String sourceMethod = "doHead";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {req, resp}); }

		
		// HEAD runs the same path as GET, but generateResponse writes a body only for GET, so HEAD
		// gets the status and headers without any user lookup or template filling.
		generateResponse(req, resp);
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod); }
	}

	/**
	 * Generate response using request
	 * @param servletRequest
	 * @param servletResponse
	 * @throws ServletException
	 */
	public void generateResponse(HttpServletRequest servletRequest,	HttpServletResponse servletResponse) throws ServletException {
		final String sourceMethod = "generateResponse";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {servletRequest, servletResponse}); }

		// The proxy writes the whole response itself, so nothing below may run afterwards.
		if( devProxy != null ) {
			devProxy.proxyRequest(servletRequest, servletResponse);
			return;
		}		
		final ISaaSSequoiaService saasSequoiaService = SaaSSequoiaServiceFactory.getInstance();
		final boolean isOnPremises = saasSequoiaService.isOnPremises();
		// Only on-premises servers serve this page; other servers answer 404 with no body and no
		// cache headers.
		if(!isOnPremises){
			servletResponse.setStatus(HttpServletResponse.SC_NOT_FOUND);
			if (isTraceLogging) {
				LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "Not an on-prem server.  Returnig status Not Found");
				LOGGER.exiting(CLASS_NAME, sourceMethod);
			}
			return;
		}
		
		//make sure the browser doesn't cache the response
		servletResponse.setHeader("Cache-Control", "no-cache, no-store");
		
		//servlet will only generate text/html: set content type for the response
		servletResponse.setContentType("text/html; charset=UTF-8");	
		// The lookups and the body are GET-only; any other method that reaches here ends after the
		// headers are set.
		if ("GET".equals(servletRequest.getMethod())) {
			//get needed information for the template
			String name=RequestUtil.getUserName(saasSequoiaService, servletRequest);
			String mailfile = RequestUtil.getUserMailFile(saasSequoiaService, name);
			com.ibm.pim.sequoia.osgi.servlets.BuildInfo buildInfo = RequestUtil.getBuildInfo(this, servletRequest);
			String redirectToUrl;
			String redirectUrl="";
			try {
				redirectUrl=servletRequest.getParameter("redirect-to");
				// A missing or empty parameter skips validation and uses the default target.
				if(redirectUrl==null || redirectUrl.length()<=0) {
					redirectToUrl="/verse";	
				}else{
					Validator validator = DefaultValidator.getInstance();
					// Only absolute URLs parse here; a relative value such as "/verse/x" has no
					// protocol, so it throws MalformedURLException and ends in the /verse
					// fallback.
					final URL url=new URL(redirectUrl);		
					final String protocol=url.getProtocol();
					final String protocolSeparator="://";						
					final String host=url.getHost();
					String port=String.valueOf(url.getPort());
					String portSeparator=":";
					String path="";
					String query="";
					String querySeparator="?";
					
					//port -1 means default, so just don't include it.
					if(port.equals(String.valueOf(-1))){
						portSeparator="";
						port="";
					}
					
					// An empty path becomes /verse. Otherwise the path must pass a plain string
					// prefix test against "/verse", or the ServletException lands in the Throwable
					// catch below.
					path=url.getPath();
					if("".equals(path)){
						//if nothing given, just use /verse
						path="/verse";
					}else if(!path.startsWith("/verse")){
						//disallow anything that doesn't start with /verse since everything should be under there
						throw new ServletException("Unexpected path: "+path+", expected to start with: /verse");
					}
					// getQuery returns null when there is no "?", so the separator is dropped
					// along with it.
					query=url.getQuery();
					if(query==null){
						query="";
						querySeparator="";
					}
					
					//if not a valid protocol, error
					if(!(protocol.equalsIgnoreCase("http") || protocol.equalsIgnoreCase("https"))){
						// Only http and https pass, in any letter case; anything else, for example
						// ftp, ends in the default redirect.
						throw new ServletException("Unsupported redirect-to protocol of: "+protocol);
					}
					
					//host has to match the server name of the request
					final String expectedHost=servletRequest.getServerName();
					// Exact, case-sensitive comparison with the server name the request arrived
					// on.
					if(!host.equals(expectedHost)){
						throw new ServletException("Unexpected host: "+host+", expected: "+expectedHost);
					}
					
                    //just allow it
                    if( RequestUtil.isExperiments(servletRequest) ) {
                        // In experiments mode the raw parameter is HTML-escaped as a whole, and
                        // the rebuilt pieces above go unused.
                        redirectToUrl=StringEscapeUtils.escapeHtml4(redirectUrl);
                        
                    } else {
                        /*
                        e.g. http://server.example.com/verse/#mail/inbox?lastview=true
                        */
                        //path and query are the things we want to track because they are within our API space
                        String sanitizedPathAndQuery=path +querySeparator +query;

                        //Using E.S.A.P.I. here
                        sanitizedPathAndQuery=validator.getValidRedirectLocation("Checksession-redirect-to-path-and-query",sanitizedPathAndQuery,true);
                        String unvalidatedUrl = protocol +protocolSeparator +host +portSeparator +port +sanitizedPathAndQuery;

                        //Once it is safely validated, further make it "HTML" safe
                        redirectToUrl=validator.getValidSafeHTML("Checksession-redirect-to-path-and-query",unvalidatedUrl,512,false);
                    }
				}
			} catch (MalformedURLException e) {
				// Logs the parse failure and the raw parameter, then uses the default target.
				LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, "MalformedURLException", e);
				LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, "Received URL: ",redirectUrl);
				redirectToUrl="/verse";
			} catch (Throwable e) {
				// Also catches the ServletExceptions thrown above for a bad path, protocol or
				// host, so a rejected redirect-to never fails the request.
				LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, "Throwable", e);

				//if any errors, remove the redirect-to and use the default
				redirectToUrl="/verse";
			}
			
			// Each value is escaped for the place its placeholder sits: HTML escaping for markup,
			// Java or JSON string escaping for script literals. The redirect value is either
			// already escaped above or the constant default.
			Map<String,String> tagReplaceMap = new HashMap<String,String>();
			tagReplaceMap.put(REDIRECT_TO_URL_TAG, redirectToUrl);
			tagReplaceMap.put(USERNAME_HTML_TAG, StringEscapeUtils.escapeHtml4(name));
			tagReplaceMap.put(USERNAME_JS_TAG, StringEscapeUtils.escapeJava(name));
			tagReplaceMap.put(USERMAILFILE_HTML_TAG, StringEscapeUtils.escapeHtml4(mailfile));
			tagReplaceMap.put(USERMAILFILE_JS_TAG, StringEscapeUtils.escapeJson(mailfile));
			tagReplaceMap.put(URL_TAG, RequestUtil.buildWebpackUrl(buildInfo, FNAME_TEMPLATE));
						
			String contents = StringUtil.replaceTags(template, tagReplaceMap); 
			writeResponse(servletResponse, contents);
		}
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod); }
	}
	
	/**
	 * Send the server response
	 * @param servletResponse
	 * @param contents (content)
	 * @throws ServletException 
	 */
	private void writeResponse(HttpServletResponse servletResponse, String contents) throws ServletException {
		// Any failure while writing is logged at SEVERE and rethrown as ServletException, which is
		// the only checked exception generateResponse declares. The string goes out as UTF-8, with
		// Content-Length set from the byte count.
		final String sourceMethod = "writeResponse";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {servletResponse, contents}); }
		
		try{
			ResponseUtil.writeResponse(servletResponse, contents);
		}catch(Exception e){
			if( LOGGER.isLoggable( Level.SEVERE ) ) LOGGER.log(Level.SEVERE, e.getMessage(), e);
			throw new ServletException(e);
		}
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod); }
	}

	/**
	 * Both identifiers come from VerseBuildInfo in init and stay null until init has run.
	 */
	@Override
	public String getBuildIdentifier() { return buildIdentifier; }

	@Override
	public String getVerseVersionIdentifier() { return verseVersionIdentifier; }
	
}
