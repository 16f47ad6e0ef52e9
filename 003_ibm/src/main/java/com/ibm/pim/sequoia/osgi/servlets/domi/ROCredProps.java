package com.ibm.pim.sequoia.osgi.servlets.domi;

import com.ibm.pim.sequoia.osgi.VerseToStringStyle;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringSummary;

/**
 * OAuth tokens of a meeting service, read-only; the tokens are summarized, not printed, by
 * toString.
 */
public class ROCredProps {

	/**
	 * Marked for summary, so toString shows a summary in place of the token.
	 */
	@ToStringSummary
	protected String access_token;
	@ToStringSummary
	protected String refresh_token;

	public String getAccess_token() { return access_token; }
	public String getRefresh_token() { return refresh_token; }

	@Override
	public String toString() {
		// Reflection reads fields up the class chain, so a CredProps prints the same way.
		return new ReflectionToStringBuilder(this, VerseToStringStyle.VERSE_STYLE).toString();
	}

}
