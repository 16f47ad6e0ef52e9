/*
 * Reads notes.ini settings through a Notes session and caches them in a map, re-reading them when
 * the ini file's modification time changes and then passing the new map to registered listeners.
 * The constructor opens a short-lived Notes thread and session to find the folder that holds
 * notes.ini, using the environment field chosen by getNotesIniFolderPathFieldName.
 * getBatchNotesIniParameters copies the cache and asks isNeedUpdateNotesIniParameters whether a
 * re-read is due. If it is, it reads every requested and previously cached key, replaces the cache
 * and notifies each listener.
 */
package com.ibm.pim.sequoia.osgi.servlets.settings;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.ibm.smartcloud.features.ISettingProvider;
import com.ibm.vop.extensibility.IConfigurationChangeListener;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.Session;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractSettingsProviderDomino implements
		ISettingProvider {

	private static final String CLASS_NAME = AbstractSettingsProviderDomino.class.getName();

	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	public static final String NOTES_INI_FILE_NAME = "notes.ini"; //$NON-NLS-1$

	/**
	 * Environment field that holds the notes.ini folder when running on Windows; on other systems
	 * the Directory field is read.
	 */
	protected static final String NOTES_INI_FOLDER_PATH_FIELD_PROGRAM = "NotesProgram"; //$NON-NLS-1$

	protected static final String NOTES_INI_FOLDER_PATH_FIELD_DATA = "Directory"; //$NON-NLS-1$

	/* The notes.ini file on this server. */
	protected final File notesIniFile;

	/* The last modified time of the notes.ini. */
	private long cachedIniLastModifiedTime = 0L;

	/* The last time that the notes.ini file is accessed. */
	private long lastAccessNotesIniTime = 0L;

	// build version
	private String notesBuildVersion;

	// build minor version
	private String notesBuildMinorVersion;

	// Notes version
	private String notesVersion;

	/* The cached notes.ini values in the map. */
	private Map<String, String> notesIniParametersResultMap = Maps
			.newHashMap();

	/* The configuration listeners */
	private List<IConfigurationChangeListener> listeners = new CopyOnWriteArrayList<IConfigurationChangeListener>();

	/**
	 * The Notes work is wrapped between sinitThread and stermThread, and the session is recycled
	 * before the thread is terminated.
	 */
	public AbstractSettingsProviderDomino() throws NotesException {
		Session session = null;
		try {
			NotesThread.sinitThread();
			session = NotesFactory.createSession();

			String notesIniFolderFullPath = session
					.getEnvironmentString(getNotesIniFolderPathFieldName(), true);

			// When the environment field is absent, notesIniFile stays null, and the modification
			// check later treats the file's time as 0.
			if (notesIniFolderFullPath != null) {
				notesIniFile = new File(notesIniFolderFullPath + File.separator
						+ NOTES_INI_FILE_NAME);
			} else {
				notesIniFile = null;
			}
		} finally {
			// A NotesException during cleanup is only logged, so it does not replace an exception
			// thrown while reading the environment.
			try {
				if (session != null) {
					session.recycle();
				}
				NotesThread.stermThread();
			} catch (NotesException ne) {
				if (LOGGER.isLoggable(Level.WARNING)) {
					LOGGER.log(Level.WARNING, ne.getMessage(), ne);
				}
			}
		}
	}

	/**
	 * os.name is matched case-insensitively, so "Windows" gives NotesProgram and "Linux" gives
	 * Directory. If reading the property throws SecurityException, the warning is logged and
	 * Directory is kept.
	 */
	protected String getNotesIniFolderPathFieldName() {
		final String methodName = "getNotesIniFolderPathFieldName"; //$NON-NLS-1$

		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.entering(CLASS_NAME, "getNotesIniFolderPathFieldName");
		}

		String fieldName = NOTES_INI_FOLDER_PATH_FIELD_DATA;

		try {
			String osName = System.getProperty("os.name"); //$NON-NLS-1$
			if (!StringUtils.isBlank(osName)
					&& StringUtils.containsIgnoreCase(osName, "Windows")) { //$NON-NLS-1$
				fieldName = NOTES_INI_FOLDER_PATH_FIELD_PROGRAM;
			}
		} catch (SecurityException e) {
			if (LOGGER.isLoggable(Level.WARNING)) {
				LOGGER.logp(Level.WARNING, CLASS_NAME, "getNotesIniFolderPathFieldName", //$NON-NLS-1$
						"Fail to check system os name!", e); //$NON-NLS-1$
			}
		}

		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.exiting(CLASS_NAME, "getNotesIniFolderPathFieldName", fieldName);
		}

		return fieldName;
	}

	/**
	 * Any requested key missing from the cache forces an update at once, whatever the 15-second
	 * window says. Otherwise the file is checked at most once per window, and an update is needed
	 * when the cache is empty or the file's modification time differs from the cached one.
	 */
	protected boolean isNeedUpdateNotesIniParameters(
			Collection<String> notesIniParameters) {
		String sourceMethod = "isNeedUpdateNotesIniParameters"; //$NON-NLS-1$

		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod,
					new Object[] { notesIniParameters });
		}

		long notesIniLastModified = 0L;
		boolean bNeedUpdate = false;
		boolean bCheckIniLastModified = false;
		for (String gkFeatureName : notesIniParameters) {
			if (!notesIniParametersResultMap.containsKey(gkFeatureName)) {
				return true;
			}
		}

		/*
		 * check if we need to check last modified of notes.ini. Cache time is
		 * 15 seconds.
		 */
		synchronized (SCNSettingsProvider.class) {
			long currentTime = System.currentTimeMillis();
			// lastAccessNotesIniTime starts at 0, so the first call always checks. After a check
			// at time t, the next one happens only once more than 15000 ms have passed; a call at
			// exactly t+15000 does not check.
			if (currentTime - lastAccessNotesIniTime > 15000) {
				bCheckIniLastModified = true;
				lastAccessNotesIniTime = currentTime;
			}
		}

		/* check last modified date of notes.ini. */
		if (bCheckIniLastModified) {
			// A null or missing file gives a modification time of 0. The cached time is stored
			// here, before the caller re-reads the values.
			if ((notesIniFile != null) && notesIniFile.exists()) {
				notesIniLastModified = notesIniFile.lastModified();
			}
			if ((notesIniParametersResultMap.size() == 0)
					|| (cachedIniLastModifiedTime != notesIniLastModified)) {
				bNeedUpdate = true;
				cachedIniLastModifiedTime = notesIniLastModified;
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, bNeedUpdate);
		}

		return bNeedUpdate;
	}

	/**
	 * The result always starts as a copy of the cache, so it can hold keys that were not asked
	 * for. A null or empty collection returns only that copy, with no Notes call.
	 */
	@Override
	public Map<String, String> getBatchNotesIniParameters(
			Collection<String> notesIniParameters) {
		String sourceMethod = "getBatchNotesIniParameters"; //$NON-NLS-1$

		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod,
					new Object[] { notesIniParameters });
		}

		Map<String, String> returnNotesIniParametersMap = Maps
				.newHashMap(notesIniParametersResultMap);

		/* check if we need to check notes.ini */
		if ((notesIniParameters != null) && (notesIniParameters.size() > 0)
				&& isNeedUpdateNotesIniParameters(notesIniParameters)) {

			Session session = null;
			try {
				NotesThread.sinitThread();
				session = NotesFactory.createSession();
				String value;

				// The union also refreshes keys cached by earlier calls, so after a change in
				// notes.ini no cached value stays stale.
				Set<String> allParameters = Sets.newHashSet();
				allParameters.addAll(notesIniParameters);
				allParameters.addAll(notesIniParametersResultMap.keySet());

				for (String paraName : allParameters) {
					// Null and empty names are skipped and never reach getEnvironmentString.
					if (!Strings.isNullOrEmpty(paraName)) {
						value = session.getEnvironmentString(paraName, true);
						if (LOGGER.isLoggable(Level.CONFIG)) {
							LOGGER.logp(Level.CONFIG, CLASS_NAME, sourceMethod,
								"ini value pair: " + paraName + " = " + value); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						}
						returnNotesIniParametersMap.put(paraName, value);
					}
				}

				// From here on the returned map and the cache are the same object.
				notesIniParametersResultMap = returnNotesIniParametersMap;

				if (LOGGER.isLoggable(Level.CONFIG)) {
 				   LOGGER.logp(Level.CONFIG, CLASS_NAME, sourceMethod,
					   "Begin to notify listeners for configuration changes. "); //$NON-NLS-1$
				}
				// Listeners receive the cache map itself. CopyOnWriteArrayList iterates a
				// snapshot, so a listener added during notification is not called this round.
				Iterator<IConfigurationChangeListener> it = listeners.iterator();
				while (it.hasNext()) {
					IConfigurationChangeListener listener = it.next();
					listener.configurationChanged(notesIniParametersResultMap);
				}
				if (LOGGER.isLoggable(Level.CONFIG)) {
				   LOGGER.logp(Level.CONFIG, CLASS_NAME, sourceMethod,
					   "Finish notifying listeners for configuration changes. "); //$NON-NLS-1$
				}

			} catch (Exception e) {
				if (LOGGER.isLoggable(Level.SEVERE)) {
					LOGGER.log(Level.SEVERE, e.getMessage(), e);
				}
			} finally {
				try {
					if (session != null) {
						session.recycle();
					}
					NotesThread.stermThread();
				} catch (Exception e) {
					if (LOGGER.isLoggable(Level.WARNING)) {
						LOGGER.log(Level.WARNING, e.getMessage(), e);
					}
				}
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod,
					returnNotesIniParametersMap);
		}

		return returnNotesIniParametersMap;
	}

	@Override
	public String getMailFilePath() {
		return "/livemail";
	}

	public File getNotesIniFile() {
		return notesIniFile;
	}

	public long getCachedIniLastModifiedTime() {
		return cachedIniLastModifiedTime;
	}

	public long getLastAccessNotesIniTime() {
		return lastAccessNotesIniTime;
	}

	/**
	 * Returns the map the provider uses as its cache, not a copy.
	 */
	public Map<String, String> getNotesIniParametersResultMap() {
		return notesIniParametersResultMap;
	}

	/**
	 * Null is ignored. The same listener added twice is notified twice.
	 */
	public void addListener(IConfigurationChangeListener configurationChangeListener) {
		if (configurationChangeListener != null) {
		   this.listeners.add(configurationChangeListener);
		}
	}

	@Override
	public String getNotesBuildVersion() {
		return notesBuildVersion;
	}

	@Override
	public String getNotesBuildMinorVersion() {
		return notesBuildMinorVersion;
	}

	@Override
	public String getNotesVersion() {
		return notesVersion;
	}

}
