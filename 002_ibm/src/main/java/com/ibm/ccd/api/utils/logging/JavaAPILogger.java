package com.ibm.ccd.api.utils.logging;

import com.ibm.ccd.common.logger.Logger;

/**
 * Java API logger.
 */
public class JavaAPILogger {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The name constant is a compile-time constant, so this forward reference is inlined and is
	 * not read before assignment.
	 */
	private static Logger logger = Logger.getLogger(JavaAPILogger.JAVA_API_LOG);

	/** Java API logger name. */
	private static final String JAVA_API_LOG = "JavaAPI";

	/** JavaAPI startup logging message. */
	private static final String JAVA_API_STARTUP_MSG = "JAVA API Trace started for jvm.";

	/**
	 * Static initialization block. Logs the trace startup message.
	 */
	static {
		// Static initializers run in textual order, so the logger is already assigned here. The
		// message is logged once per class load, which is once per JVM for a given class loader.
		JavaAPILogger.logger.debug(JAVA_API_STARTUP_MSG);
	}

	/**
	 * Gets logger for use in this code.
	 * 
	 * @return logger - java API logger
	 */
	static public Logger getLogger() {
		return JavaAPILogger.logger;
	}

	/**
	 * tests whether debug logging is enabled
	 * 
	 * @return is Debug Enabled
	 */
	public static boolean isDebugEnabled() {
		return JavaAPILogger.logger.isDebugEnabled();
	}

} // end class JavaAPILogger
