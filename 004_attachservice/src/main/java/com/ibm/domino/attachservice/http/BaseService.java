/*
 * Sends HTTP requests to a service on behalf of a user, attaching that user's cookies and
 * authenticating again once when the response calls for it. get and post both go through execute,
 * which builds a fresh cookie context for the request host via the factory's context creator, runs
 * the request and checks the response with isResponseRequireAuthentication. When authentication is
 * needed, a handler is set and isRepeatableRequest allows it, the first response is closed, the
 * handler authenticates, and retry resends the request with the handler's cookies. The caller owns
 * the returned response and must close it.
 */
package com.ibm.domino.attachservice.http;

import com.ibm.domino.attachservice.IATSFactory;
import com.ibm.domino.attachservice.exceptions.ATSAuthenticateException;
import com.ibm.domino.attachservice.exceptions.ATSEncodeException;
import com.ibm.domino.attachservice.exceptions.ATSHttpException;
import com.ibm.domino.attachservice.http.auth.IAuthenticationHandler;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.CloseableHttpClient;
import org.eclipse.osgi.util.NLS;

public abstract class BaseService {
	
	private static final String clazz = BaseService.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);
	
	/**
	 * User cookies sent with the first attempt; retries use the authentication handler's cookies
	 * instead.
	 */
	private Cookie[] cookies = null;
	protected URL baseURL = null;
	/**
	 * Optional; while it is null, responses that need authentication are returned to the caller as
	 * they are.
	 */
	private IAuthenticationHandler authenticationHandler = null;
	private CloseableHttpClient httpClient = null;
	private IATSFactory atsFactory = null;
	
	public BaseService(String baseURL, Cookie[] cookies, CloseableHttpClient httpClient, IATSFactory factory){
		String methodName = "BaseService";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] {baseURL, cookies, httpClient, factory});		
		}
		
		// Null cookies are refused here, but an empty array passes and only fails later in the
		// context creator.
		if(StringUtils.isBlank(baseURL) || cookies == null || httpClient == null || factory == null){
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}
		
		try{
			// A malformed URL is reported as IllegalArgumentException carrying the URL in the
			// message.
			this.baseURL = new URL(baseURL);
		}catch(MalformedURLException e){
			String msg = NLS.bind(Messages.NLS_InvalidURL, baseURL);
			throw new IllegalArgumentException(msg);
		}
		
		this.cookies = cookies;
		this.httpClient = httpClient;
		this.atsFactory = factory;
		
		if (isTraceLogging) {
			logger.exiting(clazz, methodName);
		}
	}
	
	/**
	 * get and post behave identically; the HTTP method comes from the request object, not from
	 * which of the two is called.
	 */
	public CloseableHttpResponse get(HttpUriRequest request) throws ATSHttpException, ATSAuthenticateException {
		return execute(request);
	}
	
	public CloseableHttpResponse post(HttpUriRequest request) throws ATSHttpException, ATSAuthenticateException{
		return execute(request);
	}
	
	public void setAuthenticationHandler(IAuthenticationHandler authenticationHandler){
		this.authenticationHandler = authenticationHandler;
	}
	
	private CloseableHttpResponse execute(HttpUriRequest request) throws ATSHttpException, ATSAuthenticateException {
		String methodName = "execute";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] {request});		
		}
		
		if(request == null){
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}
		
		CloseableHttpResponse response = null;
		
		try {
			// Cookies are scoped to the host of the request URI, not to baseURL.
			String serviceProvider = AttachmentServiceUtil.getHostName(request.getURI().toString());
			IServiceHttpContextCreator httpContextCreator = atsFactory.createServiceHttpContextCreator();
			HttpClientContext context = httpContextCreator.createHttpContext(cookies, serviceProvider);
			response = httpClient.execute(request, context);
			
			// Only one retry is made, and its response is returned without checking authentication
			// again.
			if (isResponseRequireAuthentication(response) && authenticationHandler != null && isRepeatableRequest(request)) {
				// Closed first so its pooled connection is released before the same client is used
				// again.
				HttpClientUtils.closeQuietly(response);
				authenticationHandler.authenticate(httpClient, request);
				// retry 
				response = retry(request);
			}
			
			if (isTraceLogging) {
				logger.exiting(clazz, methodName, response);
			}
			
			return response;
			
		} catch (ClientProtocolException e) {
			// Each failure is wrapped in ATSHttpException naming the request URI; any
			// ATSAuthenticateException passes through unwrapped.
			String logMsg = NLS.bind(Messages.NLS_FailedToExecuteRequestWithProtocolExp, request.getURI());
			throw new ATSHttpException(logMsg, e);
		} catch (IOException e) {
			String logMsg = NLS.bind(Messages.NLS_FailedToExecuteRequestWithIOExp, request.getURI());
			throw new ATSHttpException(logMsg, e);
		} catch (ATSEncodeException e) {
			String logMsg = NLS.bind(Messages.NLS_FailedToExecuteRequestWithInvalidCookie, request.getURI());
			throw new ATSHttpException(logMsg, e);
		} 
	}
	
	/**
	 * Example: 401 returns true; 200 returns true only when some Server header contains the
	 * checked text in any letter case; 403 or 500 return false.
	 */
	private boolean isResponseRequireAuthentication(HttpResponse response) {
		String methodName = "isResponseRequireAuthentication";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, response);		
		}
		
		boolean required = false;
		int status = response.getStatusLine().getStatusCode();
		if(status == 401){
			required = true;
		}else if(status == 200){
			// Every Server header is examined, since a response may carry more than one.
			HeaderIterator iterator = response.headerIterator("server");
			while(iterator.hasNext()){
				Header header = iterator.nextHeader();
				String serverHeaderValue = header.getValue();
				if(serverHeaderValue != null && serverHeaderValue.toUpperCase().contains("WEBSEAL")){
					required = true;
					break;
				}
			}
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, required);
		}
		
		return required;
	}
	
	/**
	 * GET is always repeatable, and POST only without an entity, so a request body is never sent
	 * twice; any other method returns false.
	 */
	private boolean isRepeatableRequest(HttpUriRequest request) {
		String methodName = "isRepeatableRequest";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] {request});		
		}
		
		boolean repeatable = false;
		if(request instanceof HttpPost){
			if(((HttpPost)request).getEntity() == null){
				repeatable = true;
			}	
		}else if(request instanceof HttpGet){
				repeatable = true;
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, repeatable);
		}
		
		return repeatable;
	}
	
	private CloseableHttpResponse retry(HttpUriRequest request) throws ATSHttpException {
		String methodName = "retry";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, request);		
		}
		
		// Guards direct calls; execute only reaches retry with a handler set.
		if(authenticationHandler == null){
			throw new IllegalArgumentException(Messages.NLS_InvalidValueForInputPrameter);
		}
		
		try {
			String serviceProvider = AttachmentServiceUtil.getHostName(request.getURI().toString());
			IServiceHttpContextCreator httpContextCreator = atsFactory.createServiceHttpContextCreator();
			// Uses the cookies the handler holds after authenticating instead of the user's
			// original ones.
			HttpClientContext context = httpContextCreator.createHttpContext(authenticationHandler.getCookie(), serviceProvider);
			CloseableHttpResponse response = httpClient.execute(request, context);
			
			if (isTraceLogging) {
				logger.exiting(clazz, methodName, response);
			}
			
			return response;
			
		} catch (ClientProtocolException e) {
			String logMsg = NLS.bind(Messages.NLS_FailedToExecuteRequestWithProtocolExp, request.getURI());
			throw new ATSHttpException(logMsg, e);
		} catch (IOException e) {
			String logMsg = NLS.bind(Messages.NLS_FailedToExecuteRequestWithIOExp, request.getURI());
			throw new ATSHttpException(logMsg, e);
		} catch (ATSEncodeException e) {
			String logMsg = NLS.bind(Messages.NLS_FailedToExecuteRequestWithInvalidCookie, request.getURI());
			throw new ATSHttpException(logMsg, e);
		}
	}
	
}
