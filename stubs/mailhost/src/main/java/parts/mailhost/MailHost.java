/*
 * Stand-in for the mail server's HTTP task (S4): runs the plug-ins found on the class path as
 * bundles in an embedded Equinox framework with the extension registry, and serves the servlets
 * and filters their plugin.xml registers in Jetty on a loopback port, with ContextInfo set from
 * the request's user.
 *
 * Settings (system properties): mailhost.port (default 8088, 0 = any free port), domino.seed
 * (seed file of the domino store, see parts.domino.DominoStore); mailhost.sslPort (an HTTPS
 * port as well, 0 = any free port) with mailhost.keyStore (PKCS12 file holding the server's key)
 * and mailhost.keyStorePassword (default "changeit").
 * A URL below a database ("/mail/jdoe.nsf/verse/userinfo") reaches the servlet of the rest of the
 * path with that database as context path, as the mail server serves plug-ins relative to one.
 * Standard input takes server console commands ("tell http osgi verseversion", "show stat ATS"), see command().
 */
package parts.mailhost;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Dictionary;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.servlet.DispatcherType;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.FrameworkWiring;

import com.ibm.domino.osgi.core.context.ContextInfo;

import lotus.domino.Database;
import lotus.domino.NotesException;
import lotus.domino.Session;
import parts.domino.DominoStore;

public final class MailHost implements AutoCloseable {

	private static final Logger LOGGER = Logger.getLogger(MailHost.class.getName());

	/** The host's own plug-in: it declares the http registry extension points and builds the servlets. */
	static final String HOST_BUNDLE = "parts.mailhost";
	/** Bundles of the Eclipse platform run as bundles (not handed out by the system bundle). */
	private static final String[] PLATFORM_BUNDLE_PREFIXES = { "org.eclipse.core.", "org.eclipse.equinox.", "org.osgi.service." };
	private static final String FRAMEWORK_BUNDLE = "org.eclipse.osgi";

	private final Framework framework;
	private final Server server;
	private final Path storage;

	private MailHost(Framework framework, Server server, Path storage) {
		this.framework = framework;
		this.server = server;
		this.storage = storage;
	}

	public static void main(String[] args) throws Exception {
		MailHost host = start();
		LOGGER.info("mail host serving on http://127.0.0.1:" + host.getPort() + "/"
				+ (host.getSslPort() < 0 ? "" : " and https://127.0.0.1:" + host.getSslPort() + "/"));
		// the host ends on Ctrl-C, SIGTERM or the end of the console's input: the plug-ins stop
		// before the JVM's shutdown hooks (which drop the logging's handlers) run
		Runnable end = () -> {
			synchronized (MailHost.class) {
				try {
					host.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.exit(0);
			}
		};
		sun.misc.Signal.handle(new sun.misc.Signal("INT"), s -> end.run());
		sun.misc.Signal.handle(new sun.misc.Signal("TERM"), s -> end.run());
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = console.readLine(); line != null; line = console.readLine()) {
			if (!line.isBlank()) {
				System.out.println(host.command(line));
			}
		}
		end.run();
	}

	/** Starts the framework, the plug-ins and the HTTP server; settings from the system properties. */
	public static MailHost start() throws Exception {
		DominoStore.get();
		List<File> plugins = new ArrayList<>();
		List<File> platform = new ArrayList<>();
		Set<String> systemPackages = new TreeSet<>();
		for (File entry : classPath()) {
			Manifest mf = manifest(entry);
			String bsn = mf == null ? null : mf.getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME);
			String name = bsn == null ? null : bsn.split(";")[0].trim();
			if (FRAMEWORK_BUNDLE.equals(name)) {
				continue;
			} else if (name != null && isPlatformBundle(name)) {
				platform.add(entry);
			} else if (name != null && has(entry, "plugin.xml")) {
				plugins.add(entry);
			} else {
				systemPackages.addAll(packages(entry));
			}
		}

		// a plug-in's packages come from its bundle only (e.g. not from test classes of the same package)
		for (File f : plugins) {
			systemPackages.removeAll(packages(f));
		}

		Path storage = Files.createTempDirectory("mailhost-osgi");
		Map<String, String> config = new HashMap<>();
		config.put(Constants.FRAMEWORK_STORAGE, storage.toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, String.join(",", systemPackages));
		config.put("osgi.instance.area", storage.resolve("instance").toUri().toString());
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();

		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(Integer.getInteger("mailhost.port", 8088));
		server.addConnector(connector);
		String sslPort = System.getProperty("mailhost.sslPort");
		if (sslPort != null) {
			SslContextFactory.Server ssl = new SslContextFactory.Server();
			ssl.setKeyStoreType("PKCS12");
			ssl.setKeyStorePath(System.getProperty("mailhost.keyStore"));
			ssl.setKeyStorePassword(System.getProperty("mailhost.keyStorePassword", "changeit"));
			HttpConfiguration https = new HttpConfiguration();
			https.addCustomizer(new SecureRequestCustomizer(false));
			ServerConnector sslConnector = new ServerConnector(server, new SslConnectionFactory(ssl, "http/1.1"),
					new HttpConnectionFactory(https));
			sslConnector.setHost("127.0.0.1");
			sslConnector.setPort(Integer.parseInt(sslPort));
			server.addConnector(sslConnector);
		}
		ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
		handler.setContextPath("/");
		// as the OSGi HTTP service: a servlet that fails to start is left out, the others serve
		handler.getServletHandler().setStartWithUnavailable(true);
		handler.addFilter(new FilterHolder(new UserContextFilter()), "/*", EnumSet.of(DispatcherType.REQUEST));
		server.setHandler(handler);
		// the host plug-in adds the registered servlets and filters to this handler
		context.registerService(ServletContextHandler.class, handler, null);

		List<Bundle> bundles = new ArrayList<>();
		for (File f : platform) {
			bundles.add(context.installBundle(location(f)));
		}
		List<Bundle> pluginBundles = new ArrayList<>();
		for (File f : plugins) {
			pluginBundles.add(context.installBundle(location(f)));
		}
		framework.adapt(FrameworkWiring.class).resolveBundles(null);
		for (Bundle b : bundles) {
			if (b.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
				b.start();
			}
		}
		Bundle hostBundle = null;
		for (Bundle b : pluginBundles) {
			if (HOST_BUNDLE.equals(b.getSymbolicName())) {
				hostBundle = b;
			} else {
				b.start();
			}
		}
		if (hostBundle == null) {
			throw new BundleException("host plug-in " + HOST_BUNDLE + " not on the class path");
		}
		hostBundle.start();
		server.start();
		return new MailHost(framework, server, storage);
	}

	/** The port the HTTP server listens on (127.0.0.1). */
	public int getPort() {
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/** The HTTPS port (127.0.0.1), -1 when none is configured. */
	public int getSslPort() {
		return server.getConnectors().length < 2 ? -1 : ((ServerConnector) server.getConnectors()[1]).getLocalPort();
	}

	/**
	 * Runs a server console command, as "tell http osgi verseversion" (or just "verseversion"):
	 * the method "_" + command of the registered CommandProviders, or "show stat [name prefix]";
	 * returns what it printed.
	 */
	public String command(String line) {
		List<String> words = new ArrayList<>(Arrays.asList(line.trim().split("\\s+")));
		// The second word is not checked, so "tell <any task> osgi ..." reaches the plug-in
		// commands here, whereas the mail server hands a tell command only to the task it names
		// (http for the OSGi console).
		if (words.size() > 3 && "tell".equalsIgnoreCase(words.get(0)) && "osgi".equalsIgnoreCase(words.get(2))) {
			words.subList(0, 3).clear();
		}
		if (words.size() > 1 && "show".equalsIgnoreCase(words.get(0)) && "stat".equalsIgnoreCase(words.get(1))) {
			return showStat(words.size() > 2 ? words.get(2) : "");
		}
		BundleContext context = framework.getBundleContext();
		try {
			for (ServiceReference<CommandProvider> ref : context.getServiceReferences(CommandProvider.class, null)) {
				CommandProvider provider = context.getService(ref);
				try {
					Method m = provider.getClass().getMethod("_" + words.get(0), CommandInterpreter.class);
					Interpreter ci = new Interpreter(words.subList(1, words.size()).iterator());
					m.invoke(provider, ci);
					return ci.out.toString();
				} catch (NoSuchMethodException e) {
					// another provider's command
				} finally {
					context.ungetService(ref);
				}
			}
		} catch (InvalidSyntaxException | IllegalAccessException | InvocationTargetException e) {
			return "Command failed: " + e;
		}
		return "Unknown command: " + words.get(0);
	}

	/** "show stat [name prefix]": the server statistics whose names start so (any case), one "name = value" a line. */
	private static String showStat(String prefix) {
		StringBuilder out = new StringBuilder();
		for (Map.Entry<String, Object> stat : new TreeMap<>(DominoStore.get().stats).entrySet()) {
			if (stat.getKey().regionMatches(true, 0, prefix, 0, prefix.length())) {
				out.append("  ").append(stat.getKey()).append(" = ").append(stat.getValue()).append('\n');
			}
		}
		return out.toString();
	}

	/** What a console command reads its arguments from and prints to. */
	private final class Interpreter implements CommandInterpreter {
		private final Iterator<String> args;
		final StringBuilder out = new StringBuilder();

		Interpreter(Iterator<String> args) {
			this.args = args;
		}

		@Override
		public String nextArgument() {
			return args.hasNext() ? args.next() : null;
		}

		@Override
		public Object execute(String cmd) {
			String result = command(cmd);
			out.append(result);
			return result;
		}

		@Override
		public void print(Object o) {
			out.append(o);
		}

		@Override
		public void println() {
			out.append('\n');
		}

		@Override
		public void println(Object o) {
			out.append(o).append('\n');
		}

		@Override
		public void printStackTrace(Throwable t) {
			println(t);
		}

		@Override
		public void printDictionary(Dictionary<?, ?> dic, String title) {
			println(title);
			for (Enumeration<?> keys = dic.keys(); keys.hasMoreElements();) {
				Object k = keys.nextElement();
				println(k + " = " + dic.get(k));
			}
		}

		@Override
		public void printBundleResource(Bundle bundle, String resource) {
			println(bundle.getEntry(resource));
		}
	}

	/** The installed bundle of that symbolic name, null when none. */
	public Bundle getBundle(String symbolicName) {
		for (Bundle b : framework.getBundleContext().getBundles()) {
			if (symbolicName.equals(b.getSymbolicName())) {
				return b;
			}
		}
		return null;
	}

	@Override
	public void close() throws Exception {
		server.stop();
		framework.stop();
		framework.waitForStop(10000);
		try (Stream<Path> files = Files.walk(storage)) {
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	private static boolean isPlatformBundle(String name) {
		for (String prefix : PLATFORM_BUNDLE_PREFIXES) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	private static String location(File f) throws MalformedURLException {
		return "reference:" + f.toURI().toURL();
	}

	/** The class path entries, with the Class-Path of jar manifests (as the JVM reads them). */
	private static Set<File> classPath() throws IOException {
		Set<File> result = new LinkedHashSet<>();
		for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) {
			addEntry(new File(p).getAbsoluteFile(), result);
		}
		return result;
	}

	private static void addEntry(File entry, Set<File> result) throws IOException {
		if (!entry.exists() || !result.add(entry) || entry.isDirectory()) {
			return;
		}
		Manifest mf = manifest(entry);
		String cp = mf == null ? null : mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
		if (cp != null) {
			for (String ref : cp.trim().split("\\s+")) {
				try {
					addEntry(new File(new URL(entry.toURI().toURL(), ref).toURI()), result);
				} catch (java.net.URISyntaxException | IllegalArgumentException e) {
					LOGGER.warning("class path entry ignored: " + ref);
				}
			}
		}
	}

	private static Manifest manifest(File entry) throws IOException {
		if (entry.isDirectory()) {
			File f = new File(entry, "META-INF/MANIFEST.MF");
			if (!f.isFile()) {
				return null;
			}
			try (InputStream in = Files.newInputStream(f.toPath())) {
				return new Manifest(in);
			}
		}
		try (JarFile jar = new JarFile(entry)) {
			return jar.getManifest();
		}
	}

	private static boolean has(File entry, String name) throws IOException {
		if (entry.isDirectory()) {
			return new File(entry, name).isFile();
		}
		try (JarFile jar = new JarFile(entry)) {
			return jar.getEntry(name) != null;
		}
	}

	/** The packages holding classes in a class path entry. */
	private static Set<String> packages(File entry) throws IOException {
		Set<String> result = new TreeSet<>();
		if (entry.isDirectory()) {
			try (Stream<Path> files = Files.walk(entry.toPath())) {
				files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
					Path dir = entry.toPath().relativize(p).getParent();
					if (dir != null) {
						addPackage(dir.toString().replace(File.separatorChar, '/'), result);
					}
				});
			}
		} else {
			try (JarFile jar = new JarFile(entry)) {
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					String n = e.nextElement().getName();
					int slash = n.lastIndexOf('/');
					if (n.endsWith(".class") && slash > 0) {
						addPackage(n.substring(0, slash), result);
					}
				}
			}
		}
		return result;
	}

	private static void addPackage(String dir, Set<String> result) {
		if (!dir.startsWith("META-INF") && !dir.startsWith("java/") && dir.indexOf('-') < 0) {
			result.add(dir.replace('/', '.'));
		}
	}

	/**
	 * Puts the session of the request's user (HTTP basic authentication against the person
	 * documents of names.nsf, item HTTPPassword; "Anonymous" without credentials) and the
	 * database the URL names (the part up to ".nsf") into ContextInfo for the request.
	 */
	static class UserContextFilter extends HttpFilter {

		private static final long serialVersionUID = 1L;

		@Override
		protected void doFilter(HttpServletRequest req, HttpServletResponse resp, FilterChain chain)
				throws IOException, ServletException {
			DominoStore store = DominoStore.get();
			String user = "Anonymous";
			String auth = req.getHeader("Authorization");
			if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
				String[] cred = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
				user = authenticate(store, cred[0], cred.length > 1 ? cred[1] : "");
				if (user == null) {
					resp.setHeader("WWW-Authenticate", "Basic realm=\"mail\"");
					resp.sendError(HttpServletResponse.SC_UNAUTHORIZED);
					return;
				}
			}
			Session session = new Session(store, user);
			try {
				String uri = req.getRequestURI();
				int nsf = uri.toLowerCase().indexOf(".nsf");
				Database db = nsf < 0 ? null : session.getDatabase("", uri.substring(0, nsf + 4), false);
				ContextInfo.setUserContext(session, db != null && db.isOpen() ? db : null);
				if (nsf >= 0 && uri.length() > nsf + 5 && uri.charAt(nsf + 4) == '/') {
					// the servlet of the rest of the path, with the database as context path
					String contextPath = uri.substring(0, nsf + 4);
					req.getServletContext().getRequestDispatcher(uri.substring(nsf + 4)).forward(new HttpServletRequestWrapper(req) {
						@Override
						public String getContextPath() {
							return contextPath;
						}

						@Override
						public String getRequestURI() {
							return uri;
						}
					}, resp);
				} else {
					chain.doFilter(req, resp);
				}
			} catch (NotesException e) {
				throw new ServletException(e.text, e);
			} finally {
				ContextInfo.setUserContext(null, null);
			}
		}

		/** The canonical name of the person with that name and password, null when none matches. */
		private static String authenticate(DominoStore store, String name, String password) {
			DominoStore.Db names = store.db("names.nsf");
			DominoStore.View users = names == null ? null : names.views.get("($Users)");
			if (users == null) {
				return null;
			}
			for (DominoStore.Note person : names.byKey(users, name, true)) {
				if (!password.isEmpty() && password.equals(person.text("HTTPPassword"))) {
					return person.text("FullName");
				}
			}
			return null;
		}
	}
}
