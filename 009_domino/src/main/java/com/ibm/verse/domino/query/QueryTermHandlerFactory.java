/*
 * Single shared registry from term name to handler, built once when the class loads. After
 * construction the map is only read. getTermHandler does an exact, case-sensitive HashMap lookup,
 * so an unknown term such as "InetFrom" returns null. Combined terms use "+" in their keys. Every
 * caller gets the same handler objects; the handlers shown here keep no per-call fields.
 */
package com.ibm.verse.domino.query;

import java.util.HashMap;
import java.util.Map;

public class QueryTermHandlerFactory {
	
	private static final QueryTermHandlerFactory _instance = new QueryTermHandlerFactory();
	
	private final Map<String, QueryTermHandler> _handlers = new HashMap<String, QueryTermHandler>();
	
	public static QueryTermHandlerFactory getInstance() {
		return _instance;
	}
	
	private QueryTermHandlerFactory() {
		// Full-text terms share one handler class and differ only in the field name and flag
		// passed in; "body" uses an empty field name.
		_handlers.put("blindcopyto", new FullTextQueryTermHandler("blindcopyto", false));
		_handlers.put("body", new FullTextQueryTermHandler("", true));
		_handlers.put("copyto", new FullTextQueryTermHandler("copyto", false));
		_handlers.put("folderunid", new FolderUnidQueryTermHandler());
		_handlers.put("followupdate", new FollowUpDateQueryTermHandler());
		_handlers.put("form", new FullTextQueryTermHandler("form", false));
		_handlers.put("from", new FullTextQueryTermHandler("from", false));
		_handlers.put("hasattachments", new HasAttachmentsQueryTermHandler());
		_handlers.put("hasfollowupstatus", new HasFollowUpstatusQueryTermHandler());
		_handlers.put("importance", new FullTextQueryTermHandler("importance", false));
		_handlers.put("inetfrom", new INetFromQueryTermHandler());
		// Kept separate from "inetfrom": this handler tries collation 8 and falls back to the
		// inetfrom lookup on error 813.
		_handlers.put("inetprincipalorfrom", new INetPrincipalOrFromQueryTermHandler());
		_handlers.put("maildate", new MailDateQueryTermHandler());
		_handlers.put("sendto", new FullTextQueryTermHandler("sendto", false));
		_handlers.put("softdeletion", new SoftDeletionQueryTermHandler());
		_handlers.put("subject", new FullTextQueryTermHandler("subject", true));
		_handlers.put("tua0", new Tua0QueryTermHandler());
		_handlers.put("unid", new UnidQueryTermHandler());
		_handlers.put("unread", new UnreadQueryTermHandler());
		// Keys built with "+" must match exactly, including the plus sign.
		_handlers.put("appointment+notice", new IsCalendarQueryTermHandler());
		_handlers.put("inetfrom+maildate", new INetFromAndMailDateQueryTermHandler());
		_handlers.put("inetprincipalorfrom+maildate", new INetPrincipalOrFromAndMailDateQueryTermHandler());
	}
	
	public QueryTermHandler getTermHandler(String term) {
		return _handlers.get(term);
	}

}
