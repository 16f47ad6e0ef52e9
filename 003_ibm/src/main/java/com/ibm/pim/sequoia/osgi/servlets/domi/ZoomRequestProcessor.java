/*
 * Drives Zoom meeting create, update and delete through the inherited sendDomiRequest with the
 * refresh name "dominoZoomRefresh". Create posts to the signed-in user's meetings collection.
 * Update and delete address one meeting under a separate base URL, and the id first passes through
 * fixupMeetingId, which rewrites an id written in scientific notation as plain digits. Only create
 * maps reply fields: update uses PATCH with the same body and a null mapper, and delete sends no
 * body.
 */
package com.ibm.pim.sequoia.osgi.servlets.domi;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;

public class ZoomRequestProcessor extends RequestProcessor {
	private static final String CLASS_NAME = ZoomRequestProcessor.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * Create goes under users/me, while update and delete use the top-level meetings path below.
	 * The two base URLs are not interchangeable.
	 */
	private static final String CREATE_MEETING_URL = "https://api.zoom.us/v2/users/me/meetings";
	private static final String UPDATE_MEETING_URL = "https://api.zoom.us/v2/meetings";
	/**
	 * Query flags sent on delete, setting both reminder options to false.
	 */
	private static final String DELETE_ARGS = "?schedule_for_reminder=false&cancel_meeting_reminder=false";

	/**
	 * Keys are ResponseProps field names and values are reply fields. The confCallInfo value holds
	 * a slash, joining two reply keys rather than naming one field.
	 */
	private static final ImmutableMap<String, String> JSON_RESP_PROPS_MAPPER = ImmutableMap.<String, String>builder()
			.put("meetingId", "id")
			.put("meetingChairURL", "start_url")
			.put("meetingURL", "join_url")
			.put("meetingPassword", "password")
			.put("confCallInfo", "settings/global_dial_in_numbers")
			.build();

	// Simple regex to match scientific notation numbers.
	private static final Pattern EXPNUM_PAT = Pattern.compile("[+-]?[0-9]+\\.[0-9]+[eE][+-]?[0-9]+");

	public ZoomRequestProcessor(CloseableHttpClient httpClient) {
		super(httpClient);
	}

	private String composeRequestJSON(RORequestProps rorp) {
		final String sourceMethod = "composeRequestJSON";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { rorp });
		}

		Gson json = new Gson();
		// A HashMap gives no fixed key order. Gson drops null values by default, so an absent
		// agenda or subject is left out of the body.
		Map<String, Object> reqObj = new HashMap<>();
		reqObj.put("start_time", rorp.getStartTime());
		// Zoom takes a duration instead of an end time, so getTimeDiff() is sent here in place of
		// the end.
		reqObj.put("duration", rorp.getTimeDiff());
		reqObj.put("topic", rorp.getSubject());
		reqObj.put("agenda", rorp.getAgenda());
		// type 2 is a scheduled meeting
		reqObj.put("type", 2);

		String retVal = json.toJson(reqObj);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, retVal);
		}
		return retVal;
	}

	public ROResponseProps createMeeting(RORequestProps rorp, ResponseFuture rf) throws IOException {
		final String sourceMethod = "createMeeting";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { rorp, rf });
		}

		String json = composeRequestJSON(rorp);

		// Only create passes the mapper, so only a create returns the chair URL, join URL,
		// password and dial-in data.
		ResponseProps rp = sendDomiRequest(json, new HttpPost(CREATE_MEETING_URL), "dominoZoomRefresh", rorp,
				JSON_RESP_PROPS_MAPPER, rf);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, rp);
		}
		return rp;
	}

	protected ROResponseProps updateMeeting(RORequestProps rorp, ResponseFuture rf) throws IOException {
		final String sourceMethod = "updateMeeting";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { rorp, rf });
		}

		// The body is rebuilt in full, the same as for create.
		String json = composeRequestJSON(rorp);

		// PATCH goes to the fixed-up id. Because the mapper is null, the reply's fields are not
		// copied into meeting properties.
		ResponseProps rp = sendDomiRequest(json,
				new HttpPatch(UPDATE_MEETING_URL + "/" + fixupMeetingId(rorp.getMeetingId())),
				"dominoZoomRefresh", rorp, null, rf);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, rp);
		}
		return rp;
	}

	protected ROResponseProps deleteMeeting(RORequestProps rorp, ResponseFuture rf) throws IOException {
		final String sourceMethod = "deleteMeeting";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { rorp, rf });
		}
		// Both update and delete run the id through fixupMeetingId before it is put into the path.
		ROResponseProps rp = sendDomiRequest(null,
				new HttpDelete(UPDATE_MEETING_URL + "/" + fixupMeetingId(rorp.getMeetingId()) + DELETE_ARGS),
				"dominoZoomRefresh", rorp, null, rf);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, rp);
		}
		return rp;
	}

	private String fixupMeetingId(String meetingId) {
		final String sourceMethod = "fixupMeetingId";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { meetingId });
		}
		// The id is returned unchanged unless the pattern matches.
		String retVal = meetingId;

		// find() searches anywhere in the string, not the whole of it, and a null id throws
		// NullPointerException here. A plain id such as 98765432101 has no decimal point or
		// exponent, so it does not match.
		Matcher expMatcher = EXPNUM_PAT.matcher(meetingId);
		// Example: 9.876543211E9 becomes the double 9876543211.0, and BigDecimal.toPlainString
		// gives "9876543211". If the match is only part of a string that is not a valid number,
		// Double.valueOf throws NumberFormatException.
		if (expMatcher.find()) {
			// A meeting ID in scientific notation is converted back to plain digits.
			retVal = (new BigDecimal(Double.valueOf(meetingId))).toPlainString();
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, retVal);
		}
		return retVal;
	}
}
