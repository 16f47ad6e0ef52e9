/*
 * Serves the /waitingfor endpoint as JSON, the same way the thread endpoint does: the payload
 * becomes a WaitingFor query, which processRequest runs with a FollowUpRenderer, and any exception
 * becomes an error response rather than propagating.
 */
package com.ibm.verse.domino.servlet.api;

import com.ibm.verse.domino.query.WaitingFor;
import com.ibm.verse.domino.renderers.FollowUpRenderer;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/waitingfor")
@Produces(MediaType.APPLICATION_JSON)
public class WaitingforApi extends AbstractBaseApi {
	@GET
	public Response getWaitingfor(@Context HttpServletRequest req) {
		Response response = null;
		try {
			FollowUpRenderer renderer = new FollowUpRenderer(true);
			WaitingFor query = WaitingFor.getQuery(this.getPayload(req));
			response = processRequest(req, renderer, query, false);
		} catch (Exception e) {
			response = getErrorResponse(req, e);
		}
		return response;
	}
	
	@POST
	public Response postWaitingfor(@Context HttpServletRequest req) {
		// POST delegates to the GET handler, so both verbs behave identically.
		return getWaitingfor(req);
	}
}
