/*
 * Serves the main application entry paths for an OSGi-hosted web app. During init the servlet
 * registers a console command and refuses to start unless the service factory reports a
 * mail-server role. It then builds the index, bootstrap and service-worker page generators, opens
 * a disk cache under the bundle state location and computes the build identifiers. doGet
 * dispatches on the servlet path to one of those pages, to a redirect, to a JSON stats dump or to
 * a 404, while doHead only answers "/verse". Requests rely on the fields init sets, and destroy
 * closes the shared cache.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import com.google.gson.stream.JsonWriter;
import com.hcl.pim.NotFoundException;
import com.ibm.pim.sequoia.osgi.servlets.nls.Messages;
import com.ibm.pim.sequoia.osgi.servlets.service.AbstractSaaSSequoiaServiceDomino;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;
import com.ibm.pim.sequoia.osgi.servlets.settings.AbstractSettingsProviderDomino;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;

public class SequoiaEntryServlet extends OsgiServletBase implements Constants, VerseBuildInfo {
	private static final String			 CLASS_NAME		 = SequoiaEntryServlet.class
			.getName();
	private static final Logger			 LOGGER				= Logger.getLogger(CLASS_NAME);

	private static final long serialVersionUID = 1L;

	/**
	 * Value of the servlet init parameter "Cache-Control", or null when that parameter is absent;
	 * it is read back through getCacheControl.
	 */
	private String cacheControl = null;

	/**
	 * Disk cache opened in init under the bundle state location and closed in destroy; it is
	 * handed out through getservletCache.
	 */
	private ServletCache servletCache;

	private IndexPage indexPage;
	private BootstrapPage bootstrapPage;
	private ServiceWorkerPage serviceWorkerPage;
	/**
	 * Result of parseBuildIdentifier, set in init; it is also embedded in bootstrapPath and
	 * printed by the console command.
	 */
	private String buildIdentifier;
	private String verseVersionIdentifier;
	/**
	 * Path info that selects the bootstrap script under "/verse": for build identifier "123" it is
	 * "/bootstrap-123.js".
	 */
	private String bootstrapPath;

	public SequoiaEntryServlet() {
		super();
	}

	@Override
	public void init() throws ServletException {
		final String sourceMethod = "init"; //$NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "init");
		}
	
		// Base initialisation runs before anything here reads the inherited bundle field. The
		// console command is registered before the mail-server check, so it stays registered even
		// when init then fails, and it prints null identifiers until the assignments below have
		// run.
		super.init();

		// tell http osgi verseversion
		bundle.getBundleContext().registerService(
				CommandProvider.class.getName(), new VerseVersionCommandProvider(), null );

		// Only a server in the mail-server role may serve these pages; anywhere else init stops
		// here, and no page or cache field is set.
		if (!SaaSSequoiaServiceFactory.getInstance().isMailServerRole()) {
			if (isTraceLogging) {
				LOGGER.finer("Not a mail server.  Throwing UnavailableException");
			}
			// The one-argument constructor marks the servlet permanently unavailable, and
			// overriding fillInStackTrace to return this skips capturing a stack trace for this
			// expected condition.
			throw new UnavailableException(Messages.NLS_NotMailServer) {
				// Skip filling in the stack trace
				@Override
				public Throwable fillInStackTrace() {
					return this;
				}
			};
		}

		// The page objects are built with this servlet but initialised only after the cache and
		// identifiers below are set, so their init calls can already reach those values through
		// the getters.
		indexPage = new IndexPage(this);
		bootstrapPage = new BootstrapPage(this);
		serviceWorkerPage = new ServiceWorkerPage(this);
		this.cacheControl = getInitParameter("Cache-Control");

		// set the cache dir to the bundle state location

		IPath path 	 = Platform.getStateLocation(bundle);
		// For a state location of "/x/state", the cache directory becomes
		// "/x/state/SERVLET_CACHE".
		String cachePath =  path.toString() + "/SERVLET_CACHE";
		servletCache = ServletCache.getInstance(cachePath);

		buildIdentifier = VerseBuildInfo.parseBuildIdentifier();
		bootstrapPath = "/" + String.format("bootstrap-%s.js", buildIdentifier);
		verseVersionIdentifier = VerseBuildInfo.verseVersionIdentifier();

		indexPage.init();
		bootstrapPage.init();
		// A NotFoundException from the service-worker page is tolerated only when build info
		// reports server build "0-0" or version "0". In that case it is logged as a warning and
		// init finishes without that content; with any other build info it is rethrown and init
		// fails.
		try {
			serviceWorkerPage.init();
		} catch (NotFoundException e) {
			// No request exists during init, so null is passed in its place.
			BuildInfo buildInfo = RequestUtil.getBuildInfo(this, null);
			if ("0-0".equals(buildInfo.getServerBuild()) || "0".equals(buildInfo.getVerseVersion())) {
				if (LOGGER.isLoggable(Level.WARNING)) {
					LOGGER.logp(Level.WARNING, CLASS_NAME, "init", "Failed to initialize cached service-worker content", e);
				}
			} else {
				throw e;
			}
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "init");
		}
	}

	@Override
	public void destroy() {
		final String sourceMethod = "destroy"; //$NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "destroy");
		}

		// The base class is torn down first, then the page references are dropped and the cache is
		// closed.
		super.destroy();
		indexPage = null;
		serviceWorkerPage = null;
		servletCache.close();

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "destroy");
		}
	}

	public void doGet(HttpServletRequest servletRequest,
					  HttpServletResponse servletResponse)
			throws ServletException {
		String sourceMethod = "doGet"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "doGet", new Object[] {
					servletRequest, servletResponse });
		}
		// The servlet path selects the handler; the path info matters only under "/verse", where
		// it can pick the bootstrap script.
		String path = servletRequest.getServletPath();
		String pathInfo = servletRequest.getPathInfo();
		
		if (path.equals("/sequoia/index.html")) {
			// getRequestURI excludes the query string, so "/sequoia/index.html" resolves to
			// "/verse", and a query "a=1" is then appended to give "/verse?a=1".
			URI redirectUri = URI.create(servletRequest.getRequestURI()).resolve("../verse");
			try {
				String query = servletRequest.getQueryString();
				redirectUri = new URI(redirectUri.toString() + (query == null ? "" : "?" + query));
			} catch (URISyntaxException e) {
				// When the rebuilt URI fails to parse, the warning is logged and the redirect
				// still goes to the resolved path, just without the query.
				if (LOGGER.isLoggable(Level.WARNING)) {
					LOGGER.logp(Level.WARNING, CLASS_NAME, "doGet", e.getMessage(), e);
				}
			}
			try {
				servletResponse.sendRedirect(redirectUri.toString());
			} catch (IOException e) {
				throw new ServletException(e);
			}
		} else if (path.equals("/verse")) {
			// For the request "/verse/bootstrap-123.js" with build "123", the path info
			// "/bootstrap-123.js" matches; any other path info, null included, gets the index
			// page.
			if (bootstrapPath.equals(pathInfo)) {
				bootstrapPage.generateResponse(servletRequest, servletResponse);
			} else {
				indexPage.generateResponse(servletRequest, servletResponse);
			}
		} else if (path.equals("/verse/index.html")) {
			indexPage.generateResponse(servletRequest, servletResponse);
		} else if (path.equals("/verse/service-worker.js")) {
			serviceWorkerPage.generateResponse(servletRequest, servletResponse);
		} else if (path.equals("/verse/stats")) {
			// An IOException from writing stats is wrapped, so doGet only ever throws
			// ServletException.
			try {
				stats(servletRequest, servletResponse);
			} catch (IOException e) {
				throw new ServletException(e);
			}
		} else {
			try {
				servletResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
			} catch (IOException e) {
				throw new ServletException(e);
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "doGet", (Void) null);
		}
	}

	public void doHead(final HttpServletRequest servletRequest,
					   final HttpServletResponse servletResponse)
			throws ServletException {
		final String sourceMethod = "doHead"; //$NON-NLS-1$
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "doHead", new Object[] {
					servletRequest, servletResponse });
		}
		String path = servletRequest.getServletPath();
		// HEAD is answered only for the exact servlet path "/verse", always with the index page
		// whatever the path info; every other path gets 404.
		if (path.equals("/verse")) {
			indexPage.generateResponse(servletRequest, servletResponse);
		} else {
			try {
				servletResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
			} catch (IOException e) {
				throw new ServletException(e);
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, "doHead", (Void) null);
		}
	}

	public String getCacheControl()
	{
		return cacheControl;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.pim.sequoia.osgi.servlets.VerseBuildInfo#getBuildIdentifier()
	 */
	@Override
	public String getBuildIdentifier() {
		return buildIdentifier;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.pim.sequoia.osgi.servlets.VerseBuildInfo#getVerseVersionIdentifier
	 * ()
	 */
	@Override
	public String getVerseVersionIdentifier() {
		return verseVersionIdentifier;
	}

	public ServletCache getservletCache() {
		return servletCache;
	}

	private void stats(HttpServletRequest servletRequest,
			HttpServletResponse servletResponse) throws ServletException,
			IOException {
		// Stats go only to requests that RequestUtil.isExperiments accepts; any other request gets
		// 403 and nothing is written.
		if (!RequestUtil.isExperiments(servletRequest)) {
			try {
				servletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			} catch (IOException e) {
				throw new ServletException(e);
			}
		}
		servletResponse.setContentType("application/json; charset=UTF-8");
		PrintWriter printer = servletResponse.getWriter();
		JsonWriter writer = new JsonWriter(printer);
		try {
			writer.setIndent("  ");
			writer.beginObject();
			// Output is an indented JSON object. Its "type" holds the service's class name, and
			// for AbstractSaaSSequoiaServiceDomino services a "settings" object adds two
			// settings-provider times and the ini file state as "null", "missing" or "exists".
			ISaaSSequoiaService service = SaaSSequoiaServiceFactory
					.getInstance();
			writer.name("type").value(service.getClass().getName());
			if (service instanceof AbstractSaaSSequoiaServiceDomino) {
				AbstractSaaSSequoiaServiceDomino absservice = (AbstractSaaSSequoiaServiceDomino) service;
				AbstractSettingsProviderDomino settings = absservice
						.getSettingsProvider();
				File notesIniFile = settings.getNotesIniFile();
				writer.name("settings")
					  .beginObject()
					  		.name("CachedIniLastModifiedTime").value(settings.getCachedIniLastModifiedTime())
					  		.name("LastAccessNotesIniTime").value(settings.getLastAccessNotesIniTime())
					  		.name("NotesIniFile").value(notesIniFile == null ? "null" : !notesIniFile.exists() ? "missing" : "exists")
				      .endObject();
			}

			writer.endObject();
		} catch (Throwable t) {
			try {
				writer.flush();
			} catch (Throwable e) {
				// ignore
			}
			t.printStackTrace(printer);
		} finally {
			// Both writers are flushed and closed whatever happened, and each step is shielded so
			// that a failure in one does not stop the rest.
			try {
				writer.flush();
			} catch (Throwable e) {
				// ignore
			}
			try {
				printer.flush();
			} catch (Throwable e) {
				// ignore
			}
			IOUtils.closeQuietly(writer);
			IOUtils.closeQuietly(printer);
		}
	}

	/**
	 * Equinox treats each public method whose name starts with an underscore as a console command,
	 * so _verseversion is invoked as "verseversion".
	 */
	public class VerseVersionCommandProvider implements CommandProvider {

		public VerseVersionCommandProvider() {
		}

		@Override
		public String getHelp() {
			return "Prints out the Verse Version: tell http osgi verseversion";
		}

		public void _verseversion(CommandInterpreter ci) {
			ci.println("Verse Version: " + 
			SequoiaEntryServlet.this.getVerseVersionIdentifier() + " Build: " +
			SequoiaEntryServlet.this.getBuildIdentifier());
		}

	}

}
