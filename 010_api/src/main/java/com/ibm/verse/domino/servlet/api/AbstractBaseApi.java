package com.ibm.verse.domino.servlet.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.ibm.domino.osgi.core.context.ContextInfo;
import com.ibm.verse.domino.backend.DominoUtils;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;
import com.ibm.verse.domino.core.CacheLookupDomino;
import com.ibm.verse.domino.core.PoBConstants;
import com.ibm.verse.domino.core.Utils;
import com.ibm.verse.domino.query.BaseQuery;
import com.ibm.verse.domino.renderers.ResultRenderer;
import com.ibm.verse.domino.resultmessages.ActionResult;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import lotus.domino.Database;
import lotus.domino.Session;

/**
 * Shared request handling of the API resources: reads the payload, opens the user's mail
 * database and runs the renderer on it.
 */
public abstract class AbstractBaseApi {

	private final Logger logger = Logger.getLogger(getClass().getName());

	/**
	 * The request's parameters, one value each, with those of a form body, and for a JSON body
	 * its top-level members as strings (a body that is no JSON object is a bad request).
	 */
	protected Map<String, String> getPayload(HttpServletRequest req) throws IOException {
		Map<String, String> payload = new HashMap<String, String>();
		for (Map.Entry<String, String[]> param : req.getParameterMap().entrySet()) {
			// A repeated parameter keeps only its first value.
			payload.put(param.getKey(), param.getValue()[0]);
		}
		String contentType = req.getContentType();
		if ("POST".equals(req.getMethod()) && contentType != null && contentType.startsWith(MediaType.APPLICATION_FORM_URLENCODED)) {
			// the JAX-RS runtime holds the body stream, so the container did not turn it into parameters
			for (String pair : new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] param = pair.split("=", 2);
				// Empty pairs, as from "a&&b" or an empty body (which splits into one empty
				// string), are skipped.
				if (!pair.isEmpty()) {
					// putIfAbsent lets a query-string parameter, or an earlier pair of the body,
					// win over a later pair with the same name.
					payload.putIfAbsent(URLDecoder.decode(param[0], StandardCharsets.UTF_8),
							param.length > 1 ? URLDecoder.decode(param[1], StandardCharsets.UTF_8) : "");
				}
			}
		}
		if ("POST".equals(req.getMethod()) && contentType != null && contentType.startsWith(MediaType.APPLICATION_JSON)) {
			try {
				JsonObject body = JsonParser.parseReader(new InputStreamReader(req.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
				for (Map.Entry<String, JsonElement> member : body.entrySet()) {
					JsonElement value = member.getValue();
					// Here put overrides query-string values. Strings lose their quotes, and 1
					// becomes "1". An array or object is kept as its JSON text, and a JSON null
					// becomes "null".
					payload.put(member.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
				}
			} catch (JsonParseException | IllegalStateException e) {
				throw new IllegalArgumentException(PoBConstants.ERR_INVALID_QUERY_STRING, e);
			}
		}
		return payload;
	}

	/**
	 * Runs the renderer on the mail database of the request's user. The last argument is not
	 * used: both resources pass false and nothing tells what true would ask for.
	 */
	protected Response processRequest(HttpServletRequest req, ResultRenderer renderer, BaseQuery query, boolean flag) {
		// Paired with endRequest in the finally, which runs on every path, including the early
		// returns.
		NAPIUtils.startRequest();
		Database database = null;
		MailSource mailSource = null;
		try {
			ActionResult result;
			Session session = ContextInfo.getUserSession();
			if (session == null) {
				// No user session means the request is refused without touching any database.
				result = new ActionResult().forbidden(null);
			} else {
				String path = CacheLookupDomino.INSTANCE.getMailFilePath(session);
				// The last argument false keeps a missing mail file from being created.
				database = path == null ? null : session.getDatabase("", path, false);
				if (database == null || !database.isOpen()) {
					result = new ActionResult().fail(PoBConstants.ERR_MAILDB_OPEN_FAILURE);
				} else {
					mailSource = new MailSource(session, database);
					result = renderer.renderQuery(mailSource, query);
				}
			}
			return Response.status(result.getStatus()).entity(result.getPayload()).type(MediaType.APPLICATION_JSON).build();
		} catch (Exception e) {
			return getErrorResponse(req, e);
		} finally {
			// The mail source is closed before the database it was built on is shredded.
			if (mailSource != null) {
				mailSource.close();
			}
			DominoUtils.shred(database);
			NAPIUtils.endRequest(req.getRequestURI());
		}
	}

	/** A bad payload (an illegal or non-numeric value) answers 400, any other failure 500. */
	protected Response getErrorResponse(HttpServletRequest req, Exception e) {
		Utils.logError(logger, e);
		// NumberFormatException is an IllegalArgumentException too, so a non-numeric value such as
		// rows=ten gets 400.
		ActionResult result = e instanceof IllegalArgumentException ? new ActionResult().invalid(e.getMessage()) : new ActionResult(e);
		return Response.status(result.getStatus()).entity(result.getPayload()).type(MediaType.APPLICATION_JSON).build();
	}
}
