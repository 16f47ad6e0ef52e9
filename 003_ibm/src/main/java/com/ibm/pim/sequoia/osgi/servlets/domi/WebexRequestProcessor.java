/*
 * Turns create, update and delete requests into calls on the Webex meetings REST API. Each call
 * goes through the inherited sendDomiRequest with the refresh name "dominoWebexRefresh". Create
 * and update share one JSON body from composeRequestJSON and one reply mapper. They differ only in
 * method and URL: create uses POST to the collection, and update uses PUT to the collection plus
 * the meeting id. Delete sends a DELETE with no body and no mapper, with query arguments after the
 * id.
 */
package com.ibm.pim.sequoia.osgi.servlets.domi;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.CloseableHttpClient;

public class WebexRequestProcessor extends RequestProcessor {
	private static final String CLASS_NAME = WebexRequestProcessor.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * Base collection URL; update and delete append "/" and the meeting id.
	 */
	private static final String MEETING_URL = "https://webexapis.com/v1/meetings";
	// do not allow domi to send meeting link
	private static final String DELETE_ARGS = "?sendEmail=false";

	/**
	 * Maps six ResponseProps field names to Webex reply fields. There is no meetingChairURL entry,
	 * so that field is not filled from a Webex reply.
	 */
	private static final ImmutableMap<String, String> JSON_RESP_PROPS_MAPPER = ImmutableMap.<String, String>builder()
			.put("meetingId", "id")
			.put("meetingURL", "webLink")
			.put("meetingPassword", "password")
			.put("meetingPhoneVideoPassword", "phoneAndVideoSystemPassword")
			.put("meetingSipAddress", "sipAddress")
			.put("confCallInfo", "telephony")
			.build();

	public WebexRequestProcessor(CloseableHttpClient httpClient) {
		super(httpClient);
	}

	private String composeRequestJSON(RORequestProps rorp) {
		final String sourceMethod = "composeRequestJSON";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { rorp });
		}

		Gson json = new Gson();
		// A HashMap gives no fixed key order. Gson drops null values by default, so a missing
		// agenda or subject is omitted from the body instead of being sent as null.
		Map<String, Object> reqObj = new HashMap<>();
		reqObj.put("start", rorp.getStartTime());
		reqObj.put("end", rorp.getEndTime());
		reqObj.put("title", rorp.getSubject());
		reqObj.put("agenda", rorp.getAgenda());
		// Written as a JSON boolean false in every create and update body, in line with the query
		// flag that delete sends.
		reqObj.put("sendEmail", false);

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

		// The mapper picks which reply fields are copied into the returned ResponseProps.
		ResponseProps rp = sendDomiRequest(json, new HttpPost(MEETING_URL), "dominoWebexRefresh", rorp,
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

		// Update sends the same full body as create, not only the changed fields.
		String json = composeRequestJSON(rorp);

		// PUT is sent to the meeting's own URL, and the reply is mapped with the same mapper as
		// create, so id, link and passwords are refreshed.
		ResponseProps rp = sendDomiRequest(json, new HttpPut(MEETING_URL + "/" + rorp.getMeetingId()),
				"dominoWebexRefresh", rorp, JSON_RESP_PROPS_MAPPER, rf);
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
		// DELETE_ARGS goes after the id so the query string ends the URL. A null id would produce
		// ".../null?sendEmail=false".
		ROResponseProps rp = sendDomiRequest(null, new HttpDelete(MEETING_URL + "/" + rorp.getMeetingId() + DELETE_ARGS),
				"dominoWebexRefresh", rorp, null, rf);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, rp);
		}
		return rp;
	}
}
