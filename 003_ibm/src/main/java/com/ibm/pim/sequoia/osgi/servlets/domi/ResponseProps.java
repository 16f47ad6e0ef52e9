/*
 * Adds setters for the inherited meeting fields and credentials, so a processor can fill in a
 * reply after a request. Each setter stores the reference it is given, with no check for null or
 * empty values.
 */
package com.ibm.pim.sequoia.osgi.servlets.domi;

public class ResponseProps extends ROResponseProps {

	public void setMeetingId(String val) {
		meetingId = val;
	}

	public void setMeetingURL(String val) {
		meetingURL = val;
	}

	public void setMeetingChairURL(String val) {
		meetingChairURL = val;
	}

	public void setMeetingPassword(String val) {
		meetingPassword = val;
	}

	public void setMeetingPhoneVideoPassword(String val) {
		meetingPhoneVideoPassword = val;
	}

	public void setMeetingSipAddress(String val) {
		meetingSipAddress = val;
	}

	public void setConfCallInfo(String val) {
		confCallInfo = val;
	}

	public void setOMConfCallSet(String val) {
		OMConfCallSet = val;
	}

	public void setMeetingJSON(String val) {
		meetingJSON = val;
	}

	public void setCreds(ROCredProps val) {
		creds = val;
	}

}
