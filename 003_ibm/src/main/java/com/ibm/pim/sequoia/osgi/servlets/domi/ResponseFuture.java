/*
 * Ties an asynchronous meeting call to the user who started it. The constructor records the user's
 * cache token from the servlet request along with the start time, setFuture later attaches the
 * real Future exactly once, and every Future method delegates to it. validateRequest lets a later
 * request check that it comes from the same user by comparing tokens. setFuture must be called
 * before cancel, isDone, isCancelled or get, because those methods dereference the attached
 * Future.
 */
package com.ibm.pim.sequoia.osgi.servlets.domi;

import com.ibm.pim.sequoia.osgi.servlets.NoAccessSignalError;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.builder.ToStringSummary;

public class ResponseFuture implements Future<Object> {
    
    private static final String CLASS_NAME = ResponseFuture.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
    
    private Future<Object> future;
    /**
     * Milliseconds since the epoch at construction, exposed through getStartTime.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * ReflectionToStringBuilder with DEFAULT_STYLE prints this field in summary form as <String>
     * rather than its text.
     */
    @ToStringSummary
    private final String token;
    
    public ResponseFuture(HttpServletRequest request) {
        ISaaSSequoiaService saasSequoiaService = SaaSSequoiaServiceFactory.getInstance();
        token = saasSequoiaService.getUserIdCacheToken(request);
        // A request without a cache token cannot create a future at all; NoAccessSignalError is
        // thrown instead.
        if (token == null) {
            throw new NoAccessSignalError();
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        final String sourceMethod = "cancel";
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, Boolean.valueOf(mayInterruptIfRunning));
        }
        
        boolean result = future.cancel(mayInterruptIfRunning);
        
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod);
        }
        
        return result;
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    public long getStartTime() {
        return startTime;
    }
    
    /**
     * Looks up the token for the given request the same way the constructor does and compares it
     * with the stored one. StringUtils.equals is null-safe and the stored token is never null, so
     * a request with no token yields false.
     */
    public boolean validateRequest(HttpServletRequest request) {
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        final String sourceMethod = "validateRequest";
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{request});
        }
        
        ISaaSSequoiaService saasSequoiaService = SaaSSequoiaServiceFactory.getInstance();
        String token = saasSequoiaService.getUserIdCacheToken(request);
        
        boolean result = StringUtils.equals(this.token, token);
        
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, Boolean.valueOf(result));
        }
        
        return result;
    }
    
    public void setFuture(Future<Object> future) {
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        final String sourceMethod = "setResponse";
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{future});
        }
        
        // A second call throws IllegalStateException even when it passes the same Future.
        if (this.future != null) {
            throw new IllegalStateException("Can not set future more than once");
        }
        this.future = future;
        
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod);
        }
    }
    
    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.DEFAULT_STYLE);
    }

}
