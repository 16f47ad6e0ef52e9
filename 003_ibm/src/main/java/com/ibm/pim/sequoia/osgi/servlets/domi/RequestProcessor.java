/*
 * Serves as the base for meeting-service processors: subclasses implement create, update and
 * delete and route each through sendDomiRequest. That method requires HTTPS, sends the user's
 * bearer access token, and on 401 or 403 fetches a new token from the integration service through
 * refreshToken and replays the request once. A 2xx reply can be parsed by parseJsonResponse and
 * copied into a ResponseProps by mapResponseProps; any other status raises
 * HttpErrorStatusException with the reply text. The static toString and maskString helpers render
 * maps and strings for trace logs without showing values under sensitive-looking keys.
 */
package com.ibm.pim.sequoia.osgi.servlets.domi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.javascript.jscomp.jarjar.com.google.re2j.Pattern;
import com.ibm.pim.sequoia.osgi.HttpErrorStatusException;
import com.ibm.pim.sequoia.osgi.servlets.Constants;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public abstract class RequestProcessor implements Constants {

	private static final String CLASS_NAME = RequestProcessor.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * Matched with find(), so any key containing one of these words in any case is masked; both
	 * "access_token" and "userEmail" match.
	 */
	protected static Pattern fieldsToMask = Pattern.compile("password|passcode|token|email", Pattern.CASE_INSENSITIVE);

	/**
	 * Used for the first attempt, the token refresh and the replay alike; this class closes only
	 * the responses, never the client.
	 */
	private final CloseableHttpClient httpClient;

	protected abstract ROResponseProps createMeeting(RORequestProps props, ResponseFuture future) throws IOException;
	protected abstract ROResponseProps updateMeeting(RORequestProps props, ResponseFuture future) throws IOException;
	protected abstract ROResponseProps deleteMeeting(RORequestProps props, ResponseFuture future) throws IOException;

	protected RequestProcessor(CloseableHttpClient httpClient) {
		this.httpClient = httpClient;
	}

	/**
	 * json may be null for body-less methods, and respPropsMapper may be null when the reply body
	 * is not needed. The result starts empty and gains creds only if a refresh happened; it gains
	 * meeting fields and meetingJSON only on success with a mapper.
	 */
	protected ResponseProps sendDomiRequest(String json, HttpRequestBase request, String refreshEndpoint, RORequestProps props,
			Map<String, String> respPropsMapper, ResponseFuture future) throws ClientProtocolException, IOException {
		final String sourceMethod = "sendDomiRequest";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			// The mapper is logged through toString(Map), so its entries appear in masked form.
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{json, request, refreshEndpoint, props, toString(respPropsMapper), future});
		}
		
		final ResponseProps result = new ResponseProps();
		
		StringEntity requestEntity = null;
		if (json != null) {
			requestEntity = new StringEntity(json, ContentType.APPLICATION_JSON);
		}
		URI uri = request.getURI();
		// This check runs before any header is set, so the bearer token is never attached to a
		// non-HTTPS request.
		if (!"https".equals(uri.getScheme())) {
			throw new IllegalArgumentException("https is required");
		}
		request.setHeader("Authorization", "Bearer " + props.getCreds().getAccess_token());
		request.setHeader("Host", uri.getHost());
		if (requestEntity != null) {
			((HttpEntityEnclosingRequestBase)request).setEntity(requestEntity);
		}
		
		CloseableHttpResponse response = null;
		// 401 or 403 usually means the access token has expired: refresh it and replay the request
		try {
			response = httpClient.execute(request);
			StatusLine statusLine = response.getStatusLine();
			int status = statusLine.getStatusCode();
			if (isNeedRefreshToken(status)) {
				// The first response is closed before the retry so its connection is released; the
				// finally block closes whichever response the variable holds at the end.
				IOUtils.closeQuietly(response);
				try {
					response = refreshTokenAndRetryReq(request, refreshEndpoint, props.getCreds(), result, future);
					status = response.getStatusLine().getStatusCode();
				}
				catch (HttpErrorStatusException ignore) {
					// A failed refresh is reported as an authentication failure carrying the
					// original 401 or 403 status, not the status of the refresh call.
					throw new HttpErrorStatusException("Authentication failed", uri.toString(), status);
				}
			}
			// Only 200 to 299 pass. A 404, for example, reads the whole error body as UTF-8, logs
			// it at SEVERE and throws with it as the message.
			if (!isSuccess(status)) {
				String errorText = IOUtils.toString(response.getEntity().getContent(), "UTF-8");
				if (LOGGER.isLoggable(Level.SEVERE)) {
					LOGGER.logp(Level.SEVERE, CLASS_NAME, sourceMethod, "Error status " + status + " creating new meeting from " + uri + ": " + errorText);
				}
				throw new HttpErrorStatusException(errorText, uri.toString(), status);
			}
			else if (respPropsMapper != null) {
				String jsonResp = EntityUtils.toString(response.getEntity(), "UTF-8");
				Map<String,Object> parsed = parseJsonResponse(jsonResp);
				mapResponseProps(parsed, respPropsMapper, result);
				result.setMeetingJSON(jsonResp);
			}
		}
		finally {
			IOUtils.closeQuietly(response);
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		
		return result;
	}

	/**
	 * Each map entry's value is split on '/' and walked through nested maps, so "conf/info" reads
	 * parsedResp.get("conf").get("info"). A missing intermediate object ends that entry, and a
	 * missing or null leaf leaves the property unset. A BeanUtils failure is logged as a warning
	 * and the next entry is still tried.
	 */
	protected void mapResponseProps(Map<String,Object> parsedResp, Map<String, String> map, ResponseProps respProps) {
		final String sourceMethod = "mapResponseProps";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{toString(parsedResp), map, respProps});
		}
		
		for (Map.Entry<String, String> entry : map.entrySet()) {
			try {
				String[] resultKeyParts = entry.getValue().split("/");
				Map<String,Object> current = parsedResp;
				for (int i = 0; i < resultKeyParts.length; i++) {
					String part = resultKeyParts[i];
					if (i == resultKeyParts.length - 1) {
						Object value = current.get(part);
						if (value != null) {
							// Gson parses every JSON number into a Double when the target is
							// Object, so 123456789 arrives as 1.23456789E8.
							// BigDecimal.toPlainString turns it back into "123456789" before it is
							// set as text.
							if (value instanceof Double) {
								value = new BigDecimal(((Double)value).doubleValue()).toPlainString();
							}
							BeanUtils.setProperty(respProps, entry.getKey(), value.toString());
						}
					}
					else {
						current = (Map<String, Object>) current.get(part);
						if (current == null) {
							break;
						}
					}
				}
			}
			catch (IllegalAccessException | InvocationTargetException e) {
				if (LOGGER.isLoggable(Level.WARNING)) {
					LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, "Failed to set response prop: " + entry.getKey(), e);					
				}
			}
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, respProps);
		}
	}

	/**
	 * Fetches fresh credentials and stores them on respProps so the caller receives the new
	 * tokens. It then rewrites the Authorization header and executes the same request object
	 * again; since StringEntity is repeatable, any body set earlier is sent again. The new
	 * response is returned open, and the caller closes it.
	 */
	protected CloseableHttpResponse refreshTokenAndRetryReq(HttpRequestBase request, String refreshEndpoint, CredProps creds, ResponseProps respProps, ResponseFuture future)
			throws IOException {
		final String sourceMethod = "refreshTokenAndRetryReq";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{request, refreshEndpoint, creds, respProps, future});
		}
		
		CredProps credProps = refreshToken(refreshEndpoint, creds.getRefresh_token(), httpClient, future);
		respProps.setCreds(credProps);
		request.setHeader("Authorization", "Bearer " + credProps.getAccess_token());
		CloseableHttpResponse result = httpClient.execute(request);
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		
		return result;
	}

	/**
	 * Sends a GET to the integration service URI plus '/' and the endpoint name, authorised with
	 * the refresh token, and parses a 200 reply into CredProps with Gson. Any other status,
	 * including other 2xx codes, throws HttpErrorStatusException; 401 and 403 are logged as
	 * warnings and the rest as severe.
	 */
	static CredProps refreshToken(String endpoint, String refresh_token, CloseableHttpClient httpClient, ResponseFuture future) throws IOException {
		final String sourceMethod = "refreshToken";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{endpoint, maskString(refresh_token), httpClient, future});
		}
		
		CredProps result = null;
		URI uri = DomiIntegrator.getIntegrationServiceUri();
		if (!"https".equals(uri.getScheme())) {
			throw new IllegalArgumentException("https is required");
		}
		String url = uri.toString() + '/' + endpoint;
		HttpGet httpGet = new HttpGet(url);
		httpGet.setHeader("Authorization", "Bearer " + refresh_token);
		httpGet.setHeader("Host", uri.getHost());
		CloseableHttpResponse refreshResponse = null;
		try {
			refreshResponse = httpClient.execute(httpGet);
			StatusLine statusLine = refreshResponse.getStatusLine();
			int status = statusLine.getStatusCode();
			if (status != 200) {
				Level traceLevel = (status == 403 || status == 401) ? Level.WARNING : Level.SEVERE;
				String errorText = "Error status " + status + " refreshing access token from " + httpGet.getURI().toString();
				if (LOGGER.isLoggable(traceLevel)) {
					LOGGER.logp(traceLevel, CLASS_NAME, sourceMethod, errorText);
				}
				throw new HttpErrorStatusException(errorText, httpGet.getURI().toString(), status);
			}
			else {
				String refreshJson = EntityUtils.toString(refreshResponse.getEntity(), "UTF-8");
				result = new Gson().fromJson(refreshJson, CredProps.class);
			}
		} catch (SocketTimeoutException ex) {
			// Only this endpoint name turns a timeout into a 400 error; for every other endpoint
			// the SocketTimeoutException propagates unchanged.
			if ("dominoTeamsRefresh".equals(endpoint)) {
				// a socket timeout from the Teams refresh endpoint is reported as a bad request
				throw new HttpErrorStatusException("Teams refreshToken socket timeout converted to bad request", url, 400, ex);
			}
			else {
				throw ex;
			}
		}
		finally {
			IOUtils.closeQuietly(refreshResponse);
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		
		return result;
	}


	private static boolean isNeedRefreshToken(int status) {
		final String sourceMethod = "isNeedRefreshToken";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{Integer.valueOf(status)});
		}
		
		boolean result = (status == 401 || status == 403);
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, Boolean.valueOf(result));
		}
		
		return result;
	}

	private static boolean isSuccess(int status) {
		final String sourceMethod = "isSuccess";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{Integer.valueOf(status)});
		}
		
		boolean result = (status >= 200 && status < 300);
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, Boolean.valueOf(result));
		}
		
		return result;
	}

	private static Map<String, Object> parseJsonResponse(String jsonResp) {
		final String sourceMethod = "parseJsonResponse";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{maskString(jsonResp)});
		}
		
		Map<String,Object> result;
		
		// A reply that is a JSON array is reduced to its first element, so callers always receive
		// a single object map.
		if (jsonResp.charAt(0) == '[') {
			Type type = new TypeToken<List<Map<String,Object>>>(){}.getType();
			List<Map<String,Object>> parsedList = new Gson().fromJson(jsonResp, type);
			result = parsedList.get(0);
		}
		else {
			Type type = new TypeToken<Map<String,Object>>(){}.getType();
			result = new Gson().fromJson(jsonResp, type);
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, toString(result));
		}
		
		return result;
	}

	protected static String maskString(String value) {
		// Never returns the value itself: null gives "<null>", an empty string gives two quote
		// marks, and any other string gives "<String>".
		return (value == null) ? "<null>" : ("".equals(value)) ? "\"\"" : "<String>";
	}

	protected static String toString(Map<?,?> map) {
		if (map == null) {
			return "<null>";
		}
		else {
			// Renders entries recursively between braces, joined by ", ". For example, a map
			// holding token "abc" and id 7.0 yields the entries token: <String> and id: 7.0.
			return map.entrySet().stream().map(entry->toString(entry)).collect(Collectors.joining(", ", "{", "}"));
		}
	}

	private static String toString(Map.Entry<?,?> entry) {
    	String key = entry.getKey().toString();
		Object value = entry.getValue();
    	StringBuffer sb = new StringBuffer(key).append(": ");
		if (value == null) {
			sb.append("<null>");
		}
		else {
			if (value instanceof Map) {
				sb.append(toString((Map<?,?>)value));
			}
			else if (value instanceof String) {
				// Masking by key applies only to String values; nested maps go through the same
				// rules again, and numbers and booleans print as they are.
				if (fieldsToMask.matcher(key).find()) {
					sb.append(maskString((String)value));
				}
				else {
					sb.append("\"").append(value.toString()).append("\"");
				}
			}
			else {
				sb.append(value.toString());
			}
		}
		return sb.toString();
	}

}
