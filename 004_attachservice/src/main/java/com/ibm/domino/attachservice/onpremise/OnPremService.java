/*
 * Fills in on-premise service settings and answers feature checks from notes.ini style parameters.
 * calculateRequiredServerUrlsAndPath edits the given map in place, adding only keys that are
 * absent. Files and viewer URLs come from explicit iNotes keys first and otherwise from the BSS UI
 * server URL. isFeatureEnabled reads the batch parameters on each call and treats a setting of
 * exactly "0" as the only way to switch off a configurable feature.
 */
package com.ibm.domino.attachservice.onpremise;

import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.servlets.service.AbstractSequoiaConfigService;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.osgi.util.NLS;

public class OnPremService extends AbstractSequoiaConfigService
{

	private static final String CLASS = OnPremService.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS);

    /**
     * Existing entries always win; each key below is written only when containsKey reports it
     * missing, so a second call adds nothing new.
     */
    @Override
    protected void calculateRequiredServerUrlsAndPath(Map<String, String> settings)
    {
        final String sourceMethod = "calculateRequiredServerUrlsAndPath";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);

        if( isTraceLogging ) {
	        logger.entering(CLASS, sourceMethod, settings);
        }

        // bssStr may be null when the key is absent; the derived bssUrl is null-checked before use
        // below.
        String bssStr = settings.get("VOP_LLN2_BSSUIServer_URL");
        URL bssUrl = getBSSUrl(bssStr);

        // Precedence is: existing Connections_Files_URL, then iNotes_WA_FilesServer, then the BSS
        // URL with "/files/" appended by createUrl, otherwise nothing is stored.
        if( !settings.containsKey("Connections_Files_URL")) {
            String filesServerPath = null;    // Files server URL
            // containsKey is used, so a key present with a null value yields a null path and
            // nothing is stored.
            if (settings.containsKey("iNotes_WA_FilesServer")) {
                filesServerPath = settings.get("iNotes_WA_FilesServer");
            } else if (bssUrl != null) {
                filesServerPath = AttachmentServiceUtil.createUrl(bssUrl, "/files/");
            }
            if (filesServerPath != null) {
                settings.put("Connections_Files_URL", filesServerPath);
                if (logger.isLoggable(Level.CONFIG)) {
                	logger.logp(Level.CONFIG, CLASS, sourceMethod, "Connections_Files_URL = " + filesServerPath);
                }
            }
        }
        
        // Same precedence as the files URL, but the fallback is the raw bssStr, used only when
        // non-blank, rather than a URL derived from it.
        if(!settings.containsKey("Docs_Viewers_URL")) {
        	String viewerServerPath = null;
        	if (settings.containsKey("iNotes_WA_DocsServer")) {
        		viewerServerPath = settings.get("iNotes_WA_DocsServer");
        	}else if (StringUtils.isNotBlank(bssStr)){
        		viewerServerPath = bssStr;
        	}
        	if(viewerServerPath!=null){
        		settings.put("Docs_Viewers_URL",viewerServerPath);
        		if (logger.isLoggable(Level.CONFIG)) {
                	logger.logp(Level.CONFIG, CLASS, sourceMethod, "Docs_Viewers_URL = " + viewerServerPath);
                }
        	}
        }

        // Default relative upload path, used only when no value was configured.
        if( !settings.containsKey("Service_Viewer_Upload_Path")) {
        	settings.put("Service_Viewer_Upload_Path","viewer/api/tempstore/inotes/");
        }

        if( isTraceLogging ) {
            logger.exiting(CLASS, sourceMethod, settings);
        }
    }


    /**
     * Checks feature status for MailServer
     * @param featureName Name of feature to check status for.
     * @return true if the feature is enabled, otherwise false
     */
    @Override
    public boolean isFeatureEnabled(String featureName, String custId, String userId)
    {
    	final String methodName = "IsFeatureEnabled";
    	final boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if( isTraceLogging ) {
			logger.entering(CLASS, methodName, new Object[] { featureName, custId, userId });
		}

        // A blank name returns false before any settings are read.
        if (StringUtils.isBlank(featureName)) {
            if (logger.isLoggable(Level.WARNING)) {
            	logger.logp(Level.WARNING, CLASS, methodName, Messages.NLS_ParametersNotValid, new String[] { "FeatureName", featureName });
            }
            return false;
        }

        // Starts as true, so any feature name not matched below is reported enabled.
        boolean bFeatureEnabled = true;
        String settingValue = null;

        // Parameters are fetched on every call, even for names that never read them.
        Map<String, String> settings = getBatchNotesIniParameters();
        // Feature names compare case-insensitively; setting values do not.
        if ("SAAS_FEATURE_ATTACHMENT_TRANSFER_FILES".equalsIgnoreCase(featureName))
        {
	        settingValue = settings.get("VOP_Enable_AttachService_UploadFile");
	        // Only the exact string "0" disables: "0" gives false, while "1", "false" or a missing
	        // key leave it true.
	        if( !StringUtils.isBlank(settingValue) &&  StringUtils.equals("0", settingValue)) { // 0 = false, 1 = true
	        	if( logger.isLoggable(Level.INFO) ) {
	        		String msg = NLS.bind(Messages.NLS_FeatureDisabledOnPremise, "UploadToFiles");
	        		logger.logp(Level.INFO, CLASS, methodName, msg);
	        	}
	        	bFeatureEnabled = false;
	        }
        }
        else if ("SAAS_FEATURE_ATTACHMENT_TRANSFER_VIEWER".equalsIgnoreCase(featureName))
        {
	        settingValue = settings.get("VOP_Enable_AttachService_PreviewFile");
	        if (!StringUtils.isBlank(settingValue)) {
	        	// Same rule as the upload check: only a non-blank value equal to "0" turns preview
	        	// off.
	        	if (StringUtils.equals("0", settingValue)) { // 0 = false, 1 =  true
	        		if (logger.isLoggable(Level.INFO)) {
	        			String msg = NLS.bind(Messages.NLS_FeatureDisabledOnPremise, "PreviewAttachment");
	        			logger.logp(Level.INFO, CLASS, methodName, msg);
	        		}
	        		bFeatureEnabled = false;
	        	}
	        }
        }
        else if ("WEB_DOWNLOAD_ALL_ATTACHMENTS".equalsIgnoreCase(featureName))
        {
            settingValue = settings.get("VOP_Enable_AttachService_DownloadAttachmentsAsZip");
	        // Here too only "0" gives false; any other value or a missing key gives true.
	        if( !StringUtils.isBlank(settingValue) &&  StringUtils.equals("0", settingValue)) { // 0 = false, 1 = true
	        	bFeatureEnabled = false;
	        }
	        else {
	        	if( logger.isLoggable(Level.INFO) ) {
	        		String msg = NLS.bind(Messages.NLS_FeatureDisabledOnPremise, "DownloadAttachments");
	        		logger.logp(Level.INFO, CLASS, methodName, msg);
	        	}
	        	bFeatureEnabled = true;
	        }
        }
        else if ("WEB_HIDE_FILENAME_IN_URL".equalsIgnoreCase(featureName))
        {
            // Always false on premise, with no setting consulted.
            bFeatureEnabled = false;
        }

        if( isTraceLogging ) {
            logger.exiting(CLASS, methodName, Boolean.valueOf(bFeatureEnabled));
        }

        return bFeatureEnabled;
    }
}
