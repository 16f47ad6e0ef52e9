// Stand-in for the product server core: its logger, writing through java.util.logging.
package com.ibm.ccd.common.logger;

import java.util.logging.Level;

public class Logger {
    private final java.util.logging.Logger log;

    public Logger(String name) {
        log = java.util.logging.Logger.getLogger(name);
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public boolean isDebugEnabled() {
        return log.isLoggable(Level.FINE);
    }

    public void debug(Object message) {
        log.fine(String.valueOf(message));
    }

    public void info(Object message) {
        log.info(String.valueOf(message));
    }

    public void warn(Object message) {
        log.warning(String.valueOf(message));
    }

    public void error(Object message) {
        log.severe(String.valueOf(message));
    }

    public void error(Object message, Throwable t) {
        log.log(Level.SEVERE, String.valueOf(message), t);
    }
}
