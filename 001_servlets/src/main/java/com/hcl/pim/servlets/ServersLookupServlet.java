/*
 * Answers an HTTP request with the servers that hold a Domino database, as JSON and in a response
 * header. The database path comes from the "nsfpath" parameter or, if that is absent, from the
 * current user's mail file. The path is looked up in the catalog database to find server names.
 * Each server name is then turned into a DNS name through names.nsf, and results are cached in a
 * map shared across requests. Both GET and POST run the same path: resolve path, look up servers,
 * write results.
 */
package com.hcl.pim.servlets;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hcl.pim.util.DominoUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lotus.domino.Database;
import lotus.domino.Directory;
import lotus.domino.NotesException;
import lotus.domino.Session;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Servlet to perform lookup of servers for databasem specified by pathname in
 * &quot;{@code nsfpath}&quot; query parameter.
 */
public class ServersLookupServlet extends HttpServlet {

	private static final long serialVersionUID = 4703489088115587388L;

	private static final String CLASS_NAME = ServersLookupServlet.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * Used unless init finds a non-empty CATALOG value in NOTES.INI.
	 */
	static final String DEFAULT_CATALOG_DB_NAME = "catalog.nsf";

	/**
	 * {@code NOTES.INI} variable controlling use of an alternative catalog
	 * database
	 */
	static final String NOTESINI_CUSTOM_CATALOG_DB_NAME = "CATALOG";

	/**
	 * Name of view within catalog that look up is performed by.
	 */
	static final String SERVERS_BY_FILENAME_VIEW = "($DbFilepaths)";

	/**
	 * Name of view with names database that look up is performed by, to resolve a
	 * HCL Domino hierarchical computer name to a DNS name.
	 * <p>
	 * View will be searched for 'HTTP_Hostname' and 'SMTPFullHostDomain'
	 * dataitems, in that order.
	 */
	static final String SERVERS_LOOKUP_VIEW = "($ServersLookup)";

	/**
	 * Cache of mappings of Domino hierarchical names to DNS names
	 */
	private final Map<String, String> serverNamesToDnsNames = new ConcurrentHashMap<>();

	/**
	 * Set at most once in init, then read by every catalog lookup.
	 */
	private String catalogName = DEFAULT_CATALOG_DB_NAME;

	@Override
	public void init() throws ServletException {
		super.init();
		try {
			// An empty or missing setting leaves the default catalog name in place; a
			// NotesException here makes servlet startup fail.
			final String dbName = DominoUtil.getNotesEnvironmentString(NOTESINI_CUSTOM_CATALOG_DB_NAME);
			if (!StringUtils.isEmpty(dbName)) {
				this.catalogName = dbName;
			}
		} catch (NotesException ex) {
			throw new ServletException(ex.text, ex);
		}

	}

	@Override
	public void doGet(final HttpServletRequest req, final HttpServletResponse resp) throws ServletException {
		// GET and POST are handled the same way, so callers may use either verb.
		generateResponse(req, resp);
	}

	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) throws ServletException {
		generateResponse(req, resp);
	}

	protected void generateResponse(final HttpServletRequest req, final HttpServletResponse resp)
			throws ServletException {
		final String sourceMethod = "doGet";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "doGet", new Object[] { req, resp });
		}
		String filename = null;
		List<String> servers = null;
		try {
			filename = getDatabasePath(req);
			// A null path happens only when there is no nsfpath parameter and the mail file lookup
			// failed; the catalog is then not queried.
			if (filename != null) {
				servers = lookupServersByFilename(filename);
			}
		} catch (NotesException ex) {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLASS_NAME, "doGet", ex.text, ex);
			}
			throw new ServletException(ex.text, ex);
		}

		// Substituting an empty list lets writeResults and generateJson skip servers without null
		// checks; with no path either, the body is just {}.
		writeResults(resp, filename, servers != null ? servers : Collections.emptyList());
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "doGet");
		}
	}

	/**
	 * Returns the fourth entry of the vector from getMailInfo for the effective user, or null if
	 * any error occurs, since every Throwable is caught and logged as a warning rather than
	 * rethrown.
	 */
	private String getMailFilePath() {
		final String sourceMethod = "getMailInfo";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "getMailInfo");
		}
		final Session session = DominoUtil.getSession();
		Directory dir = null;
		String result = null;
		try {
			dir = session.getDirectory();
			final String userName = DominoUtil.getAbbreviatedName(session.getEffectiveUserName());
			final Vector<String> mailInfo = dir.getMailInfo(userName, false, false);
			result = mailInfo.get(3);
		} catch (NotesException ex) {
			LOGGER.logp(Level.WARNING, CLASS_NAME, "getMailInfo", ex.text, ex);
		} catch (Throwable ex) {
			LOGGER.logp(Level.WARNING, CLASS_NAME, "getMailInfo", ex.getMessage(), ex);
		} finally {
			// The directory is recycled on every path, including failure, to release its native
			// handle.
			DominoUtil.recycleQuietly(dir);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "getMailInfo", result);
		}
		return result;
	}

	/**
	 * Returns a path with forward slashes that ends in .nsf, or null when no path could be found.
	 */
	private String getDatabasePath(final HttpServletRequest req) throws ServletException {
		final String sourceMethod = "getDatabasePath";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "getDatabasePath", new Object[] { req });
		}
		final String queryArgValue = req.getParameter("nsfpath");
		String result;
		if (queryArgValue != null) {
			try {
				// The parameter value is URL-decoded once more with UTF-8, so an encoded sequence
				// still present after the container's decoding is resolved here.
				result = URLDecoder.decode(queryArgValue, "UTF-8").replace('\\', '/');
			} catch (UnsupportedEncodingException ex) {
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.logp(Level.FINER, CLASS_NAME, "getDatabasePath", ex.getMessage(), ex);
				}
				throw new ServletException(ex);
			}
		} else {
			result = getMailFilePath();
		}
		if (result != null) {
			if (!result.endsWith(".nsf")) {
				result += ".nsf";
			}
			result = result.replace('\\', '/');
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "getDatabasePath", result);
		}
		return result;
	}

	/**
	 * Builds an object with an optional dbPath string and an optional servers array, each omitted
	 * when null or empty.
	 */
	private String generateJson(final String pathname, final List<String> dnsNames) {
		final String sourceMethod = "generateJson";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "generateJson", new Object[] { pathname, dnsNames });
		}
		JsonObject jsonObj = new JsonObject();
		if (pathname != null) {
			jsonObj.addProperty("dbPath", pathname);
		}
		if (!dnsNames.isEmpty()) {
			final JsonArray jsonArray = new JsonArray();
			for (String name : dnsNames) {
				jsonArray.add(new JsonPrimitive(name));
			}
			jsonObj.add("servers", jsonArray);
		}
		String result = jsonObj.toString();
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "generateJson", result);
		}
		return result;
	}

	/**
	 * Returns DNS names in the same order as the catalog lookup returns server names; duplicates
	 * from the catalog are kept.
	 */
	private List<String> lookupServersByFilename(final String filename) throws NotesException {
		final String sourceMethod = "lookupServersByFilename";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "lookupServersByFilename", new Object[] { filename });
		}

		final List<String> result = new ArrayList<>();
		// The empty server argument targets the local server's catalog, keyed by the normalized
		// file path.
		final List<String> servers = DominoUtil.dbLookup("", catalogName, SERVERS_BY_FILENAME_VIEW, filename, "1");
		for (String server : servers) {
			result.add(serverDnsNameFromCache(server));
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "lookupServersByFilename", result);
		}
		return result;
	}

	private String serverDnsNameFromCache(final String server) throws NotesException {
		final String sourceMethod = "serverDnsNameFromCache";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "serverDnsNameFromCache", new Object[] { server });
		}

		String result;
		try {
			// A checked NotesException cannot leave the lambda, so it is wrapped here and
			// unwrapped below; when the mapping function throws, computeIfAbsent stores nothing,
			// so the lookup is retried on the next request.
			result = serverNamesToDnsNames.computeIfAbsent(server, k -> {
				try {
					return serverToDnsName(k);
				} catch (NotesException e) {
					throw new RuntimeException(e);
				}
			});
		} catch (RuntimeException ex) {
			// Only wrapped Notes errors are unwrapped; other runtime exceptions pass through
			// unchanged.
			if (ex.getCause() instanceof NotesException) {
				throw (NotesException) ex.getCause();
			} else {
				throw ex;
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "serverDnsNameFromCache", result);
		}
		return result;
	}

	/**
	 * Falls back to the hierarchical name itself when neither item is found, and that fallback is
	 * cached like any other result.
	 */
	@SuppressWarnings("resource")
	private String serverToDnsName(final String server) throws NotesException {
		final String sourceMethod = "serverToDnsName";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "serverToDnsName", new Object[] { server });
		}
		String result = server;
		Database names = null;
		try {
			final Session session = DominoUtil.getSession();
			// Opens the local names.nsf; the database is recycled in the finally block even when a
			// lookup throws.
			names = session.getDatabase("", "names.nsf", false);
			// HTTP_Hostname takes precedence; SMTPFullHostDomain is read only when the first
			// lookup is empty. For example, a hostname value of "HOST.EXAMPLE.ORG" yields
			// "host.example.org".
			final List<String> hostNameList = DominoUtil.dbLookup(names, SERVERS_LOOKUP_VIEW, server, "HTTP_Hostname");
			if (!hostNameList.isEmpty()) {
				result = hostNameList.get(0).toLowerCase();
			} else {
				final List<String> fqdnList = DominoUtil.dbLookup(names, SERVERS_LOOKUP_VIEW, server,
						"SMTPFullHostDomain");
				if (!fqdnList.isEmpty()) {
					result = fqdnList.get(0).toLowerCase();
				}
			}
		} finally {
			DominoUtil.recycleQuietly(names);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "serverToDnsName", result);
		}
		return result;
	}

	/**
	 * Headers and status are set before the output stream is obtained and written, because they
	 * cannot be changed once the body has been sent.
	 */
	private void writeResults(final HttpServletResponse resp, final String pathname, final List<String> dnsNames)
			throws ServletException {
		final String sourceMethod = "writeResults";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "writeResults", new Object[] { resp, pathname, dnsNames });
		}
		// Names are joined with commas, such as "a.example.org,b.example.org"; with no servers,
		// the header is left out entirely.
		if (dnsNames.size() > 0) {
			final String headerValue = StringUtils.join(dnsNames, ",");
			resp.setHeader("X-Domino-Servers", headerValue);
		}
		// Disables caching so each request reflects the current catalog contents.
		resp.setHeader("Cache-Control", "no-cache, no-store");
		resp.setContentType("application/json");
		resp.setStatus(HttpServletResponse.SC_OK);
		OutputStream os = null;
		try {
			os = resp.getOutputStream();
			final String json = generateJson(pathname, dnsNames);
			IOUtils.write(json, os);
		} catch (IOException ex) {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLASS_NAME, "writeResults", ex.getMessage(), ex);
			}
			// A write failure is logged at FINE and rethrown as a ServletException; the stream is
			// still closed quietly in the finally block.
			throw new ServletException(ex);
		} finally {
			IOUtils.closeQuietly(os);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "writeResults");
		}
	}

}
