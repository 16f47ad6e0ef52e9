package com.ibm.pim.sequoia.osgi.servlets.service;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.ibm.pim.sequoia.osgi.servlets.Constants;
import com.ibm.vop.extensibility.IConfigurationChangeListener;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class SaaSSequoiaServiceDefault extends AbstractSaaSSequoiaService implements Constants {
	
	/**
	 * This is read once at class load, so setting the property later has no effect. It is null
	 * when the property is unset.
	 */
	public static final String debugInboxFolderUNID = System.getProperty("inboxFolderUNID");
	public static final String DEFAULT_APPSERVER = "https://appserver.example";
	public static final String APPSERVER_SYSTEM_PROPERTY = "com.ibm.pim.sequoia.appserver";
	public static final String MAILFILEPATH_SYSTEM_PROPERTY = "com.ibm.pim.sequoia.mailfilepath";
	
	public static final int DEFAULT_ENABLED_NUMBER[] = { 
		1, 2 ,3 ,4 ,
		7, 8, 9,
		11 ,18 ,19 ,
		21,
		23,24, 25, 26,
		30, 33,
		35, 36, 37,
		39,
		40,
		41,
		44, 46, 47, 
		49,
		50,
		51,
		55,
		56,
		57,
		63,
		64,	
		68,
		81,
		
		85,
		89,
		90, 91, 95,
		100, 101, 102,
		124,
		137,
		138,
		146, 
		148,
		153,
		211,
		212
		};
	
	public static final String DEFAULT_DISABLED_FEATURES[] = {
			"feature_6",
		};
	// These "Server Features" use a different namespace from the client "feature_" features
	public static final String DEFAULT_ENABLED_SERVER_FEATURES[] = {
			"apiSearch",
			"apiInbox",
			"apiFolders",
			"apiNeedsAction",
			"apiWaitingFor",
			"apiGroups",
			"apiImportantPeople",
			"apiSuggestImportant",
			"apiThread",
			};
	
	@Override
	public Map<String, String> getBatchGatekeeperFeatures(HttpServletRequest request) {

		// A new mutable map is built on every call. isFeatureEnabled rebuilds the whole map for
		// each single lookup.
		Map<String,String> defaultMap = Maps.newHashMap();
		
		// Turn on all features that are specified in the array above, except retired ones
		 
		defaultMap.put("experiments", "1");
		for ( int i = 0; i < DEFAULT_ENABLED_NUMBER.length; i++ ) {
			int seqNum = DEFAULT_ENABLED_NUMBER[i];
			// Retired numbers are skipped and never written as "0". An entry in both lists is
			// therefore absent from the map and reads as disabled.
			if (RETIRED_NUMBER_SET.contains(seqNum)) {
				continue;
			}
			defaultMap.put("feature_" + seqNum, "1");
		}
		
		// Turn off features that are specified in the list
		for ( int i = 0; i < DEFAULT_DISABLED_FEATURES.length; i++ ){
			// This runs after the enabled loop, so a feature listed in both places ends up "0".
			defaultMap.put( DEFAULT_DISABLED_FEATURES[i], "0" );
		}
			
		// server Features.  NOTE: these are a different namespace from the client "feature_" features. 
		// They are enabled for all environments.
		// Turn on the Server Features that are specified in the list
		for ( int i = 0; i < DEFAULT_ENABLED_SERVER_FEATURES.length; i++ ){
			defaultMap.put( DEFAULT_ENABLED_SERVER_FEATURES[i], "1" );
		}
		
		// isOnPremises always returns true in this class, so feature_92 is always added.
		if ( isOnPremises()){
			defaultMap.put("feature_92", "1");
		}
		
		return defaultMap;
	}
  
        @Override
        public Map<String,String> getBatchNotesIniParameters() {
		// When the property is unset, bssUrl is omitted rather than given a default;
		// DEFAULT_APPSERVER is not used here.
		String appServer = System.getProperty(APPSERVER_SYSTEM_PROPERTY);
		ImmutableMap.Builder<String,String> builder = ImmutableMap.<String,String>builder();
		if ( appServer != null ) {
			builder.put( "bssUrl", appServer );
		}
		
		String debugVerseForceError = System.getProperty("DEBUG_VerseForceFail");
		if ( debugVerseForceError!=null ) {
			builder.put( "NO_EXPORT_debugVerseForceFail", debugVerseForceError);
		}
		
		return builder.build();
	}

    @Override public String getInboxFolderUNID(String mailFilePath){
    	return debugInboxFolderUNID;
    }

    @Override public boolean isMailServerRole(){
        return true;
    }

    @Override public boolean isOnPremises(){
        return true;
    }
    /*
     * Checks whether the feature is enabled in the gatekeeper feature map
     */    
    @Override
    public boolean isFeatureEnabled( String clientFeatureName, HttpServletRequest request ){
      return "1".equals( getBatchGatekeeperFeatures(request).get(clientFeatureName) );
    }

    @Override
    public Map<String,String> getCustomerSettings(HttpServletRequest request) {
      return ImmutableMap.<String,String>builder()
          .put("offlineEnabled", "1")
          .put("boxEnabled", "1")
          .build();
    }

    @Override 
    public String getMailFilePath(){
        // For SaaS deployment, the default value for mailFilePath is "/livemail"
        // For the non-SAAS deployment, we obtain the value from a system property
        String result = "/livemail";
        if ( isOnPremises() ){
            result = System.getProperty(MAILFILEPATH_SYSTEM_PROPERTY);
            // An empty property value makes charAt(0) throw StringIndexOutOfBoundsException. An
            // unset property returns null. A value such as "mail/x.nsf" becomes "/mail/x.nsf".
            if ( result !=null && result.charAt(0)!='/'){
               result = "/" + result;
            }
        }
        return result;
    }

    @Override
    public void addConfigurationChangeListener(IConfigurationChangeListener listener) { 
        // noop
    }

}
