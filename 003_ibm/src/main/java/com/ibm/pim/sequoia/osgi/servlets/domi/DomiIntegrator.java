/*
 * Serves online-meeting requests for four meeting services, plus token-refresh calls for four
 * matching endpoints. Each call runs either inline or on a thread pool with a later poll for the
 * result. service() first applies the gates: the feature must be enabled, the user must have a
 * token and the connection must be secure. It then lets the base class dispatch to doGet or doPost
 * and turns exceptions into HTTP status codes. Asynchronous calls store a ResponseFuture in the
 * shared futures map under a random nonce and answer 202 at once. The client polls GET getresult
 * with that nonce. SweeperRunner clears entries older than two minutes, and init() must run before
 * any request, since it builds the pool, map and processors.
 */
package com.ibm.pim.sequoia.osgi.servlets.domi;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.hcl.pim.BadRequestException;
import com.hcl.pim.util.ssl.HttpClientFactory;
import com.ibm.pim.sequoia.osgi.BeanSanitizer;
import com.ibm.pim.sequoia.osgi.HttpErrorStatusException;
import com.ibm.pim.sequoia.osgi.servlets.Constants;
import com.ibm.pim.sequoia.osgi.servlets.NoAccessSignalError;
import com.ibm.pim.sequoia.osgi.servlets.OsgiServletBase;
import com.ibm.pim.sequoia.osgi.servlets.RequestUtil;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.AccessException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.impl.client.CloseableHttpClient;

/**
 * Per-instance state (HTTP client, processors, pool, sweeper, futures map) is created in init()
 * and released in destroy(); doGet and doPost dereference pool and the processors, so they rely on
 * init() having completed.
 */
public class
DomiIntegrator
        extends OsgiServletBase
        implements Constants {

    private static final long serialVersionUID = -5316601074077899685L;
    private static final String CLASS_NAME = DomiIntegrator.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

    // Source of randomness for the nonces
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Service labels, compared case-sensitively with RequestProps.getService() in doPost and
     * processPostRequest, so a request must carry them in lower case to be accepted.
     */
    protected static final String WEBEX = "webex";
    protected static final String GTM = "gtm";
    protected static final String TEAMS = "teams";
    protected static final String ZOOM = "zoom";

    // HTTP response headers for errors from the DOMI integration
    // integrationService
    public static final String X_DOMI_STATUS_CODE = "X-DOMI-Status-Code";
    /**
     * These headers are only added on the HttpErrorStatusException path in service(), carrying the
     * upstream status, reason and URL alongside the 500.
     */
    public static final String X_DOMI_ERROR_REASON = "X-DOMI-Error-Reason";
    public static final String X_DOMI_URL = "X-DOMI-URL";

    /**
     * Path segments accepted by doGet for token refresh; the request path, minus its leading
     * slash, is what gets passed to RequestProcessor.refreshToken.
     */
    static final String GTM_INTEGRATION_SERVER_ENDPOINT = "dominoGTMRefresh";
    static final String TEAMS_INTEGRATION_SERVER_ENDPOINT = "dominoTeamsRefresh";
    static final String WEBEX_INTEGRATION_SERVER_ENDPOINT = "dominoWebexRefresh";
    static final String ZOOM_INTEGRATION_SERVER_ENDPOINT = "dominoZoomRefresh";

    // The number of minutes between runs of the SweeperRunner
    static final long SWEEPER_INTERVAL_MINUTES = 5;

    // The number of minutes after which a pending, incomplete future is
    // considered expired and is to be cancelled.
    static final long EXPIRED_FUTURES_MINUTES = 2;

    // Default number of threads for the pool
    static final int DEFAULT_NUM_POOL_THREADS = 100;

    // Number of digits in a generated nonce
    static final int DIGITS_IN_LONG = 18;

    // Length limit passed to the BeanSanitizer for JSON responses
    static final int SANITIZER_MAX_LEN = 4096;

    /**
     * Action values matched exactly in processPostRequest; UPDATE also decides whether a 404 falls
     * back to a create.
     */
    protected static final String CREATE = "create";
    protected static final String UPDATE = "update";
    protected static final String DELETE = "delete";

    /**
     * Query parameter that selects synchronous handling only when its value is exactly "1"; absent
     * or any other value gives the asynchronous nonce flow.
     */
    static final String DOMI_SYNC_RESPONSE = "domi-sync-response";
    /**
     * Header the client sends on GET getresult to name the future it wants; a missing header is
     * rejected as a bad request.
     */
    static final String NONCE_HEADER_NAME = "X-DOMI-NONCE";

    /**
     * Matches "application/json" alone or followed by parameters, e.g. "application/json;
     * charset=UTF-8", but not "application/jsonp"; the match is case-sensitive.
     */
    private static final Pattern jsonContentTypePat = Pattern.compile("^application/json(;|$)");

    // The URI of the DOMI service that will generate and handle refresh
    // tokens on behalf of this plugin -- if there is no notes.ini
    // setting, fall back to this value
    static final URI DEFAULT_DOMI_INTEGRATION_SERVICE =
            URI.create("https://integration-auth-token.example");

    // Names of endpoints supported by this servlet (and the
    // DOMI integration server)
    static final ImmutableList<String> INTEGRATION_SERVER_ENDPOINTS =
            ImmutableList.<String> builder()
                    .add(GTM_INTEGRATION_SERVER_ENDPOINT)
                    .add(WEBEX_INTEGRATION_SERVER_ENDPOINT)
                    .add(TEAMS_INTEGRATION_SERVER_ENDPOINT)
                    .add(ZOOM_INTEGRATION_SERVER_ENDPOINT)
                    .build();

    // Names of all services (supported by the implementation,
    // actually) that can be enabled/disabled by the administrator
    // in notes.ini
    static final
    ImmutableList<String> ALL_SERVICE_LABELS =
            ImmutableList.<String> builder()
                    .add(GTM)
                    .add(WEBEX)
                    .add(TEAMS)
                    .add(ZOOM)
                    .build();

    /**
     * A template for what the continuation response should look like (in JSON format);
     * the single argument is the String <code>nonce</code>; the status is always 202.
     */
    static final String CONTINUATION_STATUS_JSON_TEMPLATE = "{\"nonce\":\"%s\",\"status\":202}";

    // HTTP client to use for the outbound REST calls to
    // the various DOMI plugins
    private CloseableHttpClient httpClient;

    /**
     * All four processors are built in init() around the one shared httpClient, so closing that
     * client in destroy() affects every processor.
     */
    private RequestProcessor gtmRequestProcessor;
    private RequestProcessor teamsRequestProcessor;
    private RequestProcessor webexRequestProcessor;
    private RequestProcessor zoomRequestProcessor;

    /** Pool of threads for outbound REST calls to integrationService */
    private ExecutorService pool;

    /** Sweeper to get rid of unclaimed expired/cancelled futures */
    private ScheduledExecutorService sweeper;

    /**
     * Map of ResponseFuture objects indexed by the nonce.  The future is
     * kept around so that the client can issue the follow-up GET to get
     * the result when it is ready.
     *
     * The nonce (number used ONCE) is an identifier to tag the futures
     * when they're saved and to tag the "continuation" responses; it
     * needs to be unique within the JVM.
     */
    private ConcurrentMap<String, ResponseFuture> futures;

    @Override
    public void
    init() throws ServletException {

        String sourceMethod = "init";
        boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "init");

        super.init();

        // Created before the processors because each of them, and the synchronous refresh path,
        // uses this client for outbound calls.
        httpClient = HttpClientFactory.createHttpClient();

        // the domi enablement checks are done at the time the request
        // arrives, so no point of checking that here.
        gtmRequestProcessor = new GTMRequestProcessor(httpClient);
        teamsRequestProcessor = new TeamsRequestProcessor(httpClient);
        webexRequestProcessor = new WebexRequestProcessor(httpClient);
        zoomRequestProcessor = new ZoomRequestProcessor(httpClient);

        // Pool size comes from notes.ini, defaulting to 100; a value below 1 makes
        // Executors.newFixedThreadPool throw IllegalArgumentException, so init() would fail.
        int numPoolThreads = RequestUtil.getNotesIniInt(
                "VOP_DOMI_MAX_POOL_THREADS", DEFAULT_NUM_POOL_THREADS);

        pool = Executors.newFixedThreadPool(numPoolThreads);

        // Concurrent map because request threads add and remove entries while the sweeper thread
        // iterates and removes them.
        futures = new ConcurrentHashMap<>();

        sweeper = Executors.newSingleThreadScheduledExecutor();

        // First sweep runs five minutes after init and then every five minutes. Since only futures
        // older than two minutes are removed, an unclaimed future lives between just over two and
        // just under seven minutes. For example, one created a minute before a sweep is one minute
        // old then, survives, and is removed at the next sweep six minutes after creation.
        sweeper.scheduleAtFixedRate(
                new SweeperRunner(),
                SWEEPER_INTERVAL_MINUTES,
                SWEEPER_INTERVAL_MINUTES,
                TimeUnit.MINUTES);

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "init");

        return;
    }

    @Override
    public void
    destroy() {

        String sourceMethod = "destroy";
        boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "destroy");

        // Each resource is released in its own try block so a failure closing one still lets the
        // others shut down; nulling the field makes a repeated destroy() a no-op.
        if (httpClient != null) {
            try {
                httpClient.close();
            } catch (Throwable t) {
                if (LOGGER.isLoggable(Level.WARNING))
                    LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, t.getMessage(), t);
            }

            httpClient = null;
        }

        if (pool != null) {
            try {
                // shutdown() stops new submissions but lets queued and running tasks finish; it
                // does not interrupt them.
                pool.shutdown();
            } catch (Throwable t) {
                if (LOGGER.isLoggable(Level.WARNING))
                    LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, t.getMessage(), t);
            }

            pool = null;
        }

        if (sweeper != null) {
            try {
                // Stops further sweeps; futures still in the map are left as they are.
                sweeper.shutdown();
            } catch (Throwable t) {
                if (LOGGER.isLoggable(Level.WARNING))
                    LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, t.getMessage(), t);
            }

            sweeper = null;
        }

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "destroy");

        return;
    }

    @Override
    protected void
    service(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {

        String sourceMethod = "service";
        boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "service", new Object[] {req, resp});

        // The disabled check answers 400 directly and returns before the user and transport checks
        // run.
        if (!RequestUtil.isDomiEnabled(req)) {
            resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "The requested feature is disabled");
            if (isTraceLogging)
                LOGGER.exiting(CLASS_NAME, "service");
            return;
        }

        // This check and the secure-connection check sit outside the try below, so their errors
        // propagate to the container rather than being mapped to a status here.
        if (SaaSSequoiaServiceFactory.getInstance().getUserIdCacheToken(req) == null) {
            throw new NoAccessSignalError();
        }

        if (req.isSecure() == false) {
            // reject clear-text HTTP connections
            if (LOGGER.isLoggable(Level.INFO))
                LOGGER.logp(Level.INFO, CLASS_NAME, sourceMethod, "Rejecting insecure connection");

            throw new ServletException("Connection not secure");
        }

        // The base class dispatches by HTTP method to doGet or doPost. Exceptions from them are
        // turned into statuses: argument, unsupported-operation and bad-request errors give 400,
        // AccessException gives 403, and an upstream HTTP error gives 500 with the X-DOMI headers.
        // Anything else gives 500.
        try {
            super.service(req, resp);
        } catch(IllegalArgumentException | UnsupportedOperationException |
                BadRequestException ex) {
            resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            if (LOGGER.isLoggable(Level.WARNING))
                LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, ex.getMessage(), ex);
        } catch(AccessException ex) {
            resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
            if (LOGGER.isLoggable(Level.WARNING))
                LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, ex.getMessage(), ex);
        } catch (HttpErrorStatusException ex) {
            resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            resp.addHeader(X_DOMI_STATUS_CODE, Integer.toString(ex.getStatusCode()));
            resp.addHeader(X_DOMI_ERROR_REASON, ex.getMessage());
            resp.addHeader(X_DOMI_URL, ex.getUrl());

            if (LOGGER.isLoggable(Level.WARNING))
                LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, ex.getMessage(), ex);
        } catch(Throwable t) {
            resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            if (LOGGER.isLoggable(Level.WARNING))
                LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, t.getMessage(), t);
        }

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "service");

        return;
    }

    @Override
    public void
    doGet(final HttpServletRequest req, final HttpServletResponse resp)
            throws ServletException, IOException {

        String sourceMethod = "doGet";
        boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "doGet", new Object[] {req, resp});

        final String pathInfo = req.getPathInfo();

        // Strips at most one leading and one trailing slash, so "/getresult/" and "getresult" both
        // become "getresult".
        final String path = pathInfo.replaceAll("^/?(.*?)/?$", "$1");

        if ("getresult".equals(path))
            processStatusRequest(req, resp);
        else if (INTEGRATION_SERVER_ENDPOINTS.contains(path)) {
            // Asynchronous branch: the work runs on the pool and the client gets a nonce it can
            // later redeem through the getresult path.
            if (!"1".equals(req.getParameter(DOMI_SYNC_RESPONSE))) {
                // submit the request to the thread pool and immediately
                // return a "continuation response" to save on throughput.

                final ResponseFuture future = new ResponseFuture(req);
                // Read now: the request is not to be used once service() has returned.
                final String refreshToken = req.getHeader("X-DOMI-refresh");

                // The submitting thread holds the future's lock until setFuture has stored the
                // pool's handle. The task's call() locks the same object first, so it cannot start
                // using the future before that handle is in place.
                synchronized (future) {
                    future.setFuture(
                            pool.submit(
                                    new Callable<Object>() {

                                        @Override
                                        public Object
                                        call()
                                                throws IOException {

                                            synchronized (future) {
                                                // substring(1) drops the leading slash, e.g.
                                                // "/dominoGTMRefresh" becomes "dominoGTMRefresh".
                                                return RequestProcessor.refreshToken(pathInfo.substring(1),
                                                        refreshToken, httpClient, future);
                                            }
                                        }
                                    }));
                }

                // Registers the future under a fresh nonce and answers 202; this happens after
                // submission, so the task may already be running or finished.
                sendContinuationResponse(req, resp, future);
            } else {
                // Synchronous branch runs the refresh on the request thread with a null future and
                // writes the resulting CredProps straight back.
                CredProps props = RequestProcessor.refreshToken(
                        pathInfo.substring(1),
                        req.getHeader("X-DOMI-refresh"),
                        httpClient, null);
                writeJsonResponse(props, resp);
            }
        } else {
            // Caught in service() and returned as 400.
            throw new IllegalArgumentException("Unsupported path: " + pathInfo);
        }

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "doGet");

        return;
    }

    @Override
    public void
    doPost(final HttpServletRequest req, final HttpServletResponse resp)
            throws ServletException, IOException {

        String sourceMethod = "doPost";
        boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "doPost", new Object[] {req, resp});

        final String contentType = req.getContentType();
        // Rejected before reading the body, so a non-JSON request never reaches Gson.
        if (!jsonContentTypePat.matcher(contentType).find())
            throw new IllegalArgumentException("Unsupported content type: " + contentType);

        // The body is parsed on the request thread, because the reader must not be used after
        // service() returns; the parsed props are what the pooled task captures.
        final RequestProps props =
                new Gson().fromJson(req.getReader(), RequestProps.class);

        // Services not in the enabled list give UnsupportedOperationException, which service()
        // maps to 400. If notes.ini names none of the known services, the list is empty and every
        // POST is refused.
        if (!DomiIntegrator.getEnabledServices().contains(props.getService()))
            throw new UnsupportedOperationException("Unsupported service " + props.getService());

        if (!"1".equals(req.getParameter(DOMI_SYNC_RESPONSE))) {
            // submit the request to the thread pool and immediately
            // return a "continuation response" to save on throughput.

            final ResponseFuture future = new ResponseFuture(req);

            // Same locking as in doGet: the task body waits until setFuture has run.
            synchronized (future) {
                future.setFuture(
                        pool.submit(
                                new Callable<Object>() {

                                    @Override
                                    public Object
                                    call()
                                            throws IOException {

                                        synchronized (future) {
                                            return processPostRequest(props, future);
                                        }
                                    }
                                }));
            }

            sendContinuationResponse(req, resp, future);
        } else {
            // Synchronous path passes a null future, which processPostRequest and the processors
            // treat as a synchronous call.
            ROResponseProps meetingResponse = processPostRequest(props, null);
            writeJsonResponse(meetingResponse, resp);
        }

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "doPost");

        return;
    }

    /**
     * The meat and potatoes of the request processing, driven by the
     * arguments sent in the request.
     *
     * @param props
     *  The properties of the request
     *
     * @param future
     *  The <code>ResponseFuture</code> of an asynchronous request,
     *  or <code>null</code> for a synchronous one.
     */
    private
    ROResponseProps processPostRequest(final RequestProps props, final ResponseFuture future)
            throws IOException {

        String sourceMethod = "processPostRequest";
        boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "processPostRequest", new Object[] {props, future});

        // Stays null only if a processor itself returns null; every other path either assigns it
        // or throws.
        ROResponseProps result = null;

        RequestProcessor reqProcessor = null;
        try {
            // Selects the processor by the service label; a label outside the four known ones is
            // rejected here even if doPost's enabled check let it through.
            switch (props.getService()) {
                case WEBEX:
                    reqProcessor = webexRequestProcessor;
                    break;
                case GTM:
                    reqProcessor = gtmRequestProcessor;
                    break;
                case ZOOM:
                    reqProcessor = zoomRequestProcessor;
                    break;
                case TEAMS:
                    reqProcessor = teamsRequestProcessor;
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported service: " + props.getService());
            }

            // Action dispatch happens after the processor is chosen, so an unknown service is
            // reported before an unknown action.
            switch (props.getAction()) {
                case CREATE:
                    result = reqProcessor.createMeeting(props, future);
                    break;
                case UPDATE:
                    result = reqProcessor.updateMeeting(props, future);
                    break;
                case DELETE:
                    result = reqProcessor.deleteMeeting(props, future);
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported action: " + props.getAction());
            }
        } catch (HttpErrorStatusException e) {
            // If it's an UPDATE request with a Not Found error,
            // then just create the meeting...otherwise rethrow the
            // exception.
            if (e.getStatusCode() != 404 || !UPDATE.equals(props.getAction()))
                throw e;

            if (LOGGER.isLoggable(Level.INFO))
                LOGGER.logp(Level.INFO, CLASS_NAME, sourceMethod, "Not Found error updating " +
                        props.getService() + " meeting with id " + props.getMeetingId() +
                        ".  Attempting to create a new meeting instead.", e);

            // The create reuses the same props and future, so the caller gets the new meeting's
            // response as if the update had succeeded.
            result = reqProcessor.createMeeting(props, future);
        }

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "processPostRequest");

        return result;
    }

    private void
    processStatusRequest(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {

        String sourceMethod = "processStatusRequest";
        boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "processStatusRequest", new Object[] {req, resp});

        String nonce = req.getHeader(NONCE_HEADER_NAME);
        if (nonce == null)
            throw new BadRequestException("Missing nonce");

        if (isTraceLogging)
            LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "Looking up nonce " + nonce);

        // Removing rather than reading makes each nonce redeemable once; an unfinished future is
        // put back under a new nonce below, and a rejected lookup leaves the future out of the
        // map.
        ResponseFuture future = futures.remove(nonce);

        try {
            if (future == null)
                throw new BadRequestException("Invalid nonce");
            else if (!future.validateRequest(req))
                throw new AccessException("Invalid user session");
            else if (future.isDone())
                writeJsonResponse(future.get(), resp);
            else
                sendContinuationResponse(req, resp, future);
        } catch (ExecutionException ex) {
            // The task's own exception is unwrapped and rethrown so service() maps it to a status
            // as if the work had run synchronously; other checked causes are wrapped in
            // ServletException.
            Throwable cause = ex.getCause();
            if (cause instanceof ServletException)
                throw (ServletException) cause;
            else if (cause instanceof IOException)
                throw (IOException) cause;
            else if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            else if (cause != null)
                throw new ServletException(cause);
            else
                throw new ServletException(ex);
        } catch (InterruptedException ex) {
            throw new ServletException(ex);
        }

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "processStatusRequest");

        return;
    }

    private void
    writeJsonResponse(Object bean, HttpServletResponse resp) throws IOException {

        String sourceMethod = "writeJsonResponse";
        boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "writeJsonResponse", new Object[] {bean, resp});

        // The bean passes through BeanSanitizer with a 4096 length limit before Gson serializes
        // the result.
        Object sanitized = BeanSanitizer.sanitize(bean, SANITIZER_MAX_LEN);
        // Content length is set from the UTF-8 byte count, not the character count, so non-ASCII
        // text is measured correctly.
        byte[] respBytes = new Gson().toJson(sanitized).getBytes("UTF-8");

        resp.setContentType("application/json");
        resp.setContentLength(respBytes.length);

        // No status is set, so the response keeps its default 200 unless something set it earlier.
        OutputStream os = resp.getOutputStream();

        try {
            IOUtils.write(respBytes, os);
        } finally {
            IOUtils.closeQuietly(os);
        }

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "writeJsonResponse");

        return;
    }

    private void
    sendContinuationResponse(final HttpServletRequest req,
                             final HttpServletResponse resp,
                             final ResponseFuture future)
            throws IOException {

        String sourceMethod = "sendContinuationResponse";
        boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "sendContinuationResponse", new Object[] {req, resp, future});

        String nonce;

        // Retries until putIfAbsent stores the future under a nonce not already in the map, so two
        // pending futures never share a key.
        for (;;) {
            nonce = newNonce();

            if (futures.putIfAbsent(nonce, future) == null) {
                if (isTraceLogging)
                    LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "New nonce = " + nonce);

                break;
            } else {
                if (isTraceLogging)
                    LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod,
                            "New nonce " + nonce + " already exists in map.  Retrying...");
            }
        }

        // Produces, for example, {"nonce":"500000000000000000","status":202} for a nonce of
        // 500000000000000000.
        byte[] respBytes = String.format(CONTINUATION_STATUS_JSON_TEMPLATE, nonce).getBytes("UTF-8");

        resp.setContentType("application/json");
        resp.setContentLength(respBytes.length);
        // 202 tells the client the work has been accepted but not finished, and the nonce in the
        // body is the key for the follow-up GET.
        resp.setStatus(HttpServletResponse.SC_ACCEPTED);

        OutputStream os = resp.getOutputStream();

        try {
            IOUtils.write(respBytes, os);
        } finally {
            IOUtils.closeQuietly(os);
        }

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "sendContinuationResponse");

        return;
    }

    /**
     * Check the notes.ini setting <code>VOP_DOMI_Integration_Service_URL</code>
     * that prescribes what DOMI integration service is to be used for generating
     * refresh tokens and that will handle them.  If a valid one is not found,
     * returns {@link #DEFAULT_DOMI_INTEGRATION_SERVICE}.
     *
     * @return
     *  The DOMI integration service URI that is to be called to generate or
     *  refresh access tokens in the course of making the online meeting calls.
     */
    public static URI
    getIntegrationServiceUri() {

        final String sourceMethod = "getIntegrationServiceUri";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "getIntegrationServiceUri");

        // Starts from the default so a missing, empty or unparsable setting all yield the built-in
        // URI.
        URI result = DEFAULT_DOMI_INTEGRATION_SERVICE;

        String iniSetting = SaaSSequoiaServiceFactory.getInstance()
                .getBatchNotesIniParameters()
                .get("VOP_DOMI_Integration_Service_URL");

        if (!StringUtils.isEmpty(iniSetting)) {
            iniSetting = iniSetting.replaceAll("[/]*$", "");

            try {
                // A URISyntaxException keeps the default and only logs a warning; the bad setting
                // is not reported to the caller.
                result = new URI(iniSetting);
            } catch (URISyntaxException e) {
                if (LOGGER.isLoggable(Level.WARNING))
                    LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod,
                            "Invalid URI specified for VOP_DOMI_Integration_Service_URL: " + iniSetting);
            }
        }

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "getIntegrationServiceUri", result);

        return result;
    }

    /**
     * Returns which of the available VoP meeting services are enabled
     * by the administrator.  If the notes.ini setting is empty, all
     * supported meeting services will be enabled.
     *
     * @return A {@link List} of available meeting services that are supported
     *          by Sequoia, and are enabled in notes.ini.
     */
    public static List<String>
    getEnabledServices() {

        final String sourceMethod = "getEnabledServices";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "getEnabledServices");

        String strEnabledServices = SaaSSequoiaServiceFactory.getInstance()
                .getBatchNotesIniParameters()
                .get("$OnlineMeetingIntegration");

        // An empty or missing setting returns the full immutable list of all four labels, and
        // returns before the exit trace is logged.
        if (StringUtils.isEmpty(strEnabledServices))
            return ALL_SERVICE_LABELS;

        List<String> result = new ArrayList<>();
        // Splits on runs of commas and spaces, lower-cases each name and keeps only known labels.
        // For example, "Webex, Zoom,foo" gives [webex, zoom]. A leading separator yields an empty
        // first token that is simply skipped.
        for (String svc : strEnabledServices.split("[, ]+")) {
            svc = svc.toLowerCase();

            if (ALL_SERVICE_LABELS.contains(svc))
                result.add(svc);
        }

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "getEnabledServices", result);

        return result;
    }

    private String
    newNonce() {

        String sourceMethod = "newNonce";
        boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging)
            LOGGER.entering(CLASS_NAME, "newNonce");

        // nextDouble() is in [0, 1), so scaling by 10^18 and truncating gives a value from 0 up to
        // 999,999,999,999,999,999, within the long range; e.g. 0.5 becomes 500000000000000000.
        // Leading zeros are not kept, so the string can be shorter than 18 digits.
        String result = Long.toString((long) (NONCE_RANDOM.nextDouble() * Math.pow(10, DIGITS_IN_LONG)));

        if (isTraceLogging)
            LOGGER.exiting(CLASS_NAME, "newNonce");

        return result;
    }

    /**
     * Periodically removes futures that were started more than
     * EXPIRED_FUTURES_MINUTES ago, cancelling those not yet complete.
     */
    class
    SweeperRunner implements Runnable {
        @Override
        public void
        run() {

            final String className = getClass().getName();
            final String sourceMethod = "SweeperRunner::run";
            final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
            if (isTraceLogging)
                LOGGER.entering(className, sourceMethod, new Object[] {futures});

            // The whole sweep is wrapped in a catch-all because an exception escaping a
            // scheduleAtFixedRate task stops all later runs.
            try {
                if (futures.size() > 0) {
                    // Two minutes becomes 120000 milliseconds, compared against each future's
                    // start time.
                    final long timeout = TimeUnit.MILLISECONDS.convert(EXPIRED_FUTURES_MINUTES, TimeUnit.MINUTES);

                    // Keys of all the ResponseFuture objects started
                    // more than EXPIRED_FUTURES_MINUTES ago.
                    List<String> toRemove = new ArrayList<String>();

                    long currentTime = System.currentTimeMillis();

                    // Keys are collected first and removed in a second pass, keeping removal
                    // separate from the iteration over the map.
                    for (Map.Entry<String, ResponseFuture> entry : futures.entrySet()) {
                        final String key = entry.getKey();
                        final ResponseFuture future = entry.getValue();

                        if ((currentTime - future.getStartTime()) > timeout) {
                            if (isTraceLogging)
                                LOGGER.logp(Level.FINER, className, sourceMethod,
                                        "Future with key " + key + " queued for removal.");

                            toRemove.add(key);
                        }
                    }

                    for (final String key : toRemove) {
                        // remove() may return null if a getresult poll took the entry after it was
                        // collected; that entry is then skipped.
                        final ResponseFuture future = futures.remove(key);

                        if (future != null) {
                            if (isTraceLogging)
                                LOGGER.logp(Level.FINER, className, sourceMethod,
                                        "Future with key " + key + " removed.");

                            if (future.isDone() == false) {
                                // Cancel uncompleted futures
                                try {
                                    // cancel(true) may interrupt the pool thread running the task;
                                    // completed futures are only dropped from the map, not
                                    // cancelled.
                                    future.cancel(true);
                                } catch (Throwable t) {
                                    if (LOGGER.isLoggable(Level.WARNING))
                                        LOGGER.logp(Level.WARNING, className, sourceMethod, t.getMessage(), t);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                if (LOGGER.isLoggable(Level.WARNING))
                    LOGGER.logp(Level.WARNING, className, sourceMethod, t.getMessage(), t);
            }

            LOGGER.exiting(className, sourceMethod, futures);

            return;
        }
    }
}
