/*
 * Schedules, changes and removes meetings on a remote HTTPS meeting API by building request bodies
 * and handing each call to the inherited sendDomiRequest. That method adds the bearer token,
 * checks the status, and on 401 or 403 refreshes the token once through the dominoGTMRefresh
 * endpoint. Create sends a POST with a JSON body and copies three reply fields into the result.
 * Update sends a PUT with the same kind of body and delete sends a body-less DELETE, both to the
 * meeting's own URL; neither passes a mapper, so their reply bodies are not parsed.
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

public class GTMRequestProcessor extends RequestProcessor {
    
    private static final String CLASS_NAME = GTMRequestProcessor.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
    
    private static final String MEETING_URL = "https://api.getgo.com/G2M/rest/meetings";
    /**
     * Keys are bean property names set on the result through BeanUtils, and values are keys in the
     * reply JSON. A value may be a '/'-separated path into nested objects, though all three here
     * are top-level.
     */
    private static final ImmutableMap<String, String> JSON_RESPONSE_PROPS_MAPPER = 
            new ImmutableMap.Builder<String, String>()
                    .put("meetingId", "meetingid")
                    .put("meetingURL", "joinURL")
                    .put("confCallInfo", "conferenceCallInfo")
                    .build();
    
    public GTMRequestProcessor(CloseableHttpClient httpClient) {
        super(httpClient);
    }
    
    private String composeRequestJSON(RORequestProps props) {
        final String sourceMethod = "composeRequestJSON";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{props});
        }
        
        Gson gson = new Gson();
        // Start time, end time and subject are copied from props unchanged, so they go out in
        // whatever string form the caller supplied; the last three entries are fixed for every
        // request.
        Map<String, Object> reqObj = new HashMap<>();
        reqObj.put("starttime", props.getStartTime());
        reqObj.put("endtime", props.getEndTime());
        reqObj.put("subject", props.getSubject());
        reqObj.put("conferencecallinfo", "hybrid");
        reqObj.put("passwordrequired", false);
        reqObj.put("meetingtype", "scheduled");
        
        final String result = gson.toJson(reqObj);
        
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        
        return result;
    }

    /**
     * Only create parses the reply: for example, a top-level "joinURL" string becomes meetingURL,
     * and sendDomiRequest also stores the raw reply text as meetingJSON.
     */
    @Override
    public ROResponseProps createMeeting(RORequestProps props, ResponseFuture future) throws IOException {
        final String sourceMethod = "createMeeting";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{props, future});
        }
        
        final String jsonString = composeRequestJSON(props);
        final ResponseProps result = sendDomiRequest(jsonString, new HttpPost(MEETING_URL), "dominoGTMRefresh", props, 
                JSON_RESPONSE_PROPS_MAPPER, future);
        
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        
        return result;
    }

    @Override
    protected ROResponseProps updateMeeting(RORequestProps props, ResponseFuture future) throws IOException {
        final String sourceMethod = "updateMeeting";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{props, future});
        }
        
        final String jsonString = composeRequestJSON(props);
        // The target is the meeting URL plus '/' and the id from props. With a null mapper, a
        // successful call returns a result with no meeting fields, carrying only refreshed
        // credentials if a refresh happened.
        final ResponseProps result = sendDomiRequest(jsonString, 
                new HttpPut(MEETING_URL + '/' + props.getMeetingId()), "dominoGTMRefresh", props, null, future);
        
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        
        return result;
    }

    @Override
    protected ROResponseProps deleteMeeting(RORequestProps props, ResponseFuture future) throws IOException {
        final String sourceMethod = "deleteMeeting";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{props, future});
        }
        
        // A null body tells sendDomiRequest to attach no entity, which matters because HttpDelete
        // is not an HttpEntityEnclosingRequestBase and the cast there would fail.
        final ROResponseProps result = sendDomiRequest(null, 
                    new HttpDelete(MEETING_URL + '/' + props.getMeetingId()), "dominoGTMRefresh", props, null, future);
        
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        
        return result;
    }

}
