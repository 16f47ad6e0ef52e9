package com.ibm.pim.sequoia.osgi.domino;

import com.hcl.pim.util.DominoUtil;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.ACL;
import lotus.domino.Database;
import lotus.domino.Name;
import lotus.domino.NotesException;
import lotus.domino.Session;

import org.apache.commons.lang3.StringUtils;

/**
 * Delegate to write to Domino database on admin server.
 * 
 */
public abstract class AdminDbUpdater {
	static final String CLASS_NAME = AdminDbUpdater.class.getName();
	static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * Implement this method to write to database
	 * 
	 * @param db
	 *            Database context
	 * @throws NotesException
	 * @throws IOException
	 */
	protected abstract void write(Database db) throws NotesException, IOException;

	/**
	 * Write to database on admin server
	 * 
	 * @param session
	 *            Domino session
	 * @param dbName
	 *            NSF database file name, e.g. "names.nsf"
	 * @throws NotesException
	 * @throws IOException
	 */
	public void writeUpdates(Session session, String dbName) throws NotesException, IOException {
		writeUpdates(session, dbName, this);
	}

	/**
	 * Write to database on admin server
	 * 
	 * @param session
	 *            Domino session
	 * @param dbName
	 *            NSF database file name, e.g. "names.nsf"
	 * @param instance
	 *            Delegate to write updates
	 * @throws NotesException
	 * @throws IOException
	 */
	private static void writeUpdates(Session session, String dbName, AdminDbUpdater instance)
		throws NotesException, IOException {
		String sourceMethod = "writePhotoUrl";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { session, dbName, instance });
		}

		/**
		 * Try to write, first on admin server, then on local server
		 */
		Database localDb = null;
		Database adminDb = null;
		ACL acl = null;
		Name localServerNameObj = session.createName(session.getServerName());
		Name adminServerNameObj = null;
		// Canonical form lets abbreviated and canonical spellings of the same server compare
		// equal.
		String localServer = localServerNameObj.getCanonical();
		try {
			// A null server selects the local server.
			localDb = session.getDatabase(null, dbName);
			acl = localDb.getACL();
			String adminServer = acl.getAdministrationServer();
			// With no administration server in the ACL, the write goes straight to the local copy.
			if (!StringUtils.isEmpty(adminServer)) {
				adminServerNameObj = session.createName(adminServer);
				adminServer = adminServerNameObj.getCanonical();
				if (isTraceLogging) {
					LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod,
						"db name = " + dbName + ", admin server = " + adminServer + ", local server = " + localServer);
				}
				if (!adminServer.equals(localServer)) {
					/**
					 * Found valid admin server name that is not local
					 * server
					 * 
					 */
					try {
						if (isTraceLogging) {
							LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod,
								"Updating " + dbName + " on admin server " + adminServer);
						}
						adminDb = session.getDatabase(adminServer, dbName);
						if (adminDb != null) {
							/**
							 * Found database on admin server
							 * 
							 */
							instance.write(adminDb);
							if (isTraceLogging) {
								LOGGER.exiting(CLASS_NAME, sourceMethod,
									"Updated " + dbName + " on admin server " + adminServer);
							}
							// A successful admin write skips the local write. The finally block
							// still recycles everything.
							return;
						}
						if (isTraceLogging) {
							LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod,
								dbName + " not available on admin server " + adminServer);
						}
					} catch (NotesException | IOException ex) {
						if (LOGGER.isLoggable(Level.WARNING)) {
							LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod,
								"Failed to update " + dbName + " on admin server " + adminServer, ex);
						}
					}
				}
			}
			// Only failures of this local write, or of the lookups above, reach the caller.
			instance.write(localDb);
			if (isTraceLogging) {
				LOGGER.exiting(CLASS_NAME, sourceMethod, "Updated " + dbName + " on local server " + localServer);
			}
		} catch (NotesException | IOException ex) {
			if (LOGGER.isLoggable(Level.WARNING)) {
				LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod,
					"Failed to update " + dbName + " on local server " + localServer, ex);
			}
			throw ex;
		} finally {
			// Every Domino handle acquired here is recycled on success, on the early return and on
			// failure.
			DominoUtil.recycleQuietly(localDb);
			DominoUtil.recycleQuietly(adminDb);
			DominoUtil.recycleQuietly(acl);
			DominoUtil.recycleQuietly(localServerNameObj);
			DominoUtil.recycleQuietly(adminServerNameObj);
		}
	}
}
