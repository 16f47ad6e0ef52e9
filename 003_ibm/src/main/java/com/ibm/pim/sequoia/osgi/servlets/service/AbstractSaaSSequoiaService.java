/*
 * Supplies default answers for the SaaS service contract: the user name, Notes versions and
 * preferred language come back null, the server reports as not on-premises and the archive flag as
 * false, leaving subclasses to override what they know. The one computed value is a per-user cache
 * key built from ids read off the request.
 */
package com.ibm.pim.sequoia.osgi.servlets.service;

import com.google.common.base.Joiner;
import com.ibm.pim.sequoia.osgi.servlets.Constants;
import com.ibm.pim.sequoia.osgi.servlets.RequestUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Provides the methods the Sequoia API needs to call to get environment-specific information from a server.
 * Supplies the SaaS defaults shared by the concrete service implementations.
 */
public abstract class AbstractSaaSSequoiaService implements ISaaSSequoiaService, Constants {
  private static final String CLASS_NAME = AbstractSaaSSequoiaService.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	
  @Override
	public String getUserName() {
		return null;
	}

  @Override
  public String getNotesBuildVersion() {
    return null;
  }

  @Override
  public String getNotesBuildMinorVersion() {
    return null;
  }

  @Override
  public String getNotesVersion() {
    return null;
  }
	
  /**
   * Determine the users preferred language.
   */
  @Override
  public String getPreferredLanguage(String mailFilePath) {
	  return null;
  }

  @Override
  public boolean isOnPremises() {
    return false;
  }

  @Override
  public String getUserIdCacheToken(HttpServletRequest req) {
    final String sourceMethod = "getUserIdCacheToken"; //$NON-NLS-1$
    // Reading the level once keeps the entering and exiting traces paired within a call.
    final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
    if (isTraceLogging)
      LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { req });
    final String custId = RequestUtil.getCustId(req);
    final String userId = RequestUtil.getUserId(req);
    // Guava's Joiner throws NullPointerException on a null part, so both ids must be present;
    // customer "c1" and user "u7" give "c1:u7".
    final String key = Joiner.on(':').join(custId, userId);
    if (isTraceLogging)
      LOGGER.exiting(CLASS_NAME, sourceMethod, key);
    return key;
  }

  @Override
  public boolean getArchiveDBFlag(String mailFilePath) {
    boolean bRet = false;
    return bRet;
  }

}
