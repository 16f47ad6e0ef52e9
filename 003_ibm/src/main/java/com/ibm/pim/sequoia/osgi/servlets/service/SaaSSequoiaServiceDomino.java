/*
 * Implements the SaaS Domino variant of the Sequoia service. It reads the customer and user IDs
 * from the HTTP request and asks an SCFeatureEnablement, backed by an SCNSettingsProvider, which
 * gatekeeper features are on. It also reads per-customer settings from the SaaS directory, and
 * uses Notes sessions to look up the Inbox folder UNID and the server role. Client feature names
 * are translated through the inherited gkFeatureNameMap before they reach the enablement service.
 * The server role is fetched once and then kept in a field for later calls.
 */
package com.ibm.pim.sequoia.osgi.servlets.service;

import com.google.common.collect.Maps;
import com.ibm.domino.osgi.core.context.ContextInfo;
import com.ibm.domino.saas.dirsvc.JSaaSDirCustomerContext;
import com.ibm.domino.saas.dirsvc.JSaaSDirCustomerSearchResult;
import com.ibm.domino.saas.dirsvc.JSaaSDirNames;
import com.ibm.domino.saas.dirsvc.JSaaSDirServerCtx;
import com.ibm.domino.saas.dirsvc.gatekeeper.JSaaSDirGatekeeper;
import com.ibm.pim.sequoia.osgi.servlets.RequestUtil;
import com.ibm.pim.sequoia.osgi.servlets.settings.AbstractSettingsProviderDomino;
import com.ibm.pim.sequoia.osgi.servlets.settings.SCNSettingsProvider;
import com.ibm.smartcloud.features.IFeatureEnablement;
import com.ibm.smartcloud.features.impl.SCFeatureEnablement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import lotus.domino.Database;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.Session;
import lotus.domino.View;

public class SaaSSequoiaServiceDomino extends AbstractSaaSSequoiaServiceDomino {
	private static final String CLASS_NAME = SaaSSequoiaServiceDomino.class.getName(); 
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	/**
	 * Pairs parameter names such as connFilesUrl with notes.ini variable names. The map is handed
	 * to the base class through getNotesIniParameterNameMap and is filled only in the constructor.
	 */
	private Map<String, String> notesIniParametersNameMap = Maps.newHashMap();
    /**
     * Cached result of the directory role lookup. Null means it has not been fetched yet, or that
     * the last attempt failed.
     */
    private String serverRole = null;
	private IFeatureEnablement featureEnablement;

	private static final String Connections_Files_URL = "Connections_Files_URL";
	
	private static final String Docs_Viewers_URL = "Docs_Viewers_URL";
	
	private static final String Mailservice_url = "Mailservice_url";
	
	public static final String DebugVerseForceFail = "DEBUG_VerseForceFail";
	public static final String NewRelic_appID = "NewRelic_appID";
	public static final String NewRelic_licKey = "NewRelic_licKey";
	
	// LaunchDarkly key
	public static final String LaunchDarkly_licKey = "LaunchDarkly_licKey";

    /**
     * A single instance serves two uses: it backs featureEnablement and is returned by
     * getSettingsProvider.
     */
    private final SCNSettingsProvider settingsProvider;
	
	public SaaSSequoiaServiceDomino()  throws NotesException {
		super();
		// referencing the SaaS Dir class fails here when the SaaS directory classes are not available
		JSaaSDirGatekeeper.class.getName();

		notesIniParametersNameMap.put("connFilesUrl", Connections_Files_URL);
		notesIniParametersNameMap.put("bssUrl", "LLN2_BSSUIServer_URL");
		notesIniParametersNameMap.put("docsViewersUrl", Docs_Viewers_URL);
		notesIniParametersNameMap.put("mailServiceUrl", Mailservice_url);
		
		notesIniParametersNameMap.put("NO_EXPORT_debugVerseForceFail", DebugVerseForceFail);
		
		notesIniParametersNameMap.put("VERSE_NEWRELIC_APPLICATION_ID", NewRelic_appID);
		notesIniParametersNameMap.put("VERSE_NEWRELIC_LICENSE_KEY", NewRelic_licKey);
		notesIniParametersNameMap.put("VERSE_LAUNCHDARKLY_LICENSE_KEY", LaunchDarkly_licKey);
		
		notesIniParametersNameMap.put("VERSE_BUILD_NUMBER", "VERSE_BUILD_NUMBER");
		notesIniParametersNameMap.put("VERSE_RC_PATH", "VERSE_RC_PATH");

        // This must be created before the next line, because SCFeatureEnablement is built on top
        // of it.
        this.settingsProvider = new SCNSettingsProvider();

		this.featureEnablement = new SCFeatureEnablement(this.settingsProvider);
	}

	/**
	 * Both IDs are parsed before the feature name is validated. A request with bad IDs therefore
	 * fails with IllegalArgumentException even when the name is null. With custId "123" and userId
	 * "45", the enablement service is asked about the mapped gatekeeper name for 123L and 45L.
	 */
	@Override
	public boolean isFeatureEnabled(final String clientFeatureName, final HttpServletRequest request) {
		final String sourceMethod = "isGatekeeperFeatureEnabled";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{clientFeatureName});
		}
		
		// get cust & user id from the request
		final String custId = RequestUtil.getCustId(request);
		final String userId = RequestUtil.getUserId(request);
		// A missing ID also lands in the catch, since Long.parseLong(null) throws
		// NumberFormatException.
		long custIdL = 0, userIdL = 0;
		try {
			custIdL = Long.parseLong(custId);
			userIdL = Long.parseLong(userId);
		} catch (Exception e) {
			LOGGER.logp(Level.SEVERE, CLASS_NAME, sourceMethod, "custId: "+custId+"userId: "+userId+" are illegal.");
			throw new IllegalArgumentException("custId: "+custId+"userId: "+userId+" are illegal.");
		}
		if(clientFeatureName == null) {
			LOGGER.logp(Level.SEVERE, CLASS_NAME, sourceMethod, "clientFeatureName: "+clientFeatureName+" is null.");
			throw new NullPointerException("clientFeatureName: "+clientFeatureName+" is null.");
		}
		if("".equals(clientFeatureName.trim())) {
			LOGGER.logp(Level.SEVERE, CLASS_NAME, sourceMethod, "clientFeatureName: "+clientFeatureName+" is empty.");
			throw new IllegalArgumentException("clientFeatureName: "+clientFeatureName+" is empty.");
		}
		
		// The client-facing name is translated to its gatekeeper name through the inherited map
		// before the lookup.
		boolean bFeatureEnabled = this.featureEnablement.isFeatureEnabled(gkFeatureNameMap.get(clientFeatureName), custIdL, userIdL);
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, bFeatureEnabled);
		}
		
		return bFeatureEnabled;
	}
	
	/**
	 * All gatekeeper names are resolved in one call, then each result is re-keyed by its client
	 * name as "1" or "0". For example, a map entry "a"->"A" with a result of A=true yields
	 * "a"->"1".
	 */
	@Override
	public Map<String, String> getBatchGatekeeperFeatures(final HttpServletRequest request) {
		final String sourceMethod = "getBatchGatekeeperFeatures";
		
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		
		// get cust id & user id from the request
		final String custId = RequestUtil.getCustId(request);
		final String userId = RequestUtil.getUserId(request);
		long custIdL = 0, userIdL = 0;
		try {
			custIdL = Long.parseLong(custId);
			userIdL = Long.parseLong(userId);
		} catch (Exception e) {
			LOGGER.logp(Level.SEVERE, CLASS_NAME, sourceMethod, "custId: "+custId+"userId: "+userId+" are illegal.");
			throw new IllegalArgumentException("custId: "+custId+"userId: "+userId+" are illegal.");
		}
		final Map<String, String> batchFeaturesMap = Maps.newHashMap();
		final Map<String, Boolean> resultMap = this.featureEnablement.getFeatureEnablementMap(gkFeatureNameMap.values(), custIdL, userIdL);
		for (Map.Entry<String, String> entry : gkFeatureNameMap.entrySet()) {
			batchFeaturesMap.put(entry.getKey(), resultMap.get(entry.getValue())==true ? "1" : "0");
		}
			
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, batchFeaturesMap);
		}
		return batchFeaturesMap;
	}

	/**
	 * Opens the mail database at mailFilePath with the user's session and returns the universal ID
	 * of its ($Inbox) view. Any exception is logged and the method returns null.
	 */
	@Override
	public String getInboxFolderUNID(final String mailFilePath) {
		final String sourceMethod = "getInboxFolderUNID";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {mailFilePath});
		}
		String inboxFolderUNID = null;
		
		Session session = null;
    	Database db = null;
    	View view = null;
		try {
			session = ContextInfo.getUserSession();
			db = session.getDatabase(null, mailFilePath, false);
			view = db.getView("($Inbox)");
			inboxFolderUNID = view.getUniversalID();
		} catch (Exception e) {
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
			}
		} finally {
			// Only the view and the database are recycled, view first. The session obtained from
			// ContextInfo is left untouched here.
			try {
				if (view != null) view.recycle();
				if (db != null) db.recycle();
			} catch (NotesException e) {
				if (LOGGER.isLoggable(Level.SEVERE)) {
					LOGGER.log(Level.SEVERE, e.getMessage(), e);
				}
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, inboxFolderUNID);
		}
		
		return inboxFolderUNID;
	}
	
	/**
	 * On the first successful call, the role is read from the SaaS directory through a new Notes
	 * session and cached. Later calls only compare the cached string against MAILSERVER.
	 */
	@Override
	public boolean isMailServerRole() {
		final String sourceMethod = "isMailServerRole";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		boolean result = true;

		if (serverRole == null) {
	        Session session = null;
	        try {
	        	// This thread initialisation is paired with stermThread in the finally block, so
	        	// the Notes thread is terminated whether the lookup succeeds or fails.
	        	NotesThread.sinitThread();
	        	session = NotesFactory.createSession();
	        	serverRole = new JSaaSDirServerCtx().getMyServerRole(session);
	        	if (isTraceLogging) {
	        		LOGGER.finer("Server role = "+serverRole);
	        	}
	        } catch (Exception e) {
				if (LOGGER.isLoggable(Level.SEVERE)) {
					LOGGER.log(Level.SEVERE, e.getMessage(), e);
				}
	    		// On failure serverRole stays null, so the next call repeats the whole lookup
	    		// instead of using a stale value.
	    		throw new RuntimeException(e);
	        } finally {
	        	try {
	        		if (session != null) { session.recycle(); }
	        		NotesThread.stermThread();
	        	} catch (Exception e) {
	        		if (LOGGER.isLoggable(Level.WARNING)) {
	        			LOGGER.log(Level.WARNING, e.getMessage(), e);
	        		}
	        	}
	        }
		}
		// The role string is converted with fromString and compared as an enum, so the result is
		// true only for the mail-server role.
		result = JSaaSDirNames.SaaSServerRoles.MAILSERVER.equals(JSaaSDirNames.SaaSServerRoles.fromString(serverRole));
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}
	
	/**
	 * Looks up the request's customer in the SaaS directory. A configured customer gets
	 * offlineEnabled and boxEnabled as "1"/"0", plus sametimeProxyUrl when one is set. An
	 * unconfigured customer gets both flags as "0".
	 */
	@Override
	public Map<String, String> getCustomerSettings(final HttpServletRequest request) {
		final String sourceMethod = "getCustomerContextSettings";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		final String custId = RequestUtil.getCustId(request);
		boolean result = false;
		JSaaSDirCustomerContext custContext = null;
		JSaaSDirCustomerSearchResult custSearchResult = null;
		final Map<String, String> customerContextResultMap = Maps.newHashMap();
		try {
			custContext = new JSaaSDirCustomerContext();
            custSearchResult = new JSaaSDirCustomerSearchResult();
            custContext.Lookup(custId, custSearchResult);
            if (custSearchResult.IsCustomerConfigured()) {
	            result = custSearchResult.getVerseOffline();
	            customerContextResultMap.put("offlineEnabled", result ? "1" : "0");
				if (isTraceLogging) {
		    		LOGGER.finer("Customer settings: Verse offline setting result = "+result);
		    	}
		        result = custSearchResult.getBoxIntegration();
	            customerContextResultMap.put("boxEnabled", result ? "1" : "0");
				if (isTraceLogging) {
		    		LOGGER.finer("Customer settings: Verse box integration setting result = "+result);
		    	}
		        String stProxyUrl = custSearchResult.getCustomerSameTimeProxyUrl();	        
	            if (null != stProxyUrl) {
		            customerContextResultMap.put("sametimeProxyUrl", stProxyUrl);				
					if (isTraceLogging) {
						LOGGER.finer("Customer settings: Sametime proxy URL = "+stProxyUrl);
			    	}
	            }
            }		
            else {
            	if (isTraceLogging) {
            		LOGGER.finer("Customer not configured");
            	}
	            customerContextResultMap.put("offlineEnabled", "0");
	            customerContextResultMap.put("boxEnabled", "0");            	           
            }
		} catch (Throwable e) {
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
			}
		} finally {
			try {
				// Both directory objects are recycled here whether or not the lookup succeeded.
				if (custContext != null) { custContext.recycle(); }
				if (custSearchResult != null) { custSearchResult.recycle(); }
			} catch (Exception e) {
				if (LOGGER.isLoggable(Level.SEVERE)) {
					LOGGER.log(Level.SEVERE, e.getMessage(), e);
				}
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, customerContextResultMap);
		}
		return customerContextResultMap;
	}

	@Override
	public AbstractSettingsProviderDomino getSettingsProvider() {
		return this.settingsProvider;
	}
	
	/**
	 * The base class reads this map to know which notes.ini values to expose.
	 */
	@Override
	protected Map<String, String> getNotesIniParameterNameMap() {
		return this.notesIniParametersNameMap;
	}
	
	@Override
	public String getMailFilePath() {
		return "/livemail";
	}

}
