/*
 * Adapts the shared logger base class to the public logging interface. Every logError, logWarn,
 * logInfo and logDebug overload puts a fixed message ID for its level and a colon in front of the
 * text. It then hands the result to the matching error, warn, info or debug call of the base
 * class. Overloads that take a throwable first turn it into text through computeThrowableMessage,
 * so the stack trace becomes part of the one logged string rather than a separate argument.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.logger.Logger;

/**
  * Logger for the Java API that prefixes every message with a message ID for its level.
  *
  */

public class LoggerImpl extends com.ibm.ccd.common.logger.Logger implements com.ibm.pim.utils.Logger
{
    
    public static final String LAYOUT = "PatternLayout"; //$NON-NLS-1$
    
    private static boolean m_initalized = false;
    private DefaultContextImpl context = null;
    
    // This is the ID of the error message when logError is called.
    private static final String ERROR_ID = "CWCUS0001E";    
    /**
     * The four IDs differ only in their last letter. A warning "disk full" is therefore logged as
     * CWCUS0001W:disk full, and the prefix alone tells which level wrote it.
     */
    private static final String DEBUG_ID = "CWCUS0001D";   
    private static final String INFO_ID = "CWCUS0001I";   
    private static final String WARN_ID = "CWCUS0001W";   

    private static final String SEPARATOR = ":";

    /**
     * Constructor for LoggerImpl
     */
    public LoggerImpl(DefaultContextImpl context, String m_application_name) {
        // The application name goes to the base logger, while the context is only stored in this
        // object.
        super(m_application_name);
        this.context = context;
    }
    
    public void logError(Object message, Throwable t) {
        String throwableMessage = computeThrowableMessage(message, t);
        super.error(ERROR_ID + SEPARATOR + throwableMessage);
    }        
    
    public void logError(Throwable t) {
        String throwableMessage = computeThrowableMessage(t);
        super.error(ERROR_ID + SEPARATOR + throwableMessage);
    }    
    
    public void logError(Object message) {
        // A null message is logged as the word null after the prefix, because string concatenation
        // turns null into that text.
        super.error(ERROR_ID + SEPARATOR + message);
    }    
    
    public void logWarn(Object message, Throwable t) {
        String throwableMessage = computeThrowableMessage(message, t);
        super.warn(WARN_ID + SEPARATOR + throwableMessage);
    }
    
    public void logWarn(Object message) {
        super.warn(WARN_ID + SEPARATOR + message);
    }
    
    public void logWarn(Throwable t) {
        String throwableMessage = computeThrowableMessage(t);
        super.warn(WARN_ID + SEPARATOR + throwableMessage);
    }    
    
    public void logInfo(Object message, Throwable t) {
        String throwableMessage = computeThrowableMessage(message, t);
        super.info(INFO_ID + SEPARATOR + throwableMessage);
    }                    
    
    public void logInfo(Object message) {
        super.info(INFO_ID + SEPARATOR + message);
    }                    
    
    public void logInfo(Throwable t) {
        String throwableMessage = computeThrowableMessage(t);
        super.info(INFO_ID + SEPARATOR + throwableMessage);
    }                    
    
    public void logDebug(Object message) {
        super.debug(DEBUG_ID + SEPARATOR + message);
    }        
    
    public void logDebug(Object message, Throwable t) {
        String throwableMessage = computeThrowableMessage(message, t);
        super.debug(DEBUG_ID + SEPARATOR + throwableMessage);
    }    
    
    public void logDebug(Throwable t) {
        String throwableMessage = computeThrowableMessage(t);
        super.debug(DEBUG_ID + SEPARATOR + throwableMessage);
    }    
        
    private static String computeThrowableMessage (Throwable t) {
        // Passing null as the message makes the result just the throwable and its stack trace,
        // with no leading space.
        return computeThrowableMessage(null, t);
    }             

    /**
     * The message text (when there is one), then the throwable with its stack trace.
     */
    private static String computeThrowableMessage (Object message, Throwable t) {
        java.io.StringWriter sw = new java.io.StringWriter();
        if (message != null) {
            sw.write(message + " ");
        }
        // The throwable must be non-null here, since its stack trace is written in every case.
        // printStackTrace starts with the throwable's toString, so message "load failed" gives
        // "load failed java.io.IOException: ..." followed by the trace lines.
        t.printStackTrace(new java.io.PrintWriter(sw));
        return sw.toString();
    }

    
    
}
