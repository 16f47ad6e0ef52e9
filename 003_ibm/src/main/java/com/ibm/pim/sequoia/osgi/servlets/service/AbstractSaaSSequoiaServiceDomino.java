package com.ibm.pim.sequoia.osgi.servlets.service;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.ibm.pim.sequoia.osgi.servlets.settings.AbstractSettingsProviderDomino;
import com.ibm.vop.extensibility.IConfigurationChangeListener;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sequoia service base for Domino-backed deployments, reading settings through an
 * {@link AbstractSettingsProviderDomino}.
 */
public abstract class AbstractSaaSSequoiaServiceDomino extends AbstractSaaSSequoiaService {
  
  private static final String CLASS_NAME = AbstractSaaSSequoiaServiceDomino.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

  /** Prefix for the GateKeeper feature names */
  protected static final String SAAS_FEATURE_MAIL_NEXT_PREFIX = "SAAS_FEATURE_MAIL_NEXT_"; //$NON-NLS-1$
  /** Special GK feature for enabling experimental features */
  protected static final String SAAS_FEATURE_MAIL_NEXT_EXPERIMENTS = "SAAS_FEATURE_MAIL_NEXT_EXPERIMENTS";

  protected static final String SAAS_FEATURE_ATTACHMENT_TRANSFER_FILES = "SAAS_FEATURE_ATTACHMENT_TRANSFER_FILES"; //$NON-NLS-1$
  protected static final String SAAS_FEATURE_ATTACHMENT_TRANSFER_VIEWER = "SAAS_FEATURE_ATTACHMENT_TRANSFER_VIEWER"; //$NON-NLS-1$
  protected static final String WEB_HIDE_FILENAME_IN_URL = "WEB_HIDE_FILENAME_IN_URL"; //$NON-NLS-1$

  /** The name of the Inbox folder */
  protected static final String INBOX_NAME = "($Inbox)"; //$NON-NLS-1$
  
  /** The number of Verse GateKeeper features */
  protected static final int FEATURE_COUNT = 210;

  /**
   * GateKeeper feature number for the offline feature.
   */
  protected static final String FEATURE_OFFLINE_SUPPORT_NUMBER = "37"; //$NON-NLS-1$
  
  /**
   * This GateKeeper-side name is paired with NOTESINI_LLN2_BSSUIServer_URL ("bssUrl") as the name
   * callers use.
   */
  protected static final String LLN2_BSSUIServer_URL = "LLN2_BSSUIServer_URL";
  
  /** The keys for specific URL's embedded as NotesINI parameters into the client */
  protected static final String NOTESINI_Connections_Files_URL = "connFilesUrl"; //$NON-NLS-1$
  protected static final String NOTESINI_Docs_Viewers_URL = "docsViewersUrl"; //$NON-NLS-1$
  protected static final String NOTESINI_Mailservice_url = "mailServiceUrl"; //$NON-NLS-1$

  public static final String NOTESINI_DebugVerseForceFail = "NO_EXPORT_debugVerseForceFail"; //$NON-NLS-1$
  public static final String NOTESINI_NewRelic_appID = "VERSE_NEWRELIC_APPLICATION_ID"; //$NON-NLS-1$
  public static final String NOTESINI_NewRelic_licKey = "VERSE_NEWRELIC_LICENSE_KEY"; //$NON-NLS-1$
  public static final String NOTESINI_LaunchDarkly_licKey = "VERSE_LAUNCHDARKLY_LICENSE_KEY"; //$NON-NLS-1$
  public static final String NOTESINI_BuildNum = "VERSE_BUILD_NUMBER"; //$NON-NLS-1$
  public static final String NOTESINI_RC_PATH = "VERSE_RC_PATH"; //$NON-NLS-1$

  protected static final String FEATURE_NAME_ATS_FILES = "atsFiles"; //$NON-NLS-1$
  protected static final String FEATURE_NAME_ATS_VIEWER = "atsViewer"; //$NON-NLS-1$
  protected static final String FEATURE_NAME_SEC_HIDE_FILENAME = "hideFileNameInUrl"; //$NON-NLS-1$

  public static final String NOTESINI_LLN2_BSSUIServer_URL = "bssUrl"; //$NON-NLS-1$

  /** Feature name constants. */
  public static final String FEATURE_NAME_PREFIX = "feature_"; //$NON-NLS-1$
  public static final String FEATURE_NAME_EXPERIMENTS = "experiments"; //$NON-NLS-1$
  public static final String FEATURE_NAME_SOURCEMAPS = "sourcemaps"; //$NON-NLS-1$
  public static final String FEATURE_API_SEARCH = "apiSearch";
  public static final String FEATURE_API_INBOX = "apiInbox";
  public static final String FEATURE_API_FOLDERS = "apiFolders";
  public static final String FEATURE_API_NEEDSACTION = "apiNeedsAction";
  public static final String FEATURE_API_WAITINGFOR = "apiWaitingFor";
  public static final String FEATURE_API_GROUPS = "apiGroups";
  public static final String FEATURE_API_IMPORTANTPEOPLE = "apiImportantPeople";
  public static final String FEATURE_API_SUGGESTIMPORTANT = "apiSuggestImportant";
  public static final String FEATURE_API_THREAD = "apiThread";

  /** Feature name constants for numbered GateKeeper features. */
  public static final String FEATURE_OFFLINE = "feature_37";
  public static final String FEATURE_BOX_INTEGRATION = "feature_63";
  public static final String FEATURE_SURVEY = "feature_148";
  public static final String FEATURE_MOBILE = "feature_160";
  public static final String FEATURE_LAUNCHDARKLY = "feature_158";
  public static final String FEATURE_CLOUD_NAVBAR = "feature_173";
  public static final String FEATURE_IMPORT_ICAL = "feature_183";
  public static final String FEATURE_CSP = "feature_185";
  public static final String FEATURE_ARCHIVE_MAIL = "feature_198";
  public static final String FEATURE_SERVICE_WORKER = "feature_211";
  public static final String FEATURE_PHOTO_SERVICE = "feature_230";
  public static final String FEATURE_VERSE_LOGOUT = "feature_244";
  public static final String FEATURE_NEW_NSF_TARGET_SCHEME = "feature_246"; //$NON-NLS-1$
  public static final String FEATURE_DOMI = "feature_257";  //$NON-NLS-1$
  public static final String FEATURE_POIFILEVIEWER = "feature_259";

  /** Mail-next customer setting constants. */
  public static final String CUST_SETTING_OFFLINE_ENABLED = "offlineEnabled"; //$NON-NLS-1$
  public static final String CUST_SETTING_BOX_ENABLED = "boxEnabled"; //$NON-NLS-1$
  public static final String CUST_SETTING_SAMETIME_PROXY_URL = "sametimeProxyUrl"; //$NON-NLS-1$

  /** Mail-next Gatekeeper feature to check if offline is available for a non-anon user  */
  public static final String SAAS_FEATURE_MAIL_NEXT_OFFLINE_SUPPORT = SAAS_FEATURE_MAIL_NEXT_PREFIX + FEATURE_OFFLINE_SUPPORT_NUMBER;

  /** Map of our feature keys to the GK feature names */
  protected final Map<String, String> gkFeatureNameMap;

  /**
   * Each call goes through this accessor, so a subclass must return a usable provider before any
   * settings or listener method runs.
   */
  public abstract AbstractSettingsProviderDomino getSettingsProvider();

  /**
   * Returns the map from the names callers use to the actual notes.ini parameter names.
   * 
   * @return a Map of caller-facing names to notes.ini parameter names
   */
  protected abstract Map<String, String> getNotesIniParameterNameMap();

  /**
   * Constructor for the abstract SaaS Sequoia Service Provider.
   */
  protected AbstractSaaSSequoiaServiceDomino() {
    // Populate the feature name map.
    final ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
    String gkFeatureNumStr;
    String gkFeatureConstant;
    // Feature numbers run from 1 to FEATURE_COUNT inclusive, so each one not in RETIRED_NUMBER_SET
    // maps "feature_N" to "SAAS_FEATURE_MAIL_NEXT_N", e.g. "feature_37" to
    // "SAAS_FEATURE_MAIL_NEXT_37". Numbered constants above FEATURE_COUNT, such as feature_211 and
    // later, get no entry from this loop.
    for (int i=1; i<=FEATURE_COUNT; i++)
    {
      // skip feature numbers that have been retired
            if (!RETIRED_NUMBER_SET.contains(i))
            {
              gkFeatureNumStr = FEATURE_NAME_PREFIX+ String.valueOf(i);
              gkFeatureConstant = SAAS_FEATURE_MAIL_NEXT_PREFIX + String.valueOf(i);
              builder.put(gkFeatureNumStr, gkFeatureConstant);
            }
    }
    // The named features are added after the numbered ones. ImmutableMap.Builder.build() throws on
    // a duplicate key, so no named key may take the "feature_N" form of a number in the range.
    gkFeatureNameMap = builder
      .put(FEATURE_NAME_EXPERIMENTS, SAAS_FEATURE_MAIL_NEXT_EXPERIMENTS)
      .put(FEATURE_NAME_ATS_FILES, SAAS_FEATURE_ATTACHMENT_TRANSFER_FILES)
      .put(FEATURE_NAME_ATS_VIEWER, SAAS_FEATURE_ATTACHMENT_TRANSFER_VIEWER)
      .put(FEATURE_NAME_SEC_HIDE_FILENAME, WEB_HIDE_FILENAME_IN_URL)
      .build();
  }

  /**
   * Returns the notes.ini parameter values keyed by the names the caller requests them by,
   * as given by {@link #getNotesIniParameterNameMap()}.
   * 
   * @return a Map of caller-facing names to notes.ini parameter values
   */
  @Override
  public Map<String, String> getBatchNotesIniParameters() {
    final String sourceMethod = "getBatchNotesIniParameters";
    final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
    if (isTraceLogging)
      LOGGER.entering(CLASS_NAME, sourceMethod, new Object[0]);
    // The settings provider is queried once with every mapped notes.ini name, and the results are
    // then re-keyed by the caller-facing names.
    final Map<String, String> notesIniParametersNameMap = getNotesIniParameterNameMap();
    final Map<String, String> returnNotesIniParametersMap = Maps.newHashMap();
    // The provider's result is keyed by notes.ini name, which is why the lookup below uses the
    // entry's value rather than its key.
    final Map<String, String> resultMap = getSettingsProvider().getBatchNotesIniParameters(notesIniParametersNameMap.values());
    for (final Map.Entry<String, String> entry : notesIniParametersNameMap.entrySet())
      returnNotesIniParametersMap.put(entry.getKey(), resultMap.get(entry.getValue()));
    if (isTraceLogging)
      LOGGER.exiting(CLASS_NAME, sourceMethod, returnNotesIniParametersMap);
    return returnNotesIniParametersMap;
  }

  @Override
  public void addConfigurationChangeListener(final IConfigurationChangeListener listener) {
    final String methodName = "addConfigurationChangeListener";
    final boolean isTracingEnabled = LOGGER.isLoggable(Level.FINER);
    if (isTracingEnabled)
      LOGGER.entering(CLASS_NAME, methodName, listener);
    if (isTracingEnabled)
      LOGGER.logp(Level.FINER, CLASS_NAME, methodName, "Add configuration change listner " + listener);
    // Registration is delegated to the settings provider, which owns the listener from here on.
    // This class keeps no reference to it.
    getSettingsProvider().addListener(listener);
    if (isTracingEnabled)
      LOGGER.exiting(CLASS_NAME, methodName);
  }
}
