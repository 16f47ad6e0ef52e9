package com.ibm.pim.sequoia.osgi.servlets;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hcl.pim.util.DominoUtil;
import com.hcl.pim.util.Generated;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class UserInfo implements Constants {

	private static final String sourceClass = UserInfo.class.getName();
	private static final Logger LOGGER = Logger.getLogger(sourceClass);

	private static final String GATEKEEPERFEATURES = "gkFeatures";
	private static final String NOTESINIPARAMETERS = "notesiniParameters";
	private static final String CUSTOMERSETTINGS = "customerSettings";
	private static final String DBPATH = "dbPath";
	private static final String ARCHIVEFLAG = "isArchiveDB";
	private static final String ACCPETLANGUAGE = "acceptLangs";
	private static final String LOCALE = "locale";
	private static final String SERVERNAME_INFO = "serverName";
	private static final String NOTESBUILDVERSION = "notesBuildVersion";
	private static final String NOTESBUILDMINORVERSION = "notesBuildMinorVersion";
	private static final String NOTESVERSION = "notesVersion";
	public static final String USERINFO_ATTRNAME = Constants.class.getName() + ".UserInfo";

	private final Map<String, String> gkFeaturesMap;
	private final Map<String, String> notesIniParamMap;
	private final Map<String, String> customerSettingsMap;
	private final String inboxFolderUNID;
	private final String dbPath;
	private final String language;
	private final String notesBuildVersion;
	private final String notesBuildMinorVersion;
	private final String notesVersion;
	private Boolean isArchive = null;
	private final String acceptLangs;

	@SuppressWarnings("serial")
	private UserInfo(final HttpServletRequest request) {
		final String sourceMethod = "<ctor>(HttpServletRequest)";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[] { request });
		}

		final ISaaSSequoiaService saasSequoiaService = SaaSSequoiaServiceFactory.getInstance();
		final String token = saasSequoiaService.getUserIdCacheToken(request);
		if (token == null) {
			throw new NoAccessSignalError(); // NOSONAR
		}

		this.gkFeaturesMap = saasSequoiaService.getBatchGatekeeperFeatures(request);
		this.notesIniParamMap = Maps.filterKeys(saasSequoiaService.getBatchNotesIniParameters(),
				new Predicate<String>() {

					@Override
					public boolean apply(final String key) {
						return !key.startsWith("NO_EXPORT_"); //$NON-NLS-1$
					}
				});
		this.customerSettingsMap = saasSequoiaService.getCustomerSettings(request);

		final String mailFilePath = request.getHeader("Location");

		this.inboxFolderUNID = saasSequoiaService.getInboxFolderUNID(mailFilePath);
		this.dbPath = saasSequoiaService.getMailFilePath();
		this.notesBuildVersion = saasSequoiaService.getNotesBuildVersion();
		this.notesBuildMinorVersion = saasSequoiaService.getNotesBuildMinorVersion();
		this.notesVersion = saasSequoiaService.getNotesVersion();
		// No preferred language lookup for the live mail path
		this.language = StringUtils.equals(this.dbPath, "/livemail") ? null
				: saasSequoiaService.getPreferredLanguage(this.dbPath);
		// Only perform archive checks for .nsf requests with archiving enabled
		final String requestDBPath = request.getContextPath();
		if (StringUtils.endsWith(requestDBPath, ".nsf") && RequestUtil.isArchiveEnabled(request)) {
			this.isArchive = saasSequoiaService.getArchiveDBFlag(requestDBPath);
		}
		
		//Save Accept-Language Header
		acceptLangs = request.getHeader("Accept-Language");

		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, toString());
		}
	}

	public UserInfo(final JsonObject obj) {
		final String sourceMethod = "<ctor>(JsonObject)";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[] { obj });
		}

		Set<Map.Entry<String, JsonElement>> entrySet = obj.getAsJsonObject(GATEKEEPERFEATURES).entrySet();
		Map<String, String> gkFeatures = new HashMap<String, String>();
		for (Map.Entry<String, JsonElement> entry : entrySet) {
			gkFeatures.put(entry.getKey(), entry.getValue().getAsString());
		}
		this.gkFeaturesMap = gkFeatures;

		entrySet = obj.getAsJsonObject(NOTESINIPARAMETERS).entrySet();
		Map<String, String> notesIniParameters = new HashMap<String, String>();
		for (Map.Entry<String, JsonElement> entry : entrySet) {
			notesIniParameters.put(entry.getKey(), entry.getValue().getAsString());
		}
		this.notesIniParamMap = notesIniParameters;

		this.customerSettingsMap = new HashMap<String, String>();
		for (Map.Entry<String, JsonElement> entry : obj.getAsJsonObject(CUSTOMERSETTINGS).entrySet()) {
			this.customerSettingsMap.put(entry.getKey(), entry.getValue().getAsString());
		}
		final JsonElement unid = obj.get("inboxFolderUNID");
		this.inboxFolderUNID = unid.isJsonNull() ? null : unid.getAsString();
		final JsonElement mailFilePath = obj.get(DBPATH);
		this.dbPath = mailFilePath.isJsonNull() ? null : mailFilePath.getAsString();
		this.language = obj.get(LOCALE).getAsString();

		final JsonElement isArchiveDBObj = obj.get(ARCHIVEFLAG);
		if (isArchiveDBObj != null) {
			this.isArchive = "1".equals(isArchiveDBObj.getAsString());
		}
		
		this.acceptLangs = obj.get(ACCPETLANGUAGE).getAsString();

		this.notesBuildVersion = "";
		this.notesBuildMinorVersion = "";
		this.notesVersion = "";
		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, toString());
		}
	}

	public String getLanguage() {
		return this.language;
	}

	public String getNotesBuildVersion() {
		return this.notesBuildVersion;
	}

	public String getNotesBuildMinorVersion() {
		return this.notesBuildMinorVersion;
	}

	public String getNotesVersion() {
		return this.notesVersion;
	}

	public boolean isFeatureEnabled(final String featureName) {
		final String sourceMethod = "isFeatureEnabled";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[] { featureName });
		}

		final boolean result = "1".equals(this.gkFeaturesMap.get(featureName));

		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, result);
		}

		return result;
	}

	public Map<String, Object> getUserDataObj() {
		final String sourceMethod = "getUserDataObj";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod);
		}

		final Map<String, Object> obj = new HashMap<String, Object>();
		obj.put(GATEKEEPERFEATURES, this.gkFeaturesMap);
		obj.put(NOTESINIPARAMETERS, this.notesIniParamMap);
		obj.put(CUSTOMERSETTINGS, this.customerSettingsMap);
		obj.put("inboxFolderUNID", this.inboxFolderUNID);
		obj.put(DBPATH, this.dbPath);
		obj.put(NOTESBUILDVERSION, this.notesBuildVersion);
		obj.put(NOTESBUILDMINORVERSION, this.notesBuildMinorVersion);
		obj.put(NOTESVERSION, this.notesVersion);
		
		if (this.isArchive != null) {
			obj.put(ARCHIVEFLAG, this.isArchive ? "1" : "0");
		}
		obj.put(ACCPETLANGUAGE, this.acceptLangs);
		
		if ("1".equals(this.notesIniParamMap.get("VOP_ENABLE_SERVERNAME_IN_ABOUT"))) {
			obj.put(SERVERNAME_INFO, DominoUtil.getServerCommonName());
		}

		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, obj);
		}

		return obj;
	}

	public Map<String, String> getNotesIniParameterMap() {
		return ImmutableMap.copyOf(notesIniParamMap);
	}

	@Override
	public String toString() {

		return new StringBuffer().append(GATEKEEPERFEATURES).append(":").append(ResponseUtil.toJSONString(this.gkFeaturesMap))
				.append(", ").append(NOTESINIPARAMETERS).append(":").append(ResponseUtil.toJSONString(this.notesIniParamMap))
				.append(", ").append(CUSTOMERSETTINGS).append(":").append(ResponseUtil.toJSONString(this.customerSettingsMap))
				.append(", ").append("inboxFolderUNID").append(":").append(this.inboxFolderUNID).toString();
	}

	public static UserInfo getUserInfo(final HttpServletRequest request) {
		final String sourceMethod = "getUserInfo";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[] { request });
		}

		UserInfo result = (UserInfo) request.getAttribute(USERINFO_ATTRNAME);
		if (result == null) {
			result = new UserInfo(request);
			request.setAttribute(USERINFO_ATTRNAME, result);
		}

		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, result);
		}

		return result;
	}

	@Generated
	public MessageDigest getMD5Digest() throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("MD5");
	}

}
