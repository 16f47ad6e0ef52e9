/*
 * Matches the "inetprincipalorfrom" payload key within a maildate range, trying collation 8 first.
 * If that lookup fails with NException code 813, it logs a warning and repeats the same lookup on
 * collation 2.
 */
package com.ibm.verse.domino.query;

import com.ibm.domino.napi.NException;
import com.ibm.verse.domino.backend.MailSource;

import java.util.logging.Level;
import java.util.logging.Logger;

public class INetPrincipalOrFromAndMailDateQueryTermHandler extends INetFromAndMailDateQueryTermHandler {

	private static final Logger LOGGER = Logger.getLogger(INetPrincipalOrFromAndMailDateQueryTermHandler.class.getName());

	@Override
	public long getMatchingIdTable(MailSource mailSource, QueryParam param) {
		try {
			return super.doGetMatchingIdTable(mailSource, (short) 8, "inetprincipalorfrom", param);
		} catch (Exception e) {
			// Code 813 is only checked as the cause of the thrown exception; the retry still reads
			// the "inetprincipalorfrom" key, only the collation changes.
			if (e.getCause() instanceof NException && 813 == ((NException)e.getCause()).getErrorCode()) {
				LOGGER.log(Level.WARNING, "INetPrincipalOrFrom column not available for database " + mailSource.getFilePath());
				return super.doGetMatchingIdTable(mailSource, (short) 2, "inetprincipalorfrom", param);
			} else {
				// Any other failure is rethrown: runtime exceptions unchanged, anything else
				// wrapped.
				throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
			}
		}
	}

}
