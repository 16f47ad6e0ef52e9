/*
 * Serves the /thread endpoint as JSON: the request payload is parsed into a MailThread query,
 * which the inherited processRequest runs with a MailThreadRenderer, and any exception raised
 * along the way becomes the inherited error response.
 */
package com.ibm.verse.domino.servlet.api;

import com.ibm.verse.domino.query.MailThread;
import com.ibm.verse.domino.renderers.MailThreadRenderer;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/thread")
@Produces(MediaType.APPLICATION_JSON)
public class ThreadApi extends AbstractBaseApi {
	@GET
	public Response getThread(@Context HttpServletRequest req) {
		Response response = null;
		try {
			MailThreadRenderer renderer = new MailThreadRenderer();
			MailThread query = MailThread.getQuery(this.getPayload(req));
			response = processRequest(req, renderer, query, false);
		} catch (Exception e) {
			response = getErrorResponse(req, e);
		}
		return response;
	}

	@POST
	public Response postThread(@Context HttpServletRequest req) {
		// POST reuses the GET handler unchanged, so both verbs give identical responses for the
		// same request.
		return getThread(req);
	}
}
