/*
 * Supplies the cloud variant of the configuration service: feature flags come from the SaaS
 * directory gatekeeper, and the server URLs are derived from the BSS URL read from notes.ini.
 * calculateRequiredServerUrlsAndPath is the hook the base class runs during each reload, and it
 * edits the settings map in place before that map is published. calculateMailServiceUrl only
 * supports that hook.
 */
package com.ibm.domino.attachservice.servlets.service;

import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;
import com.ibm.domino.saas.dirsvc.gatekeeper.JSaaSDirGatekeeper;

import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.osgi.util.NLS;

/**
 * Provides the custom implementation of the <code>ISequoiaConfigService</code> when running in CloudService environment
 */
public class SaaSService extends AbstractSequoiaConfigService {

	private final static String clazz = SaaSService.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);


	/**
	 * Check feature flag from BSS
	 * @param featureName
	 * @return  true if feature enabled with user.
	 */
	@Override
	public boolean isFeatureEnabled(String featureName, String custId, String userId) {

		final String methodName = "IsFeatureEnabled";

		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { featureName, custId, userId});		
		}

		// Any blank argument returns false without consulting the gatekeeper.
		if( StringUtils.isBlank(featureName) || StringUtils.isBlank(custId) || StringUtils.isBlank(userId) ){

			if (logger.isLoggable(Level.WARNING)) {

				logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_ParametersNotValid,
						new String[] { "FeatureName", featureName, "custID", custId, "userID", userId });
			}

			return false;
		}

		boolean bFeatureEnabled = false;
		try {

			// If the gatekeeper throws, the flag stays false, so a lookup failure reads as a
			// disabled feature.
			bFeatureEnabled = JSaaSDirGatekeeper.IsFeatureEnabled(featureName, custId, userId);

		} catch ( Exception e) {
			if (logger.isLoggable(Level.WARNING)) {
				String msg = NLS.bind(Messages.NLS_FailedToObtainFeatureSetting, featureName, userId);
				logger.logp(Level.WARNING, clazz, methodName, msg, e);			
			}
		} 


		if (isTraceLogging) {
			logger.exiting(clazz, methodName, bFeatureEnabled);		
		}		

		return bFeatureEnabled;
	}

	/**
	 * Replaces the first label of the BSS host with "mail.notes"; returns null when the input is
	 * null, no host is found, the host has no dot, or parsing throws.
	 */
	private String calculateMailServiceUrl(String bssUrl) {

		final String methodName = "calculateMailServiceUrl";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] {bssUrl});
		}
		String retV = null;

		// Derive the mail service host from the domain of the BSS host
		if (bssUrl != null){
			try {
				String host = AttachmentServiceUtil.getHostName(bssUrl);
				if( host == null ){
					return null;
				}

				int index = host.indexOf(".");
				if (host != null && index != -1) {

					// For the host bss.example.com the dot is at index 3, so domain is
					// ".example.com" and the result is "mail.notes.example.com".
					String domain = host.substring(index);
					retV = "mail.notes" + domain;
				}
			} catch (Exception e) {
				if (logger.isLoggable(Level.WARNING)) {
					String msg = NLS.bind(Messages.NLS_InvalidParameters, bssUrl);
					logger.logp(Level.WARNING, clazz, methodName, msg, e);		
				}	
			}
		}
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, retV);
		}
		return retV;
	}

	@Override
	protected void calculateRequiredServerUrlsAndPath( Map<String, String> settings ) {
		final String methodName = "calculateRequiredServerUrlsAndPath";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName, new Object[] { settings });
		}

		// A missing or malformed BSS URL makes getBSSUrl return null and sends control to the
		// removal branch.
		String bssStr = settings.get( LLN2_BSSUISERVER_URL );

		URL bssUrl = getBSSUrl(bssStr);

		// null checks are done within
		if (bssUrl != null){

			// The derived files URL overwrites any Connections_Files_URL value read from
			// notes.ini.
			String filesServerPath = AttachmentServiceUtil.createUrl(bssUrl, "/files/");
			if (filesServerPath != null) {
				settings.put(Connections_Files_URL, filesServerPath);
				if (logger.isLoggable(Level.CONFIG))
					logger.logp(Level.CONFIG, clazz, methodName, "Connections_Files_URL = " + filesServerPath);
			}

			String viewerServerPath = AttachmentServiceUtil.createUrl(bssUrl, "/viewer/verse/");
			if (viewerServerPath != null) {
				settings.put(Docs_Viewers_URL, viewerServerPath);
				if (logger.isLoggable(Level.CONFIG))
					logger.logp(Level.CONFIG, clazz, methodName, "Docs_Viewers_URL = " + viewerServerPath);
			}	

			// The mail URL is derived only when notes.ini supplied none, so an explicit setting
			// wins.
			if( !settings.containsKey( MAILSERVICE_URL ) ){
				String mailServerPath = calculateMailServiceUrl( bssStr );
				if (mailServerPath != null) {
					settings.put( MAILSERVICE_URL, mailServerPath );
					if (logger.isLoggable(Level.CONFIG))
						logger.logp(Level.CONFIG, clazz, methodName, "Mailservice_url = " + mailServerPath);
				}
			}
		}else{
			// Without a valid BSS URL, both derived keys are dropped, including values that came
			// straight from notes.ini.
			settings.remove( Docs_Viewers_URL );
			settings.remove( Connections_Files_URL );
		}

		// A fixed default is used when notes.ini gives no upload path; an ini value is kept.
		if( !settings.containsKey( ATTACHSERVICE_VIEWER_UPLOAD_PATH ) ){
			settings.put( ATTACHSERVICE_VIEWER_UPLOAD_PATH, "api/attachment/mail/");
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, settings);
		}	

	}
}
