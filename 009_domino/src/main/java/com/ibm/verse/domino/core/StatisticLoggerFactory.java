/*
 * Returns named loggers, optionally counting each request through Activator.getStats() first.
 */
package com.ibm.verse.domino.core;

import java.util.logging.Logger;

public class StatisticLoggerFactory {

  public static Logger getLogger(String loggerName) {
    return Logger.getLogger(loggerName);
  }

  public static Logger getLoggerWithStats(String loggerName) {
    return Activator.getStats().recordClassCall(loggerName);
  }
}
