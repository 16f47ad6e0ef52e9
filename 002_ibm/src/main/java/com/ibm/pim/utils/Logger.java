package com.ibm.pim.utils;

/**
 * <code>Logger</code> represents a generic logging mechanism. 
 *
 */

public interface Logger {

	/**
	 * Each level has three overloads (message with Throwable, Throwable alone, message alone) so
	 * that callers can log with or without a stack trace.
	 */
	public static final String copyright =
		"Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
			+ " GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Log an error and a <code>Throwable</code>
	 * @param message the message for parameterized logging
	 * @param t throwable containing a stack trace
	 */

	public void logError(Object message, Throwable t);

	/**
	 * Log a <code>Throwable</code>
	 * @param t throwable containing a stack trace
	 */
	public void logError(Throwable t);

	/**
	 * Log an error message.
	 * @param message the message for parameterized logging
	 */
	public void logError(Object message);

	/**
	 * Log a warning message with a <code>Throwable</code>
	 * @param message the message for parameterized logging
	 * @param t throwable containing a stack trace
	 */
	public void logWarn(Object message, Throwable t);

	/**
	 * Log a <code>Throwable</code> as a warning
	 * @param t throwable containing a stack trace
	 */
	public void logWarn(Throwable t);

	/**
	 * Log a warning message.
	 * @param message the message for parameterized logging
	 */
	public void logWarn(Object message);

	/**
	 * Log an info message with a <code>Throwable</code>
	 * @param message the message for parameterized logging
	 * @param t throwable containing a stack trace
	 */
	public void logInfo(Object message, Throwable t);

	/**
	 * Log an info message.
	 * @param message the message for parameterized logging
	 */
	public void logInfo(Object message);

	/**
	 * Log a <code>Throwable</code> as an info message
	 * @param t throwable containing a stack trace
	 */
	public void logInfo(Throwable t);

	/**
	 * Log a debugging message with a <code>Throwable</code>
	 * @param message the message for parameterized logging
	 * @param t throwable containing a stack trace
	 */
	public void logDebug(Object message, Throwable t);

	/**
	 * Log a debugging message.
	 * @param message the message for parameterized logging
	 */
	public void logDebug(Object message);

	/**
	 * Log a <code>Throwable</code> as a debugging message
	 * @param t throwable containing a stack trace
	 */
	public void logDebug(Throwable t);
}
