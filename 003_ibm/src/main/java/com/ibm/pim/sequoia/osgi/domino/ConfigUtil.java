package com.ibm.pim.sequoia.osgi.domino;

import com.google.common.collect.ImmutableSet;
import com.hcl.pim.util.DominoUtil;
import com.ibm.pim.sequoia.osgi.servlets.RequestUtil;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import lotus.domino.Database;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.Name;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;
import lotus.domino.ViewNavigator;

import org.apache.commons.lang3.StringUtils;

/**
 * Utilities for loading server configuration documents from the names.nsf of a
 * Domino server.
 */
public class ConfigUtil {
	
	// Logging-related.
	static final String CLASS_NAME = ConfigUtil.class.getName();
	static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	// Protocols.
	static final String PROTOCOL_HTTPS = "https";
	
	// Database/view/field/etc...
	static final String DATABASENAME_NAB = "names.nsf";
	static final String VIEWNAME_SERVERS = "Servers";
	static final String VIEWNAME_INTERNET_SITES = "InternetSites";
	static final String COLUMNNAME_SERVER_NAME = "$5";
	static final String FIELDNAME_FORM = "Form";
	static final String FIELDNAME_LOAD_INTERNET_SITE_DOCS = "LdISite";
	static final String FIELDNAME_ENABLED_SERVICES = "HTTP_EnabledServices";
	static final String FIELDNAME_SITE_NAME = "ISiteName";
	static final String FIELDNAME_WEBSITE_ENABLED_SERVICES = "WSEnabledServices";
	static final String FIELDNAME_WEBSITE_IS_DEFAULT = "WSIsDflt";
	static final String FIELDNAME_INTERNET_SITE_ADDRESSES = "ISiteAdrs";
	static final String FIELDNAME_HOSTING_DOMINO_SERVERS = "WSHostingSrvrs";
	static final String FORMNAME_WEBSITE = "WebSite";
	
	// Attribute names.
	static final String ATTRNAME_SERVER_CONFIG_DOCS = CLASS_NAME + ".SERVER_CONFIG_DOCS";

	// HTTP query arguments.
	static final String QUERYARG_RELOAD_SERVER_CONFIG = "reload-server-config";

	// Update interval.
	static final int UPDATE_INTERVAL_SECONDS = 60;
	
	// Fields we want to read from the server document.
	static final Set<String> SERVERDOC_FIELDS_TO_READ = 
			ImmutableSet.of(FIELDNAME_LOAD_INTERNET_SITE_DOCS, FIELDNAME_ENABLED_SERVICES);
	
	// Fields we want to read from WebSite documents.
	@SuppressWarnings("unchecked")
	static final Set<String> WEBSITEDOC_FIELDS_TO_READ = 
			ImmutableSet.of(FIELDNAME_FORM, FIELDNAME_SITE_NAME, FIELDNAME_WEBSITE_IS_DEFAULT,
					FIELDNAME_INTERNET_SITE_ADDRESSES, FIELDNAME_HOSTING_DOMINO_SERVERS,
					FIELDNAME_WEBSITE_ENABLED_SERVICES);

	/**
	 * Private constructor.
	 */
	private ConfigUtil() {
	}
	
	/**
	 * Reads the Domino server document from the server on which we are running,
	 * using the specified Notes session.
	 * 
	 * @param session
	 *            The Notes session.
	 * @param nab
	 *            names.nsf database.
	 * @return The loaded server document, or null if it couldn't be found.
	 * @throws NotesException
	 */
	@SuppressWarnings("unchecked")
	public static DocumentItems loadServerDoc(Session session, Database nab) throws NotesException {
		final String sourceMethod = "loadServerDoc"; 

		// Trace logging and parameter validation.
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { nab });
		}

		// Initializations.
		Name serverName = null;
		View view = null;
		ViewEntryCollection viewCol = null;
		ViewEntry entry = null, temp = null;
		Document doc = null;
		DocumentItems result = null;
		
		try {
			serverName = session.createName(session.getServerName());
			String abbreviatedName = serverName.getAbbreviated();
			if (isTraceLogging) {
				LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "serverName = " + serverName + ", abbreviatedName = " + abbreviatedName);
			}
			view = nab.getView(VIEWNAME_SERVERS);
			// Auto-update is off so the view is not refreshed while it is walked, keeping the
			// traversal stable.
			view.setAutoUpdate(false);
			List<String> columnNames = DominoUtil.getColumnProgrammaticNames(view);
			if (isTraceLogging) {
				LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "columnNames = " + columnNames);
			}
			int index = columnNames.indexOf(COLUMNNAME_SERVER_NAME);
			if (isTraceLogging) {
				LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "index = " + index);
			}
			// The loop stops when the server name column is missing (index -1) and also when it is
			// the first column (index 0), so a view whose first column is "$5" never yields a
			// server document.
			for (viewCol = view.getAllEntries(), entry = viewCol.getFirstEntry();
					entry != null && index > 0;
					entry = temp) {
				Vector<?> values = entry.getColumnValues();
				if (isTraceLogging) {
					LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "values = " + values);
				}
				// Names are compared case-insensitively against the abbreviated form, e.g.
				// "Server1/Acme"; a null column value simply fails to match.
				if (values != null && StringUtils.equalsIgnoreCase(abbreviatedName, (String) values.get(index))) {
					doc = entry.getDocument();
					if (doc != null) {
						// On a match the loop breaks with entry and doc still live; the finally
						// block recycles them once the needed items are copied into DocumentItems.
						result = new DocumentItems(doc, SERVERDOC_FIELDS_TO_READ);
						break;
					}
				}
				// The next entry must be fetched before the current one is recycled, since
				// getNextEntry needs it as its starting point.
				temp = viewCol.getNextEntry(entry);
				DominoUtil.recycleQuietly(entry);
			}
		} finally {
			DominoUtil.recycleQuietly(serverName);
			DominoUtil.recycleQuietly(view);
			DominoUtil.recycleQuietly(viewCol);
			DominoUtil.recycleQuietly(entry);
			DominoUtil.recycleQuietly(doc);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}

		return result;
	}
	
	/**
	 * Returns true if the configuration should use Internet Site/Web Site
	 * documents.
	 * 
	 * @param serverDoc
	 *            The server document to consult.
	 * @return True if the configuration should use Internet Site/Web Site
	 *         documents.
	 */
	public static boolean isUseInternetSiteDocs(DocumentItems serverDoc) {
		final String sourceMethod = "isUseInternetSiteDocs";

		// Trace logging and parameter validation.
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { serverDoc });
		}

		boolean result = "1".equals(serverDoc.getItemValueString(FIELDNAME_LOAD_INTERNET_SITE_DOCS));

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}

		return result;
	}
	
	/**
	 * Loads Internet Site documents.
	 * 
	 * @param session
	 *            The Notes session.
	 * @param nab
	 *            names.nsf database.
	 * @return The loaded Internet Site documents.
	 * @throws NotesException
	 */
	public static List<DocumentItems> loadInternetSiteDocs(Session session, Database nab) throws NotesException {
		final String sourceMethod = "loadInternetSiteDocs";
		
		// Trace and parameter logging.
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { nab });
		}
		
		// Initializations.
		final List<DocumentItems> result = new ArrayList<DocumentItems>();
		View view = null;
		
		// Read each Web Site document...
		try {
			view = nab.getView(VIEWNAME_INTERNET_SITES);
			view.setAutoUpdate(false);
			result.addAll(loadWebSiteDocs(session, view));
		} finally {
			DominoUtil.recycleQuietly(view);
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		
		return result;
	}
	
	/**
	 * Returns true if the specified name specifies this server.
	 * 
	 * @param session
	 *            The Notes session.
	 * @param candidate
	 *            The name we are checking for this server.
	 * @return If the specified name specifies this server.
	 */
	private static boolean runOnServer(Session session, Object candidate) {
		final String sourceMethod = "runOnServer";
		boolean match = false;
		
		// Trace logging.
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { candidate });
		}
		
		// Initializations.
		boolean oMatch = false, cnMatch = false;
		Name serverName = null, candidateName = null;
		
		if ("*".equals(candidate)) {
			// * indicates run on any server.
			match = true;
		} else {
			try {
				serverName = session.createName(session.getServerName());
				// The candidate is cast to String; a non-string value in the hosting servers field
				// fails here with a ClassCastException.
				candidateName = session.createName((String) candidate);
				String cnCandidateName = candidateName.getCommon(),
						cnServerName = serverName.getCommon(),
						oCandidateName = candidateName.getOrganization(),
						oServerName = serverName.getOrganization();
				if (isTraceLogging) {
					LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod,
							"cnCandidateName = " + cnCandidateName + ", cnServerName = " + cnServerName
							+ ", oCandidateName = " + oCandidateName + ", oServerName = " + oServerName);
				}
				if ("*".equals(cnCandidateName) || StringUtils.equalsIgnoreCase(cnCandidateName, cnServerName)) {
					cnMatch = true;
				}
				if ("*".equals(oCandidateName) || StringUtils.equalsIgnoreCase(oCandidateName, oServerName)) {
					oMatch = true;
				}
				match = cnMatch && (oMatch || StringUtils.isEmpty(oCandidateName)); 
			} catch (NotesException e) {
				// Wrapped unchecked because this runs inside a stream lambda, which cannot throw
				// NotesException.
				throw new RuntimeException(e);
			} finally {
				DominoUtil.recycleQuietly(serverName);
				DominoUtil.recycleQuietly(candidateName);
			}
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, match);
		}
		
		return match;
	}
	
	/**
	 * Loads Web Site documents.
	 * 
	 * @param session
	 *            The Notes session.
	 * @param view
	 *            Its argument should be the View of the Internet Sites from the
	 *            names.nsf for the given domino server.
	 * @return The loaded Web Site documents.
	 * @throws NotesException
	 */
	@SuppressWarnings("unchecked")
	public static List<DocumentItems> loadWebSiteDocs(Session session, View view) throws NotesException {
		String sourceMethod = "loadWebSiteDocs";
		
		// Trace and parameter logging.
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { view });
		}
		
		// Initializations.
		List<DocumentItems> result = null;
		ViewNavigator viewNav = null;
		ViewEntry viewEntry = null, temp = null;
		Document doc = null;
		
		try {
			result = new ArrayList<DocumentItems>();
			
			for (viewNav = view.createViewNav(), viewEntry = viewNav.getFirstDocument();
					viewEntry != null;
					viewEntry = temp) {
				doc = viewEntry.getDocument();
				String formName = doc.getItemValueString(FIELDNAME_FORM);
				// Filter out non-WebSite documents.
				if (FORMNAME_WEBSITE.equals(formName)) {
					DocumentItems docItems = new DocumentItems(doc, WEBSITEDOC_FIELDS_TO_READ);
					
					// Keep only documents whose hosting servers include this server.
					final List<?> itemValues = docItems.getItemValues(FIELDNAME_HOSTING_DOMINO_SERVERS);
					// A document with no hosting servers item is dropped rather than treated as
					// matching every server.
					if (itemValues != null && itemValues.stream().anyMatch(candidate -> runOnServer(session, candidate))) {
						result.add(docItems);
					}
				}
				// The document is recycled and the variable set to what recycleQuietly returns, so
				// the finally block does not recycle it twice when the loop ends normally.
				doc = (Document) DominoUtil.recycleQuietly(doc);
				// getNextDocument advances from the navigator's own position, so the entry can be
				// recycled after this call.
				temp = viewNav.getNextDocument();
				DominoUtil.recycleQuietly(viewEntry);
			}
		} finally {
			DominoUtil.recycleQuietly(viewNav);
			DominoUtil.recycleQuietly(viewEntry);
			DominoUtil.recycleQuietly(doc);
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		
		return result;
	}
	
	/**
	 * Returns the names of the Domino services enabled for the request.
	 * 
	 * @param req
	 *            The request.
	 * @return List containing the names of the Domino services enabled for the
	 *         request.
	 * @throws NotesException
	 */
	public static List<String> getEnabledServices(HttpServletRequest req) throws NotesException {
		final String sourceMethod = "getEnabledServices";
		
		// Trace and parameter logging.
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { req });
		}
		
		final ServletContext context = req.getSession().getServletContext();
		ServerConfigDocs configDocs = null;
		List<?> enabledServices = null;
		
		try {
			// See if a reload of the server configuration has been requested by
			// the query args.
			final boolean reloadConfig = RequestUtil.isQueryArgBooleanValue(req, QUERYARG_RELOAD_SERVER_CONFIG);
			
			// We need sole ownership of the attribute storage while executing
			// this block to guarantee that other instances of this method will
			// see the attribute value we set.
			synchronized (context) {
				Session session = NotesFactory.createSessionWithFullAccess();;
				try {
					// Get the current cached server configuration.
					configDocs = (ServerConfigDocs) context.getAttribute(ATTRNAME_SERVER_CONFIG_DOCS);

					// Create a new one if necessary.
					if (configDocs == null || reloadConfig) {
						// A reload request rebuilds the cache on every call that carries the query
						// argument, not only after the update interval.
						configDocs = new ServerConfigDocs(session);
						context.setAttribute(ATTRNAME_SERVER_CONFIG_DOCS, configDocs);
					}
				} finally {
					DominoUtil.recycleQuietly(session);
				}
			}
			
			List<DocumentItems> webSites = Collections.emptyList();
			// Read the server configuration.
			DocumentItems serverDoc = configDocs.getServerDoc();
			// If no server document was found, serverDoc is null and this throws; the catch below
			// then returns an empty list.
			if (isUseInternetSiteDocs(serverDoc)) {
				webSites = configDocs.getWebSiteDocs();
			}

			// An empty web site list, whether because site documents are disabled or none host
			// this server, falls back to the server document's own enabled services.
			if (webSites.size() > 0) {
				// Web site documents exist. Get the document that matches the
				// request.
				DocumentItems webSiteDoc = webSiteDocForRequest(webSites, req);
				// When site documents exist but none match and there is no default,
				// enabledServices stays null and the result is empty, without consulting the
				// server document.
				if (webSiteDoc != null) {
					// Get the list of enabled services.
					enabledServices = (List<?>) webSiteDoc.getItemValues(FIELDNAME_WEBSITE_ENABLED_SERVICES);
				}
			} else {
				// No Web site documents: Read the enabled services from the
				// server document (old-style).
				enabledServices = (List<?>) serverDoc.getItemValues(FIELDNAME_ENABLED_SERVICES);
			}
		} catch (Throwable t) {
			if (LOGGER.isLoggable(Level.WARNING)) {
				String message = "Could not fetch enabled services. Domino File Viewer feature will not be enabled.";
				if (t instanceof NotesException) {
					message += "  Notes error = " + ((NotesException) t).id;
				}
				LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, message, t);
			}
		}

		// Values are cast unchecked to List<String>; a non-string item value shows up only when an
		// element is used.
		List<String> result = (enabledServices == null) ? Collections.emptyList() : (List<String>) enabledServices;
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}

		return result;
	}
	
	/**
	 * Returns the most appropriate Web Site document for the given request. May
	 * return the default Web Site document if no match is found, or null if no
	 * default Web Site document is defined.
	 * 
	 * @param webSiteDocs
	 *            The list of Web Site documents.
	 * @param req
	 *            The request.
	 * @return The most appropriate Web Site document for the given request.
	 */
	public static DocumentItems webSiteDocForRequest(List<DocumentItems> webSiteDocs, HttpServletRequest req) {
		final String sourceMethod = "webSiteDocForRequest";
		
		// Trace logging.
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER),
					  isDebugLogging = LOGGER.isLoggable(Level.FINEST);
		
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { webSiteDocs, req });
		}
		
		// Initializations.
		DocumentItems defaultWebSiteDoc = null, result = null;
		
		// See if the request is https.
		final boolean isHttps = PROTOCOL_HTTPS.equalsIgnoreCase(req.getScheme());
		
		// Read the value of the ENABLE_SNI parameter, if specified in the
		// INI file.
		String sniEnabledIni = SaaSSequoiaServiceFactory.getInstance().getBatchNotesIniParameters().get("ENABLE_SNI");
		
		// Read the Host header for the request.
		final String host = req.getHeader("Host");
		
		final boolean isSniEnabled = "1".equals(sniEnabledIni);
		
		if (isDebugLogging) {
			LOGGER.logp(Level.FINEST, CLASS_NAME, sourceMethod, "Protocol is " + ((isHttps) ? "https" : "http") + ", Host header is " + host + ", SNI is " + ((isSniEnabled) ? "" : " not ") + "enabled");
		}
		
		// Now look for a matching site document...
		for (DocumentItems doc : webSiteDocs) {
			if (isDebugLogging) {
				LOGGER.logp(Level.FINEST, CLASS_NAME, sourceMethod, "Processing web site doc: " + doc);
			}
			// Is this the default Web Site document?
			if ("1".equals(doc.getItemValueString(FIELDNAME_WEBSITE_IS_DEFAULT))) {
				// Yes: Remember it. 
				defaultWebSiteDoc = doc;
				if (isDebugLogging) {
					LOGGER.logp(Level.FINEST, CLASS_NAME, sourceMethod, "Found default web site document: " + defaultWebSiteDoc);
				}
				continue;
			}
			
			final List<?> siteAddresses = doc.getItemValues(FIELDNAME_INTERNET_SITE_ADDRESSES);
			// Non-default web site documents must have at least one site address.
			if (siteAddresses == null) {
				continue;
			}

			// Check the host name. For https this is only valid if SNI is turned on.
			if (!(isHttps && !isSniEnabled) && siteAddresses.stream()
					.anyMatch(address -> StringUtils.equalsIgnoreCase((String) address, host))
				) {
				result = doc;
				break;
			}

			// Check the IP address.
			final String ipAddr = req.getLocalAddr();
			if (siteAddresses.stream()
					.anyMatch(address -> StringUtils.equalsIgnoreCase((String) address, ipAddr))
				) {
				result = doc;
				break;
			}
		}
		
		// If no Web Site matched the request, return the default Web Site
		// document (which may be null).
		if (result == null) {
			result = defaultWebSiteDoc;
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		
		return result;
	}
	
	/**
	 * Returns the Last Modified date of the specified document.
	 * 
	 * @param doc
	 *            The document.
	 * @return The Last Modified date of the specified document.
	 * @throws NotesException
	 */
	public static Date getDocLastModified(Document doc) throws NotesException {
		final String sourceMethod = "getDocLastModified";
		
		// Trace and parameter logging.
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { doc });
		}
		
		DateTime lastMod = null;
		Date result = null;
		
		try {
			lastMod = doc.getLastModified();
			// toJavaDate is read before the DateTime is recycled in finally; the returned Date
			// stays valid afterwards.
			result = lastMod.toJavaDate();
		} finally {
			DominoUtil.recycleQuietly(lastMod);
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		
		return result;
		
	}

}
