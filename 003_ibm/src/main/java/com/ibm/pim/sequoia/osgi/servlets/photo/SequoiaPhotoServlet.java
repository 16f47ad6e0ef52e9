/*
 * Serves photo lookups, uploads and removals over HTTP, answering with JSON. Results come from an
 * in-memory PhotoCache keyed by lowercased email. init reads the VOP_PhotoServiceOptions setting
 * into cache and feature fields, collects the SSO token domains of the LTPA configuration
 * documents that name this server, then builds the cache and registers a console command and a
 * configuration listener. In a dev environment it sets up only a proxy, and service forwards every
 * request to it. Otherwise service stores the SSO domains and the compiled domain pattern on each
 * request and binds the request to PhotoUtil, so the static accessors can read them while doPost
 * dispatches by path. Updates and removals evict the affected email from the cache.
 */
package com.ibm.pim.sequoia.osgi.servlets.photo;

import com.hcl.pim.BadRequestException;
import com.hcl.pim.NotModifiedException;
import com.hcl.pim.util.DominoUtil;
import com.ibm.pim.sequoia.osgi.dev.DevUtil;
import com.ibm.pim.sequoia.osgi.servlets.OsgiServletBase;
import com.ibm.pim.sequoia.osgi.servlets.RequestUtil;
import com.ibm.pim.sequoia.osgi.servlets.ResponseUtil;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;
import com.ibm.vop.extensibility.IConfigurationChangeListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.Name;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewNavigator;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableObject;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;

public class SequoiaPhotoServlet extends OsgiServletBase {
	private static final long serialVersionUID = 3458588157464425540L;
	
	static final String CLASS_NAME = SequoiaPhotoServlet.class.getName();
	static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	/**
	 * Request attribute names under which service stores each request's copy of ssoDomains and
	 * resolvePhotoUrlDomainsPat; getSsoDomains and isResolvePhotoUrl read them back statically.
	 */
	static final String SSO_DOMAINS_ATTRNAME = CLASS_NAME + ".SSO_Domains";
	static final String RESOLVE_PHOTOURLDOMAINSPAT_ATTRNAME = CLASS_NAME + ".ResolvePhotoUrlDomains";
	static final String HELP_TEXT = "\tDisplays photo cache statistics.  Specify 'photocache clear' to clear the cache.";
	static final String CMD_TEXT = "Photo cache cleared.";
	/**
	 * parseStartupOptions restores these defaults before every parse, so an option dropped from
	 * the setting reverts to its default instead of keeping its last value.
	 */
	static final int DEFAULT_MAX_CACHE_ENTRIES = 250;
	static final int DEFAULT_CACHE_VALIDATION_MINUTES = 180;
	static final boolean DEFAULT_DISABLE_CONNECTIONS_PHOTOS = false;
	static final boolean DEFAULT_DISABLE_CLIENT_CACHING = false;
	static final boolean DEFAULT_DISABLE_LINK_URLS = false;

	/**
	 * Registered in init as a console command provider; the _photocache method supplies a command
	 * named photocache, following the CommandProvider convention of an underscore prefix.
	 */
	public class PhotoCacheCommandProvider implements CommandProvider {
		public String getHelp() {
			return HELP_TEXT;
		}

		@SuppressWarnings("unused")
		public void _photocache(CommandInterpreter ci) {
			// "clear" empties the cache; any other argument, or none, prints the current
			// configuration and cache statistics.
			if ("clear".equals(ci.nextArgument())) {
				photoCache.clear();
				ci.println(CMD_TEXT);
			} else {
				ISaaSSequoiaService saasSequoiaService = SaaSSequoiaServiceFactory.getInstance();
				saasSequoiaService.getBatchNotesIniParameters();
				ci.println(getStatisticsForDisplay());
			}
		}
	}

	/**
	 * Registered with the service in init; it reparses only when VOP_PhotoServiceOptions differs
	 * from the last value seen.
	 */
	public class ConfigChangeListener implements IConfigurationChangeListener {
		@Override
		public void configurationChanged(Map<String, String> configurations) {
			final String sourceMethod = "configurationChanged";
			final String sourceClass = ConfigChangeListener.class.getName();
			boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
			if (isTraceLogging) {
				LOGGER.entering(sourceClass, sourceMethod);
			}
			String options = configurations.get("VOP_PhotoServiceOptions");

			// Locks the outer servlet so concurrent notifications cannot interleave the
			// reset-and-parse of the shared option fields.
			synchronized (SequoiaPhotoServlet.this) {
				// StringUtils.equals treats two nulls as equal, so a setting that stays absent
				// triggers nothing.
				if (!StringUtils.equals(options, notes_ini_options)) {
					// Recorded before parsing, so an identical later notification is skipped even
					// if this parse throws.
					notes_ini_options = options;

					try {
						parseStartupOptions(notes_ini_options);
						ssoDomains = getServerDomainsFromConfig();
						// Only the validation interval reaches the live cache; the cache was sized
						// in init, so a changed maxCacheEntries shows as pending restart in
						// getStatisticsForDisplay.
						photoCache.setCacheValidationMinutes(cacheValidationMinutes);
					} catch (Exception ex) {
						if (LOGGER.isLoggable(Level.WARNING)) {
							LOGGER.logp(Level.WARNING, sourceClass, sourceMethod, ex.getMessage(), ex);
						}
					}
				}
			}
			if (isTraceLogging) {
				LOGGER.exiting(sourceClass, sourceMethod);
			}
		}
	};

	/**
	 * Raw options string last applied; the listener compares incoming values against it.
	 */
	private String notes_ini_options = null;
	/**
	 * Lowercased token domains of the LTPA configuration documents that include this server,
	 * rebuilt on every options change.
	 */
	private Set<String> ssoDomains = null;
	private PhotoCache photoCache;
	/**
	 * Set only in a dev environment, where service forwards every request to it and the cache,
	 * upload parser and options are never initialised.
	 */
	private DevUtil.HttpProxy devProxy = null; // For dev testing only
	/**
	 * Multipart parser used by putPhoto; its disk items go to the container temp directory
	 * configured in init.
	 */
	private ServletFileUpload upload = null;

	// Configurable parameters
	private String resolvePhotoUrlDomains;
	/**
	 * Compiled by regexFromDomainList from resolvePhotoUrlDomains; null when that option is
	 * absent, which makes isResolvePhotoUrl return false.
	 */
	private Pattern resolvePhotoUrlDomainsPat;
	private int maxCacheEntries = DEFAULT_MAX_CACHE_ENTRIES;
	private int cacheValidationMinutes = DEFAULT_CACHE_VALIDATION_MINUTES;
	private boolean isDisableConnectionsPhotos = DEFAULT_DISABLE_CONNECTIONS_PHOTOS;
	private boolean isDisableClientCaching = DEFAULT_DISABLE_CLIENT_CACHING;
	private boolean isDisableLinkUrls = DEFAULT_DISABLE_LINK_URLS;
	/**
	 * The maxCacheEntries value in force when the cache was built; a later difference is reported
	 * as pending restart.
	 */
	private int initCacheEntries = DEFAULT_MAX_CACHE_ENTRIES;

	public SequoiaPhotoServlet() {
		super();
	}

	/**
	 * Options must be parsed before the cache is constructed, because the constructor takes
	 * maxCacheEntries and cacheValidationMinutes.
	 */
	public void init() throws ServletException {
		final String sourceMethod = "init";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		super.init();

		try {
			if (DevUtil.isDevEnv()) {
				devProxy = new DevUtil.HttpProxy(); // Development only
			} else {
				ISaaSSequoiaService saasSequoiaService = SaaSSequoiaServiceFactory.getInstance();
				notes_ini_options = saasSequoiaService.getBatchNotesIniParameters()
						.get("VOP_PhotoServiceOptions");
				parseStartupOptions(notes_ini_options);
				// Captures the size the cache is built with, for the pending-restart comparison.
				initCacheEntries = maxCacheEntries;
				ssoDomains = getServerDomainsFromConfig();
				saasSequoiaService.addConfigurationChangeListener(new ConfigChangeListener());
				photoCache = new PhotoCache(maxCacheEntries, cacheValidationMinutes);
				bundle.getBundleContext().registerService(CommandProvider.class.getName(), new PhotoCacheCommandProvider(), null);

				// Configure handling of multipart/form-data requests
				DiskFileItemFactory factory = new DiskFileItemFactory();
				ServletContext servletContext = this.getServletConfig().getServletContext();
				// The container provides its per-application temp directory under this standard
				// servlet attribute; DiskFileItemFactory stores uploads there once they exceed its
				// in-memory threshold.
				File repository = (File) servletContext.getAttribute("javax.servlet.context.tempdir");

				factory.setRepository(repository);
				upload = new ServletFileUpload(factory);
				if (isTraceLogging) {
					LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod,
							"Upload image temp dir = " + repository.getAbsolutePath());
				}
			}
		} catch (Throwable t) {
			if (LOGGER.isLoggable(Level.WARNING)) {
				LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, t.getMessage(), t);
			}
			// Any failure, including an Error, aborts servlet initialisation.
			throw new ServletException(t);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	public void destroy() {
		final String sourceMethod = "destroy";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		// The cache is null in a dev environment, because init never creates it there.
		if (photoCache != null) {
			photoCache.close();
			photoCache = null;
		}
		super.destroy();
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String sourceMethod = "service";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { req, resp });
		}

		if (devProxy != null) {
			devProxy.proxyRequest(req, resp);
		} else {
			// Make sure the feature is enabled
			if (RequestUtil.isPhotoServiceEnabled(req)) {
				ISaaSSequoiaService saasSequoiaService = SaaSSequoiaServiceFactory.getInstance();
				saasSequoiaService.getBatchNotesIniParameters();

				// Set attributes that need to be accessed statically during 
				// request processing
				req.setAttribute(SSO_DOMAINS_ATTRNAME, ssoDomains);
				req.setAttribute(RESOLVE_PHOTOURLDOMAINSPAT_ATTRNAME, resolvePhotoUrlDomainsPat);
				PhotoUtil.setCurrentRequest(req);
				try {
					super.service(req, resp);
				} finally {
					// Cleared in finally, even when processing throws, so the static accessors
					// cannot pick up this request afterwards.
					PhotoUtil.setCurrentRequest(null);
				}
			} else {
				ResponseUtil.sendError(resp, sourceMethod, HttpServletResponse.SC_NOT_IMPLEMENTED,
						"The feature is not enabled");
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	/**
	 * No path info means a lookup, "/update" an upload and "/remove" a removal; anything else is a
	 * bad request. Every Throwable is logged and turned into an error response by ResponseUtil, so
	 * none reaches the container.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException {
		String sourceMethod = "doPost";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { req, resp });
		}
		String pathInfo = req.getPathInfo();

		try {
			if (pathInfo == null) {
				getPhoto(req, resp);
			} else if ("/update".equals(pathInfo)) {
				putPhoto(req, resp);
			} else if ("/remove".equals(pathInfo)) {
				removePhoto(req, resp);
			}
			else {
				throw new BadRequestException("Invalid request");
			}
		} catch (Throwable t) {
			if (LOGGER.isLoggable(Level.WARNING)) {
				LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, t.getMessage(), t);
			}
			ResponseUtil.sendError(resp, sourceMethod, t);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	public void getPhoto(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String sourceMethod = "getPhoto";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { req, resp });
		}

		String email = req.getParameter("email");
		if (email == null) {
			throw new BadRequestException("Invalid parameters");
		} else {
			// Lowercased to match the cache keys, which putPhoto and removePhoto also lowercase
			// when evicting.
			email = email.toLowerCase();
		}

		PhotoCache.CacheEntry entry;
		String json;
		try {
			// Requests that are not cacheable load a fresh entry directly and leave the cache
			// unchanged.
			if (PhotoUtil.isRequestCacheable()) {
				entry = photoCache.get(email);
			} else {
				entry = PhotoUtil.loadCacheEntry(email, null);
			}
			json = entry.getJson();

			// Initialize Etag if required
			if (entry.getEtag() != null) {
				resp.setHeader("Etag", entry.getEtag());
			}
		} catch (NotModifiedException ex) {
			// Either lookup may throw NotModifiedException; the answer is then 304 with no body
			// and no Cache-Control header.
			resp.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
			if (isTraceLogging) {
				LOGGER.exiting(CLASS_NAME, sourceMethod);
			}
			return;
		}

		// Set cache header based on entry status
		resp.setHeader("Cache-Control", getCacheControl(entry));
		writeResponse(resp, json);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	public void putPhoto(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException, FileUploadException, NotesException {
		String sourceMethod = "putPhoto";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { req, resp });
		}
		String photoUri = null;
		String email = null;
		
		// Drops parameters, so "multipart/form-data; boundary=xyz" becomes "multipart/form-data";
		// the comparisons below are case-sensitive.
		String contentType = req.getContentType().split(";")[0];
				
		if ("application/x-www-form-urlencoded".equals(contentType))
		{
			if (isDisableLinkUrls) {
				throw new BadRequestException("Feature is disabled");
			}
			photoUri = req.getParameter("url");
			if (photoUri == null)
			{
				throw new BadRequestException("Invalid parameters");
			}
			// Returns the email whose photo now links to the given URL; the response echoes that
			// URL back.
			email = PhotoUpdater.updatePhotoUrl(photoUri);
		}
		else
		{
			if ("multipart/form-data".equals(contentType))
			{
				List<FileItem> items = upload.parseRequest(req);
				FileItem item;
				// Exactly one part named "photo" is accepted. Short-circuiting means item is
				// assigned only when the list has a single element.
				if (items.size() != 1 || !"photo".equals((item = items.get(0)).getFieldName()))
				{
					throw new BadRequestException("Invalid parameters");
				}
				String itemContentType = item.getContentType();
				InputStream in = null;
				
				try {
					// Carries the affected email out alongside the returned photo URI.
					MutableObject<String> retEmail = new MutableObject<String>();
					in = item.getInputStream();
					photoUri = PhotoUpdater.updatePhoto(itemContentType, in, retEmail);
					email = retEmail.getValue();
				} finally {
					// closeQuietly accepts a null stream, which covers a failure inside
					// getInputStream.
					IOUtils.closeQuietly(in);
				}
			}
			else
			{
				throw new BadRequestException("Invalid content type");
			}
		}

		// Evicts the entry so the next lookup reloads it; a null or empty email leaves the cache
		// untouched.
		if (!StringUtils.isEmpty(email))
		{
			photoCache.remove(email.toLowerCase());
		}
		
		String json = PhotoUtil.toJson(photoUri, ResponseStatus.OK);
		// Nothing worth caching
		resp.setHeader("Cache-Control", getCacheControl(null));
		writeResponse(resp, json);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	public void removePhoto(HttpServletRequest req, HttpServletResponse resp)
			throws NotesException, IOException {
		String sourceMethod = "removePhoto";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { req, resp });
		}
		String email = null;
		// Takes nothing from the request; the returned email is used only for eviction, and the
		// reply is a bare 200 with no body.
		email = PhotoUpdater.removePhoto();

		if (!StringUtils.isEmpty(email))
		{
			photoCache.remove(email.toLowerCase());
		}
		resp.setStatus(HttpServletResponse.SC_OK);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	void writeResponse(HttpServletResponse resp, String json) throws IOException {
		final String sourceMethod = "writeResponse";

		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { resp, json });
		}
		// The content type is set before the body is written, so it goes out with the headers.
		resp.setContentType("application/json");
		ResponseUtil.writeResponse(resp, json);
		resp.setStatus(HttpServletResponse.SC_OK);
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	// Determine the SSO domains of all LTPA configuration documents
	// that include this server.
	private Set<String> getServerDomainsFromConfig() throws NotesException {
		final String sourceMethod = "getServerDomainsFromConfig";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		Set<String> result = new HashSet<String>();

		NotesThread.sinitThread();

		Session session = NotesFactory.createSession();
		Database db = null;
		View view = null;
		ViewNavigator viewNav = null;
		ViewEntry viewEntry = null;
		Document doc = null;
		String serverName = session.getServerName();

		try {
			// A null server name opens the local address book.
			db = session.getDatabase(null, "names.nsf", false);
			view = db.getView("InternetSites");
			// Stops the view from refreshing while the navigator walks it.
			view.setAutoUpdate(false);
			viewNav = view.createViewNav();

			for (viewEntry = viewNav.getFirstDocument(); viewEntry != null;) {
				doc = viewEntry.getDocument();

				Vector<?> form = doc.getItemValue("Form");
				// Only documents whose Form item is "LTPAConfig" count; other entries in the view
				// are skipped.
				if (form.size() > 0 && "LTPAConfig".equals(form.get(0))) {
					Vector<?> servers = doc.getItemValue("LTPA_Servers");
					if (isParticipatingServer(session, servers, serverName)) {
						Vector<?> domain = doc.getItemValue("LTPA_TokenDomain");
						if (domain.size() > 0) {
							// Only the first value is kept, lowercased, so ".Example.COM" is
							// stored as ".example.com".
							result.add(domain.get(0).toString().toLowerCase());
						}
					}
				}
				doc = (Document) DominoUtil.recycleQuietly(doc);
				// The next entry is fetched before the current one is recycled, because recycling
				// the current entry first would lose the navigator's position.
				ViewEntry temp = viewNav.getNextDocument();
				DominoUtil.recycleQuietly(viewEntry);
				viewEntry = temp;
			}

		} finally {
			DominoUtil.recycleQuietly(db);
			DominoUtil.recycleQuietly(view);
			DominoUtil.recycleQuietly(viewNav);
			DominoUtil.recycleQuietly(viewEntry);
			DominoUtil.recycleQuietly(doc);
			DominoUtil.recycleQuietly(session);
			NotesThread.stermThread();
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}

	// Determine whether the server is listed in the LTPA_Servers Vector, either
	// through a "*" entry or by matching common name and organization, each of
	// which may also be "*".
	private boolean isParticipatingServer(Session session, Vector<?> serverNameList, String candidate)
			throws NotesException {
		final String sourceMethod = "isParticipatingServer";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { session, serverNameList, candidate });
		}
		boolean result = false;
		Name candidateName = null;
		Name name = null;

		try {
			candidateName = session.createName(candidate);
			String candidateCN = candidateName.getCommon();
			String candidateOrg = candidateName.getOrganization();

			// Empty entries are ignored, and the first match ends the loop. For example, an entry
			// whose common name is "*" and whose organization equals the server's matches, and so
			// does a plain "*".
			for (Object entry : serverNameList) {
				if (StringUtils.isEmpty((String) entry)) {
					continue;
				} else if ("*".equals(entry.toString())) {
					result = true;
					break;
				} else {
					name = session.createName(entry.toString());
					String cn = name.getCommon();
					String org = name.getOrganization();
					// Recycled as soon as its parts are read, so each iteration frees its Name;
					// the finally block covers an exception thrown in between.
					name = (Name) DominoUtil.recycleQuietly(name);
					if ("*".equals(cn) || StringUtils.equals(cn, candidateCN)) {
						if ("*".equals(org) || StringUtils.equals(org, candidateOrg)) {
							result = true;
							break;
						}
					}
				}
			}
		} finally {
			DominoUtil.recycleQuietly(candidateName);
			DominoUtil.recycleQuietly(name);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, Boolean.valueOf(result));
		}
		return result;
	}

	/**
	 * Only valid while service is handling a request, because the pattern comes from the current
	 * request's attributes. The pattern is tested against the URL host alone; a malformed URL or
	 * an absent pattern yields false.
	 */
	public static boolean isResolvePhotoUrl(String urlStr) {
		final String sourceMethod = "isResolvePhotoUrl";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		HttpServletRequest req = PhotoUtil.getCurrentRequest();
		Pattern pat = (Pattern) req.getAttribute(RESOLVE_PHOTOURLDOMAINSPAT_ATTRNAME);
		boolean result = false;
		
		if (pat != null)
		{
			try {
				URL url = new URL(urlStr);
				String host = url.getHost();
				if (host != null)
				{
					result = pat.matcher(host).find();
				}
			} catch (Exception ex) {
				if (isTraceLogging) {
					LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, ex.getMessage(), ex);
				}
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, Boolean.valueOf(result));
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public static Set<String> getSsoDomains() {
		final String sourceMethod = "getSsoDomains";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		// Returns the set that service stored on the current request.
		HttpServletRequest req = PhotoUtil.getCurrentRequest();
		Set<String> result = (Set<String>) req.getAttribute(SSO_DOMAINS_ATTRNAME);

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}

	
	/**
	 * Parses comma-separated name=value pairs with names matched case-insensitively and values
	 * lowercased. For example, "maxCacheEntries=500, disableClientCaching=1" sets 500 and true and
	 * leaves everything else at its default. A malformed part, unknown name or bad value is logged
	 * and skipped while the other parts still apply, and a repeated name keeps its last value.
	 */
	private void parseStartupOptions(String options) {
		final String sourceMethod = "parseStartupOptions";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { options });
		}
		final String errorText = "Ignoring invalid photo service option: ";

		// Initialize the parameters to their default values
		resolvePhotoUrlDomains = null;
		resolvePhotoUrlDomainsPat = null;
		maxCacheEntries = DEFAULT_MAX_CACHE_ENTRIES;
		cacheValidationMinutes = DEFAULT_CACHE_VALIDATION_MINUTES;
		isDisableConnectionsPhotos = DEFAULT_DISABLE_CONNECTIONS_PHOTOS;
		isDisableClientCaching = DEFAULT_DISABLE_CLIENT_CACHING;
		isDisableLinkUrls = DEFAULT_DISABLE_LINK_URLS;
		
		if (!StringUtils.isEmpty(options)) {
			String[] parts = options.split(",");

			for (String part : parts) {
				try {
					String[] a = part.split("=");
					// A part without "=", or with more than one, such as "a=b=c", is rejected.
					if (a.length != 2) {
						throw new IllegalArgumentException(errorText + part);
					}
					String name = a[0].trim().toLowerCase();
					String value = a[1].trim().toLowerCase();
					if ("resolvephotourldomains".equals(name)) {
						resolvePhotoUrlDomains = value;
						resolvePhotoUrlDomainsPat = regexFromDomainList(value);
					} else if ("maxcacheentries".equals(name)) {
						// parseUnsignedInt rejects a sign, so "-5" keeps the default and logs a
						// warning.
						maxCacheEntries = Integer.parseUnsignedInt(value);
					} else if ("cachevalidationminutes".equals(name)) {
						cacheValidationMinutes = Integer.parseUnsignedInt(value);
					} else if ("disableconnectionsphotos".equals(name)) {
						isDisableConnectionsPhotos = parseBoolean(value);
					} else if ("disableclientcaching".equals(name)) {
						isDisableClientCaching = parseBoolean(value);
					} else if ("disablelinkurls".equals(name)) {
						isDisableLinkUrls = parseBoolean(value);
					} else {
						throw new IllegalArgumentException();
					}
				} catch (Exception ex) {
					if (LOGGER.isLoggable(Level.WARNING)) {
						LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, errorText + part);
					}
				}
			}
		}
		if (LOGGER.isLoggable(Level.INFO)) {
			StringBuffer sb = new StringBuffer();
			sb.append("Photo service options:\r\n")
				.append("resolvePhotoUrlDomains = ").append(resolvePhotoUrlDomains)
				.append(", ").append("maxCacheEntries = ").append(maxCacheEntries)
				.append(", ").append("cacheValidationMinutes = ").append(cacheValidationMinutes)
				.append(", ").append("disableConnectionsPhotos = ").append(isDisableConnectionsPhotos)
				.append(", ").append("disableClientCaching = ").append(isDisableClientCaching);
			
			LOGGER.logp(Level.INFO, CLASS_NAME, sourceMethod, sb.toString());
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
		return;
	}

	/**
	 * Accepts only true, false, 1 or 0, ignoring case; anything else throws, and the caller's
	 * per-part handler logs and ignores it.
	 */
	private boolean parseBoolean(String value) {
		final String sourceMethod = "parseBoolean";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		boolean result;
		
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, value);
		}
		value = StringUtils.lowerCase(value);
		
		if ("true".equals(value) || "1".equals(value))
		{
			result = true;
		}
		else if ("false".equals(value) || "0".equals(value))
		{
			result = false;
		}
		else
		{
			throw new IllegalArgumentException(value);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}
	
	/**
	 * Example: "*.example.com | .test.org" yields ^\[?([^\.:]*\.example\.com|.*\.test\.org)\]?$.
	 * "*" matches within one label and "?" at most one character; a leading dot allows any
	 * subdomains. The dot is escaped last, which also escapes the dots inside the character
	 * classes added before it; these stay literal there. The optional brackets admit IPv6 hosts,
	 * which URL.getHost returns bracketed.
	 */
	private Pattern regexFromDomainList(String domains)
	{
		String[] domainList = domains.split("\\s*\\|\\s*");

		for (int i = 0; i < domainList.length; i++)
		{
			String leading = "";
			String domain = domainList[i];
			
			if (domain.startsWith("."))
			{
				leading = ".*";
			}
		    domain = domain.replace("*", "[^.:]*")
						.replace("?", "[^.:]?")
						.replace(".", "\\.");
		    domainList[i] = leading + domain;
		}
		return Pattern.compile("^\\[?(" +  String.join("|", domainList) + ")\\]?$");
	}
	
	private String getStatisticsForDisplay() {
		final String sourceMethod = "getStatisticsForDisplay";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		
		// Requires the cache created in init, so the command assumes the servlet is initialised.
		PhotoCacheStatistics stats = photoCache.getCacheStatistics();
		
		StringBuffer sb = new StringBuffer();
		sb.append("\nConfigured max cache entries = ").append(maxCacheEntries)
			.append(initCacheEntries != maxCacheEntries ? " (pending restart)" : "" )
			.append("\nConfigured revalidation interval = ").append(cacheValidationMinutes).append(" minutes")
			.append("\nResolve photo url domains= ").append(resolvePhotoUrlDomains)
			.append("\nDisable Connections photos = ").append(Boolean.toString(isDisableConnectionsPhotos))
			.append("\nDisable Client Caching = ").append(Boolean.toString(isDisableClientCaching))
			.append("\nDisable Link URLs = ").append(Boolean.toString(isDisableLinkUrls))
			.append("\nhits = ").append(stats.getCacheHits())
			.append("\nmisses = ").append(stats.getCacheMisses())
			.append("\nupdates = ").append(stats.getCacheUpdates())
			.append("\nevictions = ").append(stats.getCacheEvictions())
			.append("\nentries = ").append(stats.getEntries())
			.append("\n");
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, sb.toString());
		}
		return sb.toString();
	}
	/**
	 * With client caching enabled and a cacheable entry, 180 minutes gives
	 * "private,max-age=10800", which limits caching to the browser. Otherwise clients are told not
	 * to store the response.
	 */
	private String getCacheControl(PhotoCache.CacheEntry entry) {
		final String sourceMethod = "isResponseCacheable";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { entry });
		}
		String result;
		
		if (!isDisableClientCaching && PhotoCache.isCacheable(entry))
		{
			result = "private,max-age="
					+ Integer.toString(cacheValidationMinutes * 60);
		}
		else
		{
			result = "no-cache,no-store";
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}
}
