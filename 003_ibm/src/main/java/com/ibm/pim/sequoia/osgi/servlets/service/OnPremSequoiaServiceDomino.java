/*
 * Builds the on-premises configuration in the constructor and keeps it for later calls: a fixed
 * map from setting names to notes.ini parameter names, fixed customer settings and a gatekeeper
 * feature map. The gatekeeper map starts from hard-coded "1"/"0" defaults, and any non-empty
 * VOP_GK_ notes.ini entry then overrides them; those entries arrive in one batch call through the
 * settings provider. All three maps are immutable and shared by every request, so the request
 * arguments are ignored. User, mail file, language, archive and version queries are passed to the
 * same settings provider, and the other overrides return fixed on-premises answers.
 */
package com.ibm.pim.sequoia.osgi.servlets.service;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.ibm.pim.sequoia.osgi.servlets.Constants;
import com.ibm.pim.sequoia.osgi.servlets.settings.AbstractSettingsProviderDomino;
import com.ibm.pim.sequoia.osgi.servlets.settings.OnPremSettingsProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import lotus.domino.NotesException;
import lotus.domino.Session;

/**
 * The class creates its own OnPremSettingsProvider and reads all gatekeeper data once, in the
 * constructor, so a change to notes.ini is only picked up when a new instance is created.
 */
public class OnPremSequoiaServiceDomino extends AbstractSaaSSequoiaServiceDomino implements Constants {
    private static final String CLASS_NAME = OnPremSequoiaServiceDomino.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

    private static final String VOP_INI_PREFIX = "VOP_";
    private static final String VOP_GK_INI_PREFIX = "VOP_GK_";
    /**
     * Sets how many numbered entries are requested: the loop below asks for VOP_GK_feature_0
     * through VOP_GK_feature_324, so a notes.ini entry numbered 325 or higher is never read.
     */
    private static final int VOP_GK_COUNT = 325;

    /**
     * Created in the constructor before the batch read, and used afterwards for every user, mail
     * file, language, archive and version query.
     */
    private final OnPremSettingsProvider settingsProvider;

    /**
     * Keys are the setting names and values are the notes.ini parameter names to read. Several
     * entries map a name to itself, and some map to names without the VOP_ prefix, for example
     * VOP_MailMaxFilters is read from MailMaxFilters.
     */
    private final Map<String, String> notesIniParametersNameMap;

    private final Map<String, String> customerSettings;

    /**
     * Final gatekeeper map of feature name to value. Hard-coded defaults are "1" or "0", but an
     * ini override is stored as its raw text, so other values can appear.
     */
    private final Map<String, String> gkSettings;

    public OnPremSequoiaServiceDomino() throws NotesException {
        Session.class.getName();

        this.settingsProvider = new OnPremSettingsProvider();

        //maps setting names to the notes.ini parameter names they are read from
        notesIniParametersNameMap = ImmutableMap.<String,String>builder()
            .put("SEARCH_API_PATH_PREFIX", VOP_INI_PREFIX + "SEARCH_API_PATH_PREFIX")
            .put("bssUrl", VOP_INI_PREFIX + "LLN2_BSSUIServer_URL")
            .put("VERSE_NEWRELIC_APPLICATION_ID", "VERSE_NEWRELIC_APPLICATION_ID")
            .put("VERSE_NEWRELIC_LICENSE_KEY", "VERSE_NEWRELIC_LICENSE_KEY")
            .put("BOX_CLIENT_ID", VOP_INI_PREFIX + "BOX_CLIENT_ID")
            .put("VERSE_LAUNCHDARKLY_LICENSE_KEY", "VERSE_LAUNCHDARKLY_LICENSE_KEY")
            .put("VOP_ConCurr_Upload_iCal", "VOP_ConCurr_Upload_iCal")
            .put("WEB_DOWNLOAD_ALL_ATTACHMENTS", VOP_INI_PREFIX + "Enable_AttachService_DownloadAttachmentsAsZip")
            .put("VOP_WA_Security_NonceCheck", "iNotes_WA_Security_NonceCheck")
            .put("VOP_EnableActionsInArchive", "iNotes_WA_EnableActionsInArchive")
            .put("VOP_MailMaxFilters", "MailMaxFilters")
            .put("VOP_ClearSiteDataHeader", "VOP_ClearSiteDataHeader")
            .put("VOP_PREVIEW_REACT_EVENT_FORM", "VOP_PREVIEW_REACT_EVENT_FORM")
            .put("VOP_GK_AdvancedRedirect", "VOP_GK_AdvancedRedirect")
            .put("VOP_PhotoServiceOptions", "VOP_PhotoServiceOptions")
            .put("VOP_WebpackDevServerEnabled", "VOP_WebpackDevServerEnabled")
            .put("VOP_CnxAuthTimeoutSeconds", "VOP_CnxAuthTimeoutSeconds")
            .put("iNotes_WA_LogoutRedirect", "iNotes_WA_LogoutRedirect")
            .put("$OnlineMeetingIntegration","$OnlineMeetingIntegration")
            .put("VOP_DOMI_Integration_Service_URL","VOP_DOMI_Integration_Service_URL")
            .put("VOP_DOMI_ST_ROOTURL","VOP_DOMI_ST_ROOTURL")
            .put("VOP_Logout_ClearSiteDataHeader", "VOP_Logout_ClearSiteDataHeader")
            .put("ENABLE_SNI", "ENABLE_SNI")
            //extensibility settings
            .put("VOP_Extensibility_Endpoint_URL", "VOP_Extensibility_Endpoint_URL")
            .put("VOP_Extensibility_Feature_Disable", "VOP_Extensibility_Feature_Disable")
            .put("VOP_Extensibility_Applications_Json_FilePath", "VOP_Extensibility_Applications_Json_FilePath")
            .put("VOP_Extensibility_Data_Provider_Name", "VOP_Extensibility_Data_Provider_Name")
            .put("VOP_Extensibility_Applications_Json_URL", "VOP_Extensibility_Applications_Json_URL")
            .put("VOP_Extensibility_Max_Connection_Size", "VOP_Extensibility_Max_Connection_Size")
            .put("VOP_Extensibility_Max_Connection_Size_Per_Route", "VOP_Extensibility_Max_Connection_Size_Per_Route")
            .put("VOP_Extensibility_Socket_Timeout", "VOP_Extensibility_Socket_Timeout")
            .put("VOP_Extensibility_Connection_Timeout", "VOP_Extensibility_Connection_Timeout")
            .put("VOP_Extensibility_Connection_Request_Timeout", "VOP_Extensibility_Connection_Request_Timeout")
            .put("VOP_Extensibility_ExpectContinue_Timeout", "VOP_Extensibility_ExpectContinue_Timeout")
            .put("VOP_Extensibility_Response_Cache_Time", "VOP_Extensibility_Response_Cache_Time")
            .put("VOP_Extensibility_FailToGet_HttpResponse_Policy", "VOP_Extensibility_FailToGet_HttpResponse_Policy")
            .put("VOP_Extensibility_Url_Scheme_Whitelist", "VOP_Extensibility_Url_Scheme_Whitelist")
            .put("VOP_SMARTCARD_EXTENSION_ID","VOP_SMARTCARD_EXTENSION_ID")
            .put("AllowGETReqForCopiedDraft","iNotes_WA_AllowGETReq_CopiedDraft")
            .put("VOP_ENABLE_SERVERNAME_IN_ABOUT","VOP_ENABLE_SERVERNAME_IN_ABOUT")
            .put("VOP_DOMI_MAX_POOL_THREADS","VOP_DOMI_MAX_POOL_THREADS")

            .put("VOP_Logout_Sametime","VOP_Logout_Sametime")
            .put("VOP_ALWAYS_ADD_ONLINE_MEETING_DEFAULT", "VOP_ALWAYS_ADD_ONLINE_MEETING_DEFAULT")
            .build();

        // Fixed values that getCustomerSettings returns as the same instance on every call.
        customerSettings = ImmutableMap.<String,String>builder()
            .put("offlineEnabled",  "1")
            .put("boxEnabled",  "1")
            .build();
        
        //fetch all VOP_GK_ entries in one batch call
        Set<String> vopGKEntries = new HashSet<String>();
        // These six named entries are requested alongside the numbered feature entries.
        // VOP_GK_AdvancedRedirect is in this set so that the lookup for feature_219 below can read it.
        vopGKEntries.add(VOP_GK_INI_PREFIX + "LLN2_BSSUIServer_URL");
        vopGKEntries.add(VOP_GK_INI_PREFIX + "AdvancedRedirect");
        vopGKEntries.add(VOP_GK_INI_PREFIX + "experiments");
        vopGKEntries.add(VOP_GK_INI_PREFIX + "sourcemaps");
        vopGKEntries.add(VOP_GK_INI_PREFIX + "sametime");
        vopGKEntries.add(VOP_GK_INI_PREFIX + "sametime_rich_client");

        // The HashSet keeps each name only once. None of the six named entries starts with
        // VOP_GK_feature_, so the set requests 331 names in total.
        for (int i = 0; i < VOP_GK_COUNT; i++) {
          vopGKEntries.add(VOP_GK_INI_PREFIX + "feature_" + i);
        }
        // The set is copied into an ImmutableSet for the single batch call. Returned values may be
        // null or empty, and the loop below filters those out.
        Map<String, String> ImmutableiniParameterMap = this.settingsProvider.getBatchNotesIniParameters(ImmutableSet.<String>builder()
            .addAll(vopGKEntries)
            .build());
            
        Map<String, String> iniMap = new HashMap<>();
        for(Map.Entry<String, String> entry : ImmutableiniParameterMap.entrySet()) {
          String value = entry.getValue();
          // Dropping null and empty values stops an unset ini entry from overriding a default in
          // the final loop. For example, if VOP_GK_feature_214 is empty, feature_214 stays "0".
          if (value == null || value.isEmpty()) {
            continue;
          }
          iniMap.put(entry.getKey(), value);
        }

        // The capacity of 200 only sizes the map at the start. More keys can be added, since it
        // takes about 140 defaults plus one entry for each non-empty ini value.
        Map<String, String> gkSettingsMap = new HashMap<String, String>(200);
        //enables features we always want on
        gkSettingsMap.put("apiSearch",        "1");
        gkSettingsMap.put("apiInbox",         "1");
        gkSettingsMap.put("apiFolders",       "1");
        gkSettingsMap.put("apiNeedsAction",   "1");
        gkSettingsMap.put("apiWaitingFor",    "1");
        gkSettingsMap.put("apiGroups",        "1");
        gkSettingsMap.put("apiImportantPeople","1");
        gkSettingsMap.put("apiSuggestImportant","1");
        gkSettingsMap.put("apiThread",         "1");
        gkSettingsMap.put("atsFiles",          "1");
        gkSettingsMap.put("atsViewer",          "1");

        //use vop ini GK entries instead of ini entries in notes.ini
        gkSettingsMap.put("sourcemaps", iniToGk(iniMap.get(VOP_GK_INI_PREFIX + "sourcemaps")));
        gkSettingsMap.put("experiments", iniToGk(iniMap.get(VOP_GK_INI_PREFIX + "experiments")));

        gkSettingsMap.put("feature_1",  "1");
        gkSettingsMap.put("feature_2",  "1");
        gkSettingsMap.put("feature_3",  "1");
        gkSettingsMap.put("feature_7",  "1");
        // feature_8 follows VOP_GK_sametime through iniToGk. "1" gives "1", and a missing, empty
        // or other value gives "0", unless the final loop later replaces it with a raw
        // VOP_GK_feature_8 value.
        gkSettingsMap.put("feature_8",  iniToGk(iniMap.get(VOP_GK_INI_PREFIX + "sametime")));
        gkSettingsMap.put("feature_11",  "1");
        gkSettingsMap.put("feature_21", "1");
        gkSettingsMap.put("feature_23", "1");
        gkSettingsMap.put("feature_24",  "1");
        gkSettingsMap.put("feature_25",  "1");
        gkSettingsMap.put("feature_30",  "1");
        gkSettingsMap.put("feature_33",  "1");
        gkSettingsMap.put("feature_35", "1");
        gkSettingsMap.put("feature_37",  "1");
        // feature_39 is set the same way from VOP_GK_sametime_rich_client, so it is on only when
        // that entry is exactly "1".
        gkSettingsMap.put("feature_39", iniToGk(iniMap.get(VOP_GK_INI_PREFIX + "sametime_rich_client")));
        gkSettingsMap.put("feature_40",  "1");
        gkSettingsMap.put("feature_41", "1");
        gkSettingsMap.put("feature_44",  "1");
        gkSettingsMap.put("feature_47", "1");
        gkSettingsMap.put("feature_49", "1");
        gkSettingsMap.put("feature_50", "1");
        gkSettingsMap.put("feature_51", "1");
        gkSettingsMap.put("feature_63", "1");
        gkSettingsMap.put("feature_64", "1");
        gkSettingsMap.put("feature_82", "1");
        gkSettingsMap.put("feature_92", "1");
        gkSettingsMap.put("feature_96",  "1");
        gkSettingsMap.put("feature_103",  "1");
        gkSettingsMap.put("feature_112", "1");
        gkSettingsMap.put("feature_114", "1");
        gkSettingsMap.put("feature_116", "1");
        gkSettingsMap.put("feature_122", "1");
        gkSettingsMap.put("feature_129", "1");
        gkSettingsMap.put("feature_131", "1");
        gkSettingsMap.put("feature_134", "1");
        gkSettingsMap.put("feature_136", "1");
        gkSettingsMap.put("feature_137", "1");
        gkSettingsMap.put("feature_139", "1");
        gkSettingsMap.put("feature_141", "1");
        gkSettingsMap.put("feature_143", "1");
        gkSettingsMap.put("feature_146", "1");
        gkSettingsMap.put("feature_150", "1");
        gkSettingsMap.put("feature_152", "1");
        gkSettingsMap.put("feature_153", "1");
        gkSettingsMap.put("feature_155", "1");
        gkSettingsMap.put("feature_156", "1");
        gkSettingsMap.put("feature_160", "1");
        gkSettingsMap.put("feature_162", "1");
        gkSettingsMap.put("feature_165", "1");
        gkSettingsMap.put("feature_167", "1");
        gkSettingsMap.put("feature_168", "1");
        gkSettingsMap.put("feature_175", "1");
        gkSettingsMap.put("feature_177", "1");
        gkSettingsMap.put("feature_178", "1");
        gkSettingsMap.put("feature_183", "1");
        gkSettingsMap.put("feature_184", "1");
        gkSettingsMap.put("feature_186", "1");
        gkSettingsMap.put("feature_188", "1");
        gkSettingsMap.put("feature_189", "1");
        gkSettingsMap.put("feature_190", "1");
        gkSettingsMap.put("feature_192", "1");
        gkSettingsMap.put("feature_193", "1");
        gkSettingsMap.put("feature_195", "1");
        gkSettingsMap.put("feature_196", "1");
        gkSettingsMap.put("feature_198", "1");
        gkSettingsMap.put("feature_199", "1");
        gkSettingsMap.put("feature_200", "1");
        gkSettingsMap.put("feature_201", "1");
        gkSettingsMap.put("feature_203", "1");
        gkSettingsMap.put("feature_205", "1");
        gkSettingsMap.put("feature_207", "1");
        gkSettingsMap.put("feature_208", "1");
        gkSettingsMap.put("feature_210", "1");
        gkSettingsMap.put("feature_211", "1");
        gkSettingsMap.put("feature_212", "1");
        gkSettingsMap.put("feature_213", "1");
        // feature_214 is the only numbered feature that is hard-coded off. Setting
        // VOP_GK_feature_214=1 in notes.ini turns it on through the final loop.
        gkSettingsMap.put("feature_214", "0");
        gkSettingsMap.put("feature_216", "1");
        gkSettingsMap.put("feature_218", "1");
        // This is derived from VOP_GK_AdvancedRedirect. The final loop also adds the raw value
        // under the stripped key AdvancedRedirect, so the map can hold both feature_219 and
        // AdvancedRedirect.
        gkSettingsMap.put("feature_219", iniToGk(iniMap.get(VOP_GK_INI_PREFIX + "AdvancedRedirect"))); 
        gkSettingsMap.put("feature_221", "1");
        gkSettingsMap.put("feature_222", "1");
        gkSettingsMap.put("feature_223", "1");
        gkSettingsMap.put("feature_224", "1");
        gkSettingsMap.put("feature_225", "1");
        gkSettingsMap.put("feature_227", "1");
        gkSettingsMap.put("feature_228","1");
        gkSettingsMap.put("feature_229","1");
        gkSettingsMap.put("feature_231","1");
        gkSettingsMap.put("feature_234","1");
        gkSettingsMap.put("feature_237","1");
        gkSettingsMap.put("feature_239","1");
        gkSettingsMap.put("feature_240","1");
        gkSettingsMap.put("feature_241", "1");
        gkSettingsMap.put("feature_242", "1");
        gkSettingsMap.put("feature_244", "1");
        gkSettingsMap.put("feature_246", "1");
        gkSettingsMap.put("feature_247", "1");
        gkSettingsMap.put("feature_248", "1");
        gkSettingsMap.put("feature_249", "1");
        gkSettingsMap.put("feature_250", "1");
        gkSettingsMap.put("feature_251", "1");
        gkSettingsMap.put("feature_252","1");
        gkSettingsMap.put("feature_254", "1");
        gkSettingsMap.put("feature_255", "1");
        gkSettingsMap.put("feature_256", "1");
        gkSettingsMap.put("feature_257", "1");
        gkSettingsMap.put("feature_259","1");
        gkSettingsMap.put("feature_260","1");
        gkSettingsMap.put("feature_261","1");
        gkSettingsMap.put("feature_262","1");
        gkSettingsMap.put("feature_263","1");
        gkSettingsMap.put("feature_264","1");
        gkSettingsMap.put("feature_265", "1");
        gkSettingsMap.put("feature_266", "1");
        gkSettingsMap.put("feature_271", "1");
        gkSettingsMap.put("feature_272","1");
        gkSettingsMap.put("feature_273","1");
        gkSettingsMap.put("feature_275", "1");
        gkSettingsMap.put("feature_276","1");
        gkSettingsMap.put("feature_277","1");
        gkSettingsMap.put("feature_280", "1");
        gkSettingsMap.put("feature_281", "1");
        gkSettingsMap.put("feature_282", "1");
        gkSettingsMap.put("feature_283", "1");
        gkSettingsMap.put("feature_285", "1");
        gkSettingsMap.put("feature_286", "1");
        gkSettingsMap.put("feature_287", "1");

        //Strip the VOP_GK_ prefix from every non-empty ini entry; the resulting names
        //(e.g. feature_XXX, sourcemaps, experiments) override the defaults above
        for(Map.Entry<String, String> entry : iniMap.entrySet()) {
          // This runs after every default is set, so the ini value wins. Example:
          // VOP_GK_feature_2=0 replaces the hard-coded "1", and isFeatureEnabled("feature_2") then
          // returns false.
          String key = entry.getKey();
          // String.replace removes every occurrence of VOP_GK_ in the key, not just the prefix.
          // VOP_GK_sourcemaps becomes sourcemaps and VOP_GK_feature_5 becomes feature_5.
          String gkName = key.replace(VOP_GK_INI_PREFIX, "");
          // The value is stored as written, not passed through iniToGk. VOP_GK_sourcemaps=true
          // therefore replaces the earlier "0" with "true", which isFeatureEnabled still treats as
          // off. For the named entries, iniToGk only decides the result when the ini entry is
          // absent or empty.
          gkSettingsMap.put(gkName, entry.getValue());
        }

          //to wrap it up, turn it from a Map to an immutable Map
        gkSettings = ImmutableMap.<String,String>builder()
            .putAll(gkSettingsMap)
            .build();
    }

    /*
     * Converts 1 to 1 and 0/anything else to 0 
     */
    private String iniToGk(String ini) {
        // Calling equals on the literal makes a null argument return "0" without an exception. "
        // 1" or "true" also give "0", because only the exact text "1" counts.
        return "1".equals(ini) ? "1" : "0";
    }

    @Override
    public Map<String, String>  getBatchGatekeeperFeatures( HttpServletRequest request ){
      // The request is ignored and the same immutable map is returned on every call, so callers
      // cannot change it.
      return gkSettings;
    }

    @Override
    public boolean isFeatureEnabled( String clientFeatureName, 
        HttpServletRequest request ){
      // Trace entries are logged under the name isGatekeeperFeatureEnabled, which is the name to
      // search for in FINER logs.
      String sourceMethod = "isGatekeeperFeatureEnabled";
      // The level is checked once, so entering and exiting are logged as a pair, and the argument
      // array is only built when tracing is on.
      boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
      if ( isTraceLogging ) {
        LOGGER.entering(CLASS_NAME,  sourceMethod, new Object[] { clientFeatureName });
      }
      //Base logic on getBatchGatekeeperFeatures()
      String feature = gkSettings.get(clientFeatureName);
      // An unknown feature name gives null and returns false. Any stored value other than exactly
      // "1", such as a raw ini value "yes", also returns false.
      boolean ret = "1".equals(feature);
      if ( isTraceLogging ) {
        LOGGER.exiting(CLASS_NAME,  sourceMethod, ret);
      }
      return ret;
    }

    /**
     * Callers get null, so they must handle having no inbox folder UNID.
     */
    @Override
    public String getInboxFolderUNID(String mailFilePath){
        // No inbox folder UNID is configured on premises
        return null;
    }

    @Override
    public boolean isMailServerRole(){
        // Our current assumption is that if sequoia is on-prem, then it has the Domino Mail Server role
        return true;
    }

    @Override
    public boolean isOnPremises(){
        return true;
    }

  /**
   * The request is ignored and the shared immutable map built in the constructor is returned.
   */
  @Override
  public Map<String, String> getCustomerSettings( HttpServletRequest request ){
    return customerSettings;
  }
  @Override
  public AbstractSettingsProviderDomino getSettingsProvider() {
      return settingsProvider;
  }

  /**
   * Overrides the base-class hook with the fixed name map built in the constructor. The map cannot
   * be changed, so new settings must be added in the constructor.
   */
  @Override
  protected Map<String, String> getNotesIniParameterNameMap() {
      return notesIniParametersNameMap;
  }
  @Override
  public String getUserName() {
      // null is passed because no request is available here, so the provider must find the user
      // without one.
      return settingsProvider.getUserId(null) ;
  }
  @Override
  public String getMailFilePath() {
      return this.settingsProvider.getMailFilePath();
  }

  @Override
  public String getPreferredLanguage(String mailFilePath) 
  {
	// The mail file path is passed straight to the provider, and no default is supplied here.
	return this.settingsProvider.getPreferredLanguage(mailFilePath);
  }
  
  /**
   * The request is ignored, and the token is the same user id that getUserName returns, so cached
   * data is keyed by user only.
   */
  @Override
  public String getUserIdCacheToken(HttpServletRequest request) {
      // Return the user id
      return settingsProvider.getUserId(null);
  }

    /**
   * Returns whether the user's mail database uses archiving.
   */
  @Override public boolean getArchiveDBFlag( String mailFilePath ){
      // Whether archiving is used is decided by the settings provider for the given mail file
      // path.
      return settingsProvider.getArchiveDBFlag( mailFilePath );
  }

  /**
   * Each of the three version getters returns the provider's value unchanged.
   */
  @Override public String getNotesBuildVersion() {
      return settingsProvider.getNotesBuildVersion();
  }
  @Override public String getNotesBuildMinorVersion() {
      return settingsProvider.getNotesBuildMinorVersion();
  }
  @Override public String getNotesVersion() {
      return settingsProvider.getNotesVersion();
  }
}
