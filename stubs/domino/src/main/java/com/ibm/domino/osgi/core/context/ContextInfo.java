/*
 * Stand-in for the mail server's OSGi web container request context: the session of the user of
 * the current request and the database the request names. The host (stubs/mailhost) sets both
 * for each request.
 */
package com.ibm.domino.osgi.core.context;

import lotus.domino.Database;
import lotus.domino.Session;

public class ContextInfo {

	private static final ThreadLocal<Session> SESSION = new ThreadLocal<>();
	private static final ThreadLocal<Database> DATABASE = new ThreadLocal<>();

	public static Session getUserSession() {
		return SESSION.get();
	}

	public static Database getUserDatabase() {
		return DATABASE.get();
	}

	/** Sets (or, with nulls, clears) the context of the current request thread. */
	public static void setUserContext(Session session, Database database) {
		SESSION.set(session);
		DATABASE.set(database);
	}
}
