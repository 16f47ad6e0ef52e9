/*
 * Turns meeting requests into Microsoft Graph online-meeting calls. Each call is handed to the
 * inherited sendDomiRequest with the refresh name "dominoTeamsRefresh" and the caller's
 * ResponseFuture. Create posts a JSON body of start, end and subject to the collection URL. Update
 * just calls create, so it never addresses an existing meeting id. Delete sends a DELETE to the
 * meeting's id with no body and no reply mapper.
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
import org.apache.http.impl.client.CloseableHttpClient;

public class TeamsRequestProcessor extends RequestProcessor {
	private static final String CLASS_NAME = TeamsRequestProcessor.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * Collection URL under the signed-in user; delete appends "/" and the meeting id to it.
	 */
	private static final String MEETING_URL = "https://graph.microsoft.com/v1.0/me/onlineMeetings";

	/**
	 * Keys match ResponseProps field names and values name fields of the Graph reply. Only id and
	 * joinWebUrl are listed, so a Teams reply fills at most meetingId and meetingURL.
	 */
	private static final ImmutableMap<String, String> JSON_RESPONSE_PROPS_MAPPER = ImmutableMap.<String, String>builder()
			.put("meetingId", "id")
			.put("meetingURL", "joinWebUrl")
			.build();

	public TeamsRequestProcessor(CloseableHttpClient httpClient) {
		super(httpClient);
	}

	private String composeRequestJSON(RORequestProps rorp) {
		final String sourceMethod = "composeRequestJSON";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { rorp });
		}

		Gson json = new Gson();
		// The map is a HashMap, so key order in the JSON is not fixed. Gson by default drops
		// entries whose value is null, so a missing subject is left out rather than sent as null.
		Map<String, Object> reqObj = new HashMap<>();
		reqObj.put("startDateTime", rorp.getStartTime());
		reqObj.put("endDateTime", rorp.getEndTime());
		reqObj.put("subject", rorp.getSubject());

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

		// The refresh name and mapper are passed along with the body; the ResponseProps returned
		// is what sendDomiRequest builds.
		ResponseProps rp = sendDomiRequest(json, new HttpPost(MEETING_URL), "dominoTeamsRefresh",
				rorp, JSON_RESPONSE_PROPS_MAPPER, rf);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, rp);
		}
		return rp;
	}

	protected ROResponseProps updateMeeting(RORequestProps rorp, ResponseFuture rf) throws IOException {
		// An update reuses create in full: the same body is posted to the collection URL, not to
		// the meeting's id.
		return createMeeting(rorp, rf);
	}

	protected ROResponseProps deleteMeeting(RORequestProps rorp, ResponseFuture rf) throws IOException {
		final String sourceMethod = "deleteMeeting";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { rorp });
		}
		// The meeting id is joined as is, so a null id gives a URL ending in "/null". The null
		// body and null mapper mean nothing is mapped from the reply.
		ROResponseProps rp = sendDomiRequest(null, new HttpDelete(MEETING_URL + "/" + rorp.getMeetingId()),
				"dominoTeamsRefresh", rorp, null, rf);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, rp);
		}
		return rp;
	}
}
