/*
 * Holds what a meeting call returns to its caller. RequestProcessor.mapResponseProps fills the
 * fields by bean property name from the reply JSON through the ResponseProps subtype, and creds is
 * set when an access token was refreshed. There are getters only, so writers live in this package
 * or in subclasses.
 */
package com.ibm.pim.sequoia.osgi.servlets.domi;

import com.ibm.pim.sequoia.osgi.Sanitizable;
import com.ibm.pim.sequoia.osgi.Unsanitizable;
import com.ibm.pim.sequoia.osgi.VerseToStringStyle;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringSummary;

public class ROResponseProps {

	protected String meetingId;
	protected String meetingURL;
	protected String meetingChairURL;
	/**
	 * ReflectionToStringBuilder renders fields carrying this annotation in the style's summary
	 * form instead of their text, which applies to both password fields.
	 */
	@ToStringSummary
	protected String meetingPassword;
	@ToStringSummary
	protected String meetingPhoneVideoPassword;
	protected String meetingSipAddress;
	protected String confCallInfo;
	protected String OMConfCallSet;
	@Unsanitizable
	protected String meetingJSON;
	@Sanitizable
	protected ROCredProps creds;

	public String getMeetingId() { return meetingId; }
	public String getMeetingURL() { return meetingURL; }
	public String getMeetingChairURL() { return meetingChairURL; }
	public String getMeetingPassword() { return meetingPassword; }
	public String getMeetingPhoneVideoPassword() { return meetingPhoneVideoPassword; }
	public String getMeetingSipAddress() { return meetingSipAddress; }
	public String getConfCallInfo() { return confCallInfo; }
	public String getOMConfCallSet() { return OMConfCallSet; }
	public String getMeetingJSON() { return meetingJSON; }
	public ROCredProps getCreds() { return creds; }

	@Override
	public String toString() {
        return new ReflectionToStringBuilder(this, VerseToStringStyle.VERSE_STYLE).toString();
	}

}
