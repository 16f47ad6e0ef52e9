/*
 * Looks up a sender by the string payload on collation 8 through the inherited lookup. When that
 * fails with NException code 813, it logs the database path and falls back to the plain inetfrom
 * lookup.
 */
package com.ibm.verse.domino.query;

import com.ibm.domino.napi.NException;
import com.ibm.verse.domino.backend.MailSource;

import java.util.logging.Level;
import java.util.logging.Logger;

public class INetPrincipalOrFromQueryTermHandler extends INetFromQueryTermHandler {

	private static final Logger LOGGER = Logger.getLogger(INetPrincipalOrFromQueryTermHandler.class.getName());

	@Override
	public long getMatchingIdTable(MailSource mailSource, QueryParam param) {
		try {
			return super.doGetMatchingIdTable(mailSource, (short) 8, param);
		} catch (Exception e) {
			if (e.getCause() instanceof NException && 813 == ((NException)e.getCause()).getErrorCode()) {
				LOGGER.log(Level.WARNING, "INetPrincipalOrFrom column not available for database " + mailSource.getFilePath());
				// super.getMatchingIdTable runs the same doGetMatchingIdTable with collation 2 and
				// the same param.
				return super.getMatchingIdTable(mailSource, param);
			} else {
				throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
			}
		}
	}

}
