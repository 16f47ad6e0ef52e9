/*
 * Loads a fixed set of notes.ini settings into a cached, immutable map, reloads it at most once
 * per 15-second window, and hands each reloaded map to registered listeners. Each call to
 * getBatchNotesIniParameters copies the cached map and opens a Notes session on the calling
 * thread. It reloads only when that copy is empty or the interval has passed, and the subclass
 * hook calculateRequiredServerUrlsAndPath can add or rewrite derived keys before the new map is
 * published. Listeners are called on every reload, whether or not any value changed. The cached
 * map is always swapped whole, never edited, and the reload timestamp is guarded by the instance
 * lock.
 */
package com.ibm.domino.attachservice.servlets.service;

import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.threads.IConfigurationChangeListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.Session;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.osgi.util.NLS;

/**
 * Implements {@link ISequoiaConfigService}.
 */
public abstract class AbstractSequoiaConfigService implements ISequoiaConfigService {

	private static final String clazz = AbstractSequoiaConfigService.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);

	/**
	 * Only these keys are read from notes.ini; a key declared in the interface but absent here
	 * never reaches the map.
	 */
	public final String[] notesIniParametersNames = 
		{
			LLN2_BSSUISERVER_URL,
			MAILSERVICE_URL,
			Connections_Files_URL,
			Docs_Viewers_URL,
			ATTACHSERVICE_UPLOADINGFILE_TIMEOUT,
			ATTACHSERVICE_THREADPOOL_SIZE,
			ATTACHSERVICE_THREADWAITINGQUEUE_SIZE,
			ATTACHSERVICE_LEASTMEMORY_SIZE,
			ATTACHSERVICE_STOP_SEND_REQUEST_INTERVAL,
			ATTACHSERVICE_MAX_CONNECTION_SIZE,
			ATTACHSERVICE_MAX_CONNECTION_SIZE_PER_ROUTE,
			ATTACHSERVICE_SOCKET_TIMEOUT,
			ATTACHSERVICE_CONNECTION_TIMEOUT,
			ATTACHSERVICE_CONNECTION_POOL_TIMEOUT,
			ATTACHSERVICE_EXPECTCONTINUE_VIEWER,
			ATTACHSERVICE_EXPECTCONTINUE_TIMEOUT,
			ATTACHSERVICE_DOWNLOAD_MAX_CONCURRENT,
			ATTACHSERVICE_DOWNLOAD_MAX_TIMEOUT_PERMIT,
			ATTACHSERVICE_DOWNLOAD_COMPRESS_LEVEL,
			VOP_ATTACHSERVICE_ENABLE_UPLOADFILE,
			VOP_ATTACHSERVICE_ENABLE_PREVIEWFILE,
			VOP_ATTACHSERVICE_ENABLE_DOWNLOADFILE,
			VOP_LLN2_BSSUISERVER_URL,
			ATTACHSERVICE_VIEWER_UPLOAD_PATH,
			INOTES_WA_FILES_SERVER,
			INOTES_WA_DOCS_SERVER,
			INOTE_WA_SECURITY_NONCECHECK
		};

	/**
	 * Volatile so a reader sees either the old or the new unmodifiable map in full after the swap.
	 */
	private volatile Map<String, String> notesIniParametersMap = new HashMap<String, String>();
	/**
	 * Zero until the first timed check, so the first check after startup always reports a reload
	 * as due.
	 */
	private long lastAccessNotesIniTime = 0;
	/**
	 * Iteration works on a snapshot, so a listener added during notification is not called in that
	 * round.
	 */
	private List<IConfigurationChangeListener> listeners = new CopyOnWriteArrayList<IConfigurationChangeListener>();

	/*
	 *  Overridden by subclasses that have fields computed from notes.ini
	 */
	protected void calculateRequiredServerUrlsAndPath( Map<String, String> settings ) {}

	@Override
	public Map<String, String> getBatchNotesIniParameters() {

		final String methodName = "getBatchNotesIniParameters";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName);
		}

		Session session = null;

		// Return the current value if we're not yet due for refresh
		Map<String, String> returnNotesIniParametersMap = new HashMap<String, String>(notesIniParametersMap);

		// sinitThread here is paired with stermThread in the finally block, so the Notes thread is
		// released even when reading fails.
		try {
			// Required for accessing notes.ini
			NotesThread.sinitThread();
			session = NotesFactory.createSession();

			// On the first call the map is empty, so the reload runs without touching the
			// timestamp; the next call then sees now minus 0 above 15000 and reloads again,
			// setting the timestamp. If every key is blank, the map stays empty and every call
			// reloads.
			if (returnNotesIniParametersMap.size() == 0 
					|| isNeedUpdateNotesIniParameters()) {

				for (int i = 0; i < notesIniParametersNames.length; i++){
					String key = notesIniParametersNames[i];
					String notesIniParaValue = session.getEnvironmentString(key, true);
					if (logger.isLoggable(Level.CONFIG)) {
						logger.logp(Level.CONFIG, clazz, methodName, "ini value pair: " + key + " = " + notesIniParaValue);
					}
					
					// Removing blank values makes a setting cleared in notes.ini disappear from
					// the map instead of keeping its old value.
					if (!StringUtils.isBlank(notesIniParaValue)){
						returnNotesIniParametersMap.put(key, notesIniParaValue);
					}else{
						returnNotesIniParametersMap.remove(key);
					}
				}
				// The hook runs before the swap so derived keys are part of the same snapshot that
				// listeners receive.
				calculateRequiredServerUrlsAndPath( returnNotesIniParametersMap );

				notesIniParametersMap = Collections.unmodifiableMap(returnNotesIniParametersMap);

				if (logger.isLoggable(Level.CONFIG)) {
					logger.logp(Level.CONFIG, clazz, methodName, "Begin to notify listeners for configuration changes. ");
				}
				// Notify listeners, Trigger callback to these listeners.
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					// Listeners get the published unmodifiable map, not the local copy.
					IConfigurationChangeListener listener = (IConfigurationChangeListener) iterator.next();
					listener.configurationChanged(notesIniParametersMap);
				}
				if (logger.isLoggable(Level.CONFIG)) {
					logger.logp(Level.CONFIG, clazz, methodName, "Finish notifying listeners for configuration changes. ");
				}

			}

		} catch (Exception e) {
			// An exception before the swap leaves the shared map unchanged, though the returned
			// copy may already hold some newly read values.
			if (logger.isLoggable(Level.WARNING)) {
				logger.logp(Level.WARNING, clazz, methodName, Messages.NLS_FailedToReadIniSettings, e);
			}
		} finally {
			if (session != null)
				try {
					session.recycle();
				} catch (Exception e) {
					if (logger.isLoggable(Level.WARNING)) {
						String msg = NLS.bind(Messages.NLS_FailedToCleanNotesObject, session);
						logger.logp(Level.WARNING, clazz, methodName, msg, e);
					}
				}
			NotesThread.stermThread();
		}
		Map<String, String> result = Collections.unmodifiableMap(returnNotesIniParametersMap);
		if (isTraceLogging) {
			logger.exiting(clazz, methodName, result);		
		}		
		return result;

	}


	

	/**
	 * Only one caller per window gets true, because the check and the timestamp update happen
	 * together under the lock.
	 */
	private boolean isNeedUpdateNotesIniParameters() {
		final String methodName = "isNeedUpdateNotesIniParameters";
		final boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, methodName);
		}
		// Every 15s, we re-find notes.ini parameters.
		final long TIME_INTERVAL = 15000L;
		boolean bNeedUpdate = false;
		// Synchronize due to sharing of lastAccessNotesIniTime
		synchronized (this) {
			long currentTime = System.currentTimeMillis();

			// With a last access of 100000 ms, a time of 115001 gives 15001 > 15000 and triggers a
			// reload; 115000 does not.
			if (currentTime - lastAccessNotesIniTime > TIME_INTERVAL){
				bNeedUpdate = true;
				lastAccessNotesIniTime = currentTime;
			}
		}

		if (isTraceLogging) {
			logger.exiting(clazz, methodName, bNeedUpdate);
		}
		return bNeedUpdate;
	}
	
	

	@Override
	public void addConfigurationChangeListener(
			IConfigurationChangeListener listener) {
		final String methodName ="addConfigurationChangeListener";
		final boolean isTracingEnabled = logger.isLoggable(Level.FINER);
		if (isTracingEnabled) {
			logger.entering(clazz, methodName, new Object[] { listener });
		}
		if (logger.isLoggable(Level.CONFIG)) {
			logger.logp(Level.CONFIG, clazz, methodName, "Add configuration change listner " + listener);
		}

		// There is no duplicate check, so a listener added twice is called twice per reload.
		listeners.add(listener);

		if (isTracingEnabled) {
			logger.exiting(clazz, methodName);
		}

	}

	/**
	 * Abstracted out operation to resuse in subclasses
	 * @param url  string to extract URL from
	 * @return   the original URL, if valid; null, otherwise
	 */
	protected URL getBSSUrl(String url) {
		URL bssUrl = null;

		if (url != null) {

			try {
				// A malformed string is logged and yields null, the same result as a null input.
				bssUrl = new URL(url);
			} catch (MalformedURLException e) {

				if (logger.isLoggable(Level.WARNING)) {
					String msg = NLS.bind(Messages.NLS_InvalidURL, url);
					logger.logp(Level.WARNING, clazz, "getBSSUrl", msg);
				}
			}	
		}
		return bssUrl;
	}
}
