/*
 * Supplies on-premises settings: every feature check returns false and no rollout range is given,
 * while the mail path, user, language, archive flag and versions are read from live Notes
 * sessions. getMailFilePath looks up the effective user's mail file in the directory and
 * normalizes it to a path with a leading slash and ".nsf". getPreferredLanguage and
 * getArchiveDBFlag accept that path, strip the slash, open the database and read a profile
 * document. Notes errors are logged and become null or false results instead of exceptions.
 */
package com.ibm.pim.sequoia.osgi.servlets.settings;

import com.hcl.pim.util.DominoUtil;
import com.ibm.domino.osgi.core.context.ContextInfo;
import com.ibm.smartcloud.features.impl.RolloutRange;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.Database;
import lotus.domino.Directory;
import lotus.domino.DirectoryNavigator;
import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.Session;

public class OnPremSettingsProvider extends AbstractSettingsProviderDomino {
	private static final String CLASS_NAME = OnPremSettingsProvider.class.getName();

	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	public OnPremSettingsProvider() throws NotesException {
		super();

	}

	/**
	 * This method and the next three feature checks return false for any argument.
	 */
	@Override
	public boolean isFeatureEnabledByGateKeeper(String featureName,
			long fileDocIDLower, long fileDocIDUpper) {
		return false;
	}

	@Override
	public boolean isFeatureEnabledByServer(String featureName) {
		return false;
	}

	@Override
	public boolean isFeatureByProgressiveRollout(String featureName) {
		return false;
	}

	@Override
	public boolean isFeatureByServer(String featureName) {
		return false;
	}

	@Override
	public RolloutRange getProgressiveRolloutRange(String featureName) {
		return null;
	}

	/**
	 * Uses the user session from ContextInfo, not DominoUtil. Returns null when the directory has
	 * no match, the mailfile item is empty, or a NotesException occurs.
	 */
	@Override
	public String getMailFilePath() {
		final String sourceMethod = "getMailFilePath";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		String ret = null;
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod,
					"Looking up mail file path for the first time.");
		}
		// Use user's identity, this is by default since OSGi is running in
		// user's context.
		Session session = ContextInfo.getUserSession();
		Directory dir = null;
		DirectoryNavigator dnav = null;
		try {
			String user = getUserId(session);
			if (isTraceLogging) {
				LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod,
						"Looking for mail file path for user {0}",
						new Object[] { user });
			}
			// Look up the effective user name rather than session.getUserName().
			// "($Users)" is a view, not an alias.
			dir = session.getDirectory("");
			// Searches the ($Users) view for the user and returns only the mailfile item; only the
			// first match's first value is used.
			dnav = dir.lookupNames("($Users)", user, "mailfile");
			if (dnav.findFirstMatch()) {
				Vector<?> item = dnav.getFirstItemValue();
				if (item.size() > 0) {
					ret = item.get(0).toString().replace('\\', '/');
					if (!ret.startsWith("/")) {
						ret = '/' + ret;
					}
					if (!ret.toLowerCase().endsWith(".nsf")) {
						ret += ".nsf";
					}
				}
			}
		} catch (NotesException ne) {
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, ne.getMessage(), ne);
			}
		} finally {
			// The navigator is recycled before the directory it came from.
			try {
				if (dnav != null) {
					dnav.recycle();
				}
				if (dir != null) {
					dir.recycle();
				}
			} catch (NotesException ne) {
				if (LOGGER.isLoggable(Level.WARNING)) {
					LOGGER.log(Level.WARNING, ne.getMessage(), ne);
				}
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, ret);
		}
		return ret;
	}

	/**
	 * Unlike the base class, which returns a stored field, the value is computed on every call
	 * from a formula.
	 */
	@Override
	public String getNotesBuildVersion() {
		final String sourceMethod = "getNotesBuildVersion";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		String ret = getVersionInfoFromSession("@Version");
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, ret);
		}
		return ret;
	}

	/**
	 * Evaluates the formula in the DominoUtil session and returns the string form of the first
	 * result element. A NotesException gives null.
	 */
	private String getVersionInfoFromSession(String expression) {
		final String sourceMethod = "getVersionInfoFromSession";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		String ret = null;
		Session session = DominoUtil.getSession();
		try {
			Vector atVersion = session.evaluate(expression);
			Object version = atVersion.get(0);
			ret = version.toString();
		} catch (NotesException ne) {
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, ne.getMessage(), ne);
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, ret);
		}
		return ret;
	}

	@Override
	public String getNotesBuildMinorVersion() {
		final String sourceMethod = "getNotesBuildMinorVersion";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		String ret = getVersionInfoFromSession("@Version(1)");
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, ret);
		}
		return ret;
	}

	/**
	 * The version string is trimmed; a NotesException gives null.
	 */
	@Override
	public String getNotesVersion() {
		final String sourceMethod = "getNotesVersion";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		String ret = null;
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod,
					"Returning the Domino version.");
		}
		Session session = DominoUtil.getSession();
		try {
			ret = session.getNotesVersion().trim();
		} catch (NotesException ne) {
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, ne.getMessage(), ne);
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, ret);
		}
		return ret;
	}

	/**
	 * A null session falls back to the ContextInfo user session. The name "Anonymous" is mapped to
	 * null, so callers cannot tell an anonymous user from a failed lookup.
	 */
	public String getUserId(Session session) {
		final String sourceMethod = "getUserId"; // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		if (session == null) {
			session = ContextInfo.getUserSession();
		}
		String ret = null;
		try {
			ret = session.getEffectiveUserName();
			if ("Anonymous".equals(ret)) {
				ret = null;
			}
		} catch (NotesException ne) {
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.log(Level.SEVERE, ne.getMessage(), ne);
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, ret);
		}
		return ret;
	}

	/**
	 * mailFilePath must not be null. One leading slash is removed, so "/mail/user1.nsf" opens
	 * "mail/user1.nsf". An empty DisplayLanguage item, a null database or a NotesException gives
	 * null.
	 */
	public String getPreferredLanguage(String mailFilePath) {
		final String sourceMethod = "getPreferredLanguage";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {mailFilePath});
		}

		String relativeMailFilePath = mailFilePath.startsWith("/") ? mailFilePath.substring(1) : mailFilePath;
 		Database db = null;
		Document doc = null;

		String language = null;
		try {
			Session session = ContextInfo.getUserSession();
			// The false argument asks getDatabase not to create a database that does not exist.
			db = session.getDatabase(null, relativeMailFilePath, false);
  		    if (db != null) {
			   doc = db.getProfileDocument("inotesprofile", null);
			   language = doc.getItemValueString("DisplayLanguage");
			   if ("".equals(language)) {
				   language = null;
			   }
		   } 
  		} catch (NotesException ne) {
			LOGGER.log(Level.WARNING, ne.getMessage(), ne);
  		} finally {
			try {
  			   if (doc != null) {doc.recycle();}
			   if (db != null) {db.recycle();}
			} catch (NotesException ne) {
			    LOGGER.log(Level.WARNING, ne.getMessage(), ne);
			}

			// Tracing the exit in finally logs it on both the success path and the error path.
			if (isTraceLogging) {
				LOGGER.exiting(CLASS_NAME, sourceMethod, language);
			}
		}

		return language;
	}
	
	/**
	 * Returns true only when the ArchiveDatabase item is exactly "1". A missing database, an empty
	 * item or a NotesException leaves the flag null, which gives false.
	 */
	public boolean getArchiveDBFlag(String mailFilePath) {
		final String sourceMethod = "getArchiveDBFlag";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {mailFilePath});
		}

		String relativeMailFilePath = mailFilePath.startsWith("/") ? mailFilePath.substring(1) : mailFilePath;
 		Database db = null;
		Document doc = null;

		String archiveDBFlag = null;
		try {
			Session session = ContextInfo.getUserSession();
			db = session.getDatabase(null, relativeMailFilePath, false);
  		    if (db != null) {
			   doc = db.getProfileDocument("archive database profile", null);
			   archiveDBFlag = doc.getItemValueString("ArchiveDatabase");
		    } 
  		} catch (NotesException ne) {
			LOGGER.log(Level.WARNING, ne.getMessage(), ne);
  		} finally {
			try {
  			   if (doc != null) {doc.recycle();}
			   if (db != null) {db.recycle();}
			} catch (NotesException ne) {
			    LOGGER.log(Level.WARNING, ne.getMessage(), ne);
			}

			if (isTraceLogging) {
				LOGGER.exiting(CLASS_NAME, sourceMethod, archiveDBFlag);
			}
		}

		return "1".equals(archiveDBFlag);
	}
}
