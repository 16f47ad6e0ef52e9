package com.ibm.pim.sequoia.osgi.servlets.service;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import com.ibm.vop.extensibility.IConfigurationChangeListener;

/**
 * The mail web app's view of its server: gatekeeper features, notes.ini settings, the user and
 * the mail file. Implemented for SaaS, on-premises and the default (no server) case; see
 * SaaSSequoiaServiceFactory.
 */
public interface ISaaSSequoiaService {

	/** Feature numbers no longer in use; none are known. */
	Set<Integer> RETIRED_NUMBER_SET = Collections.emptySet();

	void addConfigurationChangeListener(IConfigurationChangeListener listener);

	boolean getArchiveDBFlag(String mailFilePath);

	/**
	 * Methods that take the request can answer per caller; those taking mailFilePath answer for
	 * that database.
	 */
	Map<String, String> getBatchGatekeeperFeatures(HttpServletRequest request);

	Map<String, String> getBatchNotesIniParameters();

	Map<String, String> getCustomerSettings(HttpServletRequest request);

	String getInboxFolderUNID(String mailFilePath);

	String getMailFilePath();

	String getNotesBuildVersion();

	String getNotesBuildMinorVersion();

	String getNotesVersion();

	String getPreferredLanguage(String mailFilePath);

	String getUserIdCacheToken(HttpServletRequest request);

	String getUserName();

	boolean isFeatureEnabled(String clientFeatureName, HttpServletRequest request);

	/**
	 * These take no argument, so they describe the server, not a user.
	 */
	boolean isMailServerRole();

	boolean isOnPremises();
}
