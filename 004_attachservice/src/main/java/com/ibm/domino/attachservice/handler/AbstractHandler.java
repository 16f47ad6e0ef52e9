/*
 * Dispatches attachment service requests: handleRequest first refuses to work when no HTTP client
 * has been injected, then runs a nonce check that compares the N: value inside the ShimmerS cookie
 * with a header or a request parameter, then hands off to subclass hooks for status or transfer
 * requests. Failures from a transfer become JSON error responses with chosen HTTP codes, and a 502
 * from the target opens a per-service back-off window, kept in a concurrent map, during which
 * later transfers get 503 without being sent. handleRequest reads configService, so setFactory has
 * to run before it, and setHttpClient has to run before any request can succeed.
 */
package com.ibm.domino.attachservice.handler;

import com.ibm.domino.attachservice.AbstractATSFactory;
import com.ibm.domino.attachservice.IATSFactory;
import com.ibm.domino.attachservice.exceptions.ATSAuthenticateException;
import com.ibm.domino.attachservice.exceptions.ATSException;
import com.ibm.domino.attachservice.exceptions.ATSHttpException;
import com.ibm.domino.attachservice.exceptions.ATSHttpResponseException;
import com.ibm.domino.attachservice.exceptions.ATSNotesException;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.servlets.service.ISequoiaConfigService;
import com.ibm.domino.attachservice.status.AttachInfo;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.validator.util.ValidatorUtils;
import org.apache.http.Header;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicHeader;

/**
 * Abstract implementation of the {@link IHandler} interface.
 */
public abstract class AbstractHandler implements IHandler {

    private static final String clazz = AbstractHandler.class.getName();

    private static final Logger logger = Logger.getLogger( clazz );

    private static final String HEADER_NONCE_NAME = "X-IBM-INOTES-NONCE"; //$NON-NLS-1$
    private static final String POSTDATA_NONCE_NAME = "%%Nonce"; //$NON-NLS-1$
    /**
     * Captures the ShimmerS value up to the next semicolon anywhere in one Cookie header, e.g.
     * "a=1; ShimmerS=X:9&N:abc; b=2" gives "X:9&N:abc".
     */
    private static final Pattern SHIMMER_COOKIE_PATTERN = Pattern.compile(".*ShimmerS=([^;]+).*"); //$NON-NLS-1$
    /**
     * Takes the N: field of an &-separated cookie value, e.g. "X:9&N:abc" gives "abc"; the greedy
     * leading .* means that for "N:a&N:b" the last field, "b", is returned.
     */
    public static final Pattern NONCE_PATTERN = Pattern.compile(".*(?:^|&)N:([^&]+).*");

    protected static final String RESPONSE_STATUS_URL_NAME = "statusUrl";
    protected static final String REQUEST_METHOD_GET = "GET";
    protected static final String REQUEST_METHOD_POST = "POST";
    //the default interval to stop send request to target server when server encounters error.
    private static final int INTERVAL_SERVER_STOP_SENT_REQUEST = 5;

    // HTTP 423 Locked, not defined in HttpServletResponse
    private static final int SC_LOCKED = 423;

    protected ExecutorService executor;
    /**
     * Injected through setHttpClient; while it is null, handleRequest answers every request with
     * 500.
     */
    protected CloseableHttpClient client;
    /**
     * Created in setFactory and read on every request to decide whether the nonce check applies.
     */
    protected ISequoiaConfigService configService;

    protected IATSFactory factory;

    private static final String X_DOMINODN = "X-DominoDN"; //$NON-NLS-1$
    private static final String X_DOMINOSAMLTO = "X-DominoSAMLTO"; //$NON-NLS-1$
    private static final String X_DOMINO_INOTES_FORMS_EXT = "X-DominoINotesFormsExt"; //$NON-NLS-1$
    private static final String X_DOMINO_CUSTOMER_ID = "X-DominoCustomerID"; //$NON-NLS-1$
    private static final String X_DOMINO_USER_ID = "X-DominoUserID"; //$NON-NLS-1$
    private static final String X_DOMINO_MAIL_NEXT = "X-DominoMailNext"; //$NON-NLS-1$

    /**
     * Headers that getXDominoHeaders copies from the incoming request, in this order.
     */
    private static final String[] X_DOMINO_HEADERS = {
            X_DOMINODN,
            X_DOMINOSAMLTO,
            X_DOMINO_INOTES_FORMS_EXT,
            X_DOMINO_CUSTOMER_ID,
            X_DOMINO_USER_ID,
            X_DOMINO_MAIL_NEXT
    };

    /**
     * Maps a target service id to the time before which transfers to it are refused;
     * calcAndSetServerRecoverTime writes entries and isTargetServerAvailable removes them once
     * they expire. It is a concurrent map because one handler instance can serve parallel
     * requests.
     */
    private ConcurrentHashMap<String, Date> server_recover_timeStamp=new ConcurrentHashMap<String, Date>();
    /*
     * (non-Javadoc)
     *
     * @see com.ibm.domino.attachservice.handler.IHandler#setExecutor(java.util.
     * concurrent.ExecutorService)
     */
    @Override
    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ibm.domino.attachservice.handler.IHandler#setHttpClient(org.apache.
     * http.impl.client.CloseableHttpClient)
     */
    @Override
    public void setHttpClient(CloseableHttpClient client) {
        this.client = client;
    }

    @Override
    public void setFactory(IATSFactory factory){
        this.factory = factory;
        // The config service comes from the factory, so handleRequest fails with a null
        // configService if this setter was never called.
        configService = factory.createSequoiaConfigService();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ibm.domino.attachservice.handler.IHandler#handleRequest(javax.servlet
     * .http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.util.Map)
     */
    @Override
    public void handleRequest(HttpServletRequest request,HttpServletResponse response, Map< String , String > configSettings) {
        final String methodName = "handleRequest"; //$NON-NLS-1$
        boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz,methodName, new Object[] { request,response, configSettings });
        }
        // The client is checked before the nonce or any dispatch, so no hook runs without one.
        if (this.client == null) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_NoHttpClientAvailable);
            }
            AttachmentServiceUtil.writeJSONResponse(
                    response,
                    HttpServletResponse.SC_INTERNAL_SERVER_ERROR );
            if (isTraceLogging) {
                logger.exiting(clazz, methodName, "httpclient is null");//$NON-NLS-1$
            }
            return;
        }

        // check if nonce is disabled
        Map< String , String > configuration = this.configService.getBatchNotesIniParameters();
        // Only the exact value "0" turns the check off; a missing parameter or any other value
        // keeps it on.
        boolean nonceCheckDisabled = "0".equals(configuration.get( "iNotes_WA_Security_NonceCheck" )); //$NON-NLS-1$ //$NON-NLS-2$
        // Status requests go through this check too, so every request path needs a matching nonce
        // unless the check is disabled.
        if( !nonceCheckDisabled && isCSRFRequest( request ) ) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_NonceValueNotMatch);
            }
            AttachmentServiceUtil.writeJSONResponse(
                    response,
                    HttpServletResponse.SC_FORBIDDEN );
            if (isTraceLogging) {
                logger.exiting(clazz, methodName, "CSRF request found!");//$NON-NLS-1$
            }
            return;
        }

        // Status requests are dispatched before the back-off test, so they are still served while
        // the target is in a back-off window.
        if (isStatusRequest(request)) {
            handleStatusRequest(request, response);
        } else if (isTransferRequest(request)) {
            try {
                // Inside a back-off window the client gets 503 at once and handleTransferRequest
                // is never called.
                if (isTargetServerAvailable()) {
                    handleTransferRequest(request, response, configSettings);
                } else {
                    logger.logp(Level.WARNING, clazz,
                            methodName, Messages.NLS_StopSendingRequest);
                    AttachmentServiceUtil.writeJSONResponse(
                            response,
                            HttpServletResponse.SC_SERVICE_UNAVAILABLE);
                }
            } catch (ATSHttpResponseException e) {
                // Only 502 opens a back-off window; a 503 from the target reaches the client as
                // 502 without one, 401 and 423 pass unchanged, and e.g. a 404 from the target
                // becomes 500.
                int statusCode=e.getStatusCode();
                switch (statusCode) {
                    case HttpServletResponse.SC_BAD_GATEWAY: //reserved for bad gateway
                        // The window is opened before the response is written, so the next
                        // transfer for this service id is already refused.
                        calcAndSetServerRecoverTime(configSettings);
                        statusCode=HttpServletResponse.SC_BAD_GATEWAY;
                        break;
                    case HttpServletResponse.SC_UNAUTHORIZED:
                        statusCode = HttpServletResponse.SC_UNAUTHORIZED;
                        break;
                    case SC_LOCKED:
                        statusCode = SC_LOCKED;
                        break;
                    case HttpServletResponse.SC_SERVICE_UNAVAILABLE:
                        statusCode = HttpServletResponse.SC_BAD_GATEWAY;
                        break;
                    default:
                        statusCode = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
                }
                AttachmentServiceUtil.writeJSONResponse(response, statusCode);
                if (logger.isLoggable(Level.WARNING)) {
                    logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
                }
            } catch (ATSHttpException e) {
                AttachmentServiceUtil.writeJSONResponse(
                        response,
                        HttpServletResponse.SC_INTERNAL_SERVER_ERROR );
                if (logger.isLoggable(Level.WARNING)) {
                    logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
                }
            } catch (ATSAuthenticateException e) {
                AttachmentServiceUtil.writeJSONResponse(
                        response,
                        HttpServletResponse.SC_UNAUTHORIZED );
                if (logger.isLoggable(Level.WARNING)) {
                    logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
                }
            } catch (ATSNotesException e) {
                AttachmentServiceUtil.writeJSONResponse(
                        response,
                        HttpServletResponse.SC_NOT_FOUND );
                if (logger.isLoggable(Level.WARNING)) {
                    logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
                }
            } catch (Exception e) {
                AttachmentServiceUtil.writeJSONResponse(
                        response,
                        HttpServletResponse.SC_INTERNAL_SERVER_ERROR );
                if (logger.isLoggable(Level.WARNING)) {
                    logger.logp(Level.WARNING, clazz, methodName, e.getMessage(), e);
                }
            }
        } else {

            // A request that neither hook recognises gets 400.
            AttachmentServiceUtil.writeJSONResponse(
                    response,
                    HttpServletResponse.SC_BAD_REQUEST );
        }
        // Only the normal end is traced here; the early returns above trace their own exit reason.
        if( isTraceLogging ) {
            logger.exiting( clazz, methodName );
        }
    }

    /**
     * Check if this request is actually a status request.
     *
     * @param request
     * HttpServletRequest
     * @return true if it is a status request
     */
    protected abstract boolean isStatusRequest(HttpServletRequest request);

    /**
     * Check if this request is actually a transfer request.
     *
     * @param request
     * @return true if it is a transfer request
     */
    protected abstract boolean isTransferRequest(HttpServletRequest request);

    /**
     * Handle a status request.
     *
     * @param request
     * @param response
     */
    protected abstract void handleStatusRequest(HttpServletRequest request, HttpServletResponse response);

    /**
     * Handle a transfer request.
     *
     * @param request
     * @param response
     * @param configSettings
     * @throws ATSException
     */
    protected abstract void handleTransferRequest(HttpServletRequest request, HttpServletResponse response, Map< String , String > configSettings)
            throws ATSException;

    /**
     * Get the service id of target server.
     *
     * @return the service id of target server.
     */
    protected abstract String getTargetServiceId();

    /**
     * Check if the target service is available.
     * Avoid send requests to servers that always return server error.
     *
     * @return true if service is available, false if service is not available.
     */
    private boolean isTargetServerAvailable(){
        final String sourceMethod = "isTargetServerAvailable";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if( isTraceLogging ){
            logger.entering( clazz, sourceMethod);
        }
        boolean result=true;
        String serviceId=getTargetServiceId();
        // A service without an entry has never had a 502 or has already recovered, so it counts as
        // available.
        Date timeStamp=server_recover_timeStamp.get(serviceId);
        if(timeStamp==null) {
            result=true;
        }else{
            Date current=new Date();
            // If the stored time is still ahead, the service is refused, e.g. stored 10:05 and now
            // 10:03 gives false.
            if(current.compareTo(timeStamp)<0) {
                result=false;
            }else{
                // An expired entry is removed here, because calcAndSetServerRecoverTime uses
                // putIfAbsent and would otherwise never replace it with a new window.
                server_recover_timeStamp.remove(serviceId);
            }
        }
        if(isTraceLogging){
            logger.exiting(clazz,sourceMethod,result);
        }
        return result;
    }

    /**
     * When send a request to another service and receive the server error,
     * calculate the time that server can be send request again and set it to the server recover time of the target service id.
     *
     * @param configSettings
     */
    private void calcAndSetServerRecoverTime(Map< String , String > configSettings) {
        final String sourceMethod = "calcAndSetServerRecoverTime";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if( isTraceLogging ){
            logger.entering( clazz, sourceMethod,new Object[]{configSettings});
        }
        // A missing or non-numeric setting falls back to the default interval.
        int interval=NumberUtils.toInt(configSettings.get("AttachService_StopSendRequest_Interval"), INTERVAL_SERVER_STOP_SENT_REQUEST);
        // Zero or negative settings also fall back to the 5-minute default.
        if(interval<=0) {
            interval=INTERVAL_SERVER_STOP_SENT_REQUEST;
        }
        // The interval is in minutes, e.g. 5 gives 5*60*1000 = 300000 ms, so the window ends five
        // minutes from now.
        Date time=DateUtils.addMilliseconds(new Date(),interval*60*1000);
        // putIfAbsent means later 502s inside an open window do not extend it.
        server_recover_timeStamp.putIfAbsent(getTargetServiceId(),time);
        if(isTraceLogging){
            logger.exiting(clazz,sourceMethod);
        }
    }

    /**
     * Returns false only when the cookie nonce is non-blank and equals the X-IBM-INOTES-NONCE
     * header or, failing that, the %%Nonce parameter; e.g. cookie "abc", header "xyz", parameter
     * "abc" passes through the second branch. Without a cookie nonce every request counts as CSRF.
     */
    private boolean isCSRFRequest(HttpServletRequest req) {
        final String sourceMethod = "isCSRFRequest"; //$NON-NLS-1$
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[] { req });
        }
        boolean result = true;

        String nonceFromCookie = getNonce(req);
        String nonceFromHeader = req.getHeader(HEADER_NONCE_NAME);
        // The parameter is read from the query string or from form data, whichever the servlet
        // container provides for this request.
        String nonceFromPOSTData = req.getParameter(POSTDATA_NONCE_NAME);

        if (StringUtils.isNotBlank(nonceFromHeader)
                && StringUtils.isNotBlank(nonceFromCookie)
                && StringUtils.equals(nonceFromCookie, nonceFromHeader)) {
            result = false;
        } else if (StringUtils.isNotBlank(nonceFromPOSTData)
                && StringUtils.isNotBlank(nonceFromCookie)
                && StringUtils.equals(nonceFromCookie, nonceFromPOSTData)) {
            result = false;
        }

        if (isTraceLogging) {
            logger.exiting( clazz, sourceMethod, result );
        }
        return result;
    }

    /**
     * Returns the N: field of the first ShimmerS cookie found, or null when no Cookie header holds
     * ShimmerS or the value has no N: field.
     */
    private String getNonce(HttpServletRequest req) {
        final String sourceMethod = "getNonce"; //$NON-NLS-1$
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[] { req });
        }

        String cookie = null;
        @SuppressWarnings("unchecked")
        Enumeration< String > headers = req.getHeaders("Cookie"); //$NON-NLS-1$
        // The first Cookie header that contains ShimmerS wins; later ones are ignored.
        while (headers.hasMoreElements()) {
            String header = headers.nextElement();
            Matcher m = SHIMMER_COOKIE_PATTERN.matcher(header);
            if (m.matches()) {
                cookie = m.group(1);
                break;
            }
        }

        String nonce = null;
        // A missing or empty ShimmerS value skips parsing, so the nonce stays null.
        if (StringUtils.isNotEmpty(cookie)) {
            Matcher m = NONCE_PATTERN.matcher(cookie);
            if (m.matches()) {
                nonce = m.group(1);
            }
        }
        if (isTraceLogging){
            logger.exiting(clazz,sourceMethod,nonce);
        }
        return nonce;
    }

    /**
     * The pattern has to capture the document id in group 1 and the file name in group 2 of the
     * path info; when the path does not match, null is returned.
     */
    protected AttachInfo parseInfoFromRequest(HttpServletRequest request, Pattern pattern ){
        final String sourceMethod = "parseInfoFromRequest"; //$NON-NLS-1$
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[] { request, pattern });
        }
        AttachInfo result = null;
        Matcher matcher = pattern.matcher(request.getPathInfo());


        if (matcher != null && matcher.matches()) {
            String docId = matcher.group(1);
            String fileName = matcher.group(2);
            String mailPath = AttachmentServiceUtil.getMailDBPath(request);
            // The file name fills both the third and the fourth AttachInfo argument, and the mail
            // database path comes from the request itself, not from the matched path.
            result = new AttachInfo(mailPath, docId, fileName, fileName);
        }
        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod, result);
        }
        return result;
    }

    /**
     * Extract the x-domino* headers from the supplied request
     *
     * @param request
     * @return header[]
     */
    protected Header[] getXDominoHeaders(HttpServletRequest request){
        final String sourceMethod = "getXDominoHeaders"; //$NON-NLS-1$
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[] { request });
        }
        // Copy headers
        List< Header> retHeaders = new LinkedList< Header >();
        // Only headers present on the request are copied; absent ones are left out rather than
        // sent empty.
        for(int i=0; i<X_DOMINO_HEADERS.length; i++){
            String name = X_DOMINO_HEADERS[i];
            String value = request.getHeader(name);
            if (value != null) {
                //remove <CR><LF>
                value = ValidatorUtils.replace(value, "\r\n", ""); //$NON-NLS-1$ //$NON-NLS-2$
                retHeaders.add(new BasicHeader(name, value));
            }
        }
        // The Cookie header is forwarded only when isOnPrem is true; otherwise the target receives
        // only the X-Domino headers.
        if( AbstractATSFactory.isOnPrem() ) {
            // Add Cookie header only for on-premises deployments
            String cookies = request.getHeader("Cookie"); //$NON-NLS-1$
            // getHeader returns only the first Cookie header, so only that one is copied.
            if (cookies != null) {
                retHeaders.add( new BasicHeader( "Cookie", cookies ) ); //$NON-NLS-1$
            }
        }
        // The result keeps the order of X_DOMINO_HEADERS, with Cookie last, and is an empty array
        // when none of the headers is present.
        Header[] result=retHeaders.toArray(new Header[retHeaders.size()]);
        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod, result);
        }
        return result;
    }

}
