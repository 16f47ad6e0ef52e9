/*
 * Part of the mail server HTTP task stand-in (S4), run inside the framework as the host's own
 * plug-in: builds the servlets and filters that the plug-ins register through the extension points
 * org.eclipse.equinox.http.registry.servlets and .filters (class, alias, init-param children,
 * load-on-startup) and adds them to the host's servlet context.
 */
package parts.mailhost.glue;

import java.io.IOException;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.GenericServlet;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.UnavailableException;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.Holder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.wiring.BundleWiring;

public class HostActivator implements BundleActivator {

	private static final Logger LOGGER = Logger.getLogger(HostActivator.class.getName());
	private static final String SERVLETS = "org.eclipse.equinox.http.registry.servlets";
	private static final String FILTERS = "org.eclipse.equinox.http.registry.filters";

	@Override
	public void start(BundleContext context) throws Exception {
		ServletContextHandler handler = context.getService(context.getServiceReference(ServletContextHandler.class));
		// Extensions are read once, here. Ones added or removed later are not picked up, unlike
		// the Equinox HTTP registry, which follows registry changes.
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		for (IConfigurationElement element : registry.getConfigurationElementsFor(FILTERS)) {
			FilterHolder holder = new FilterHolder((Filter) element.createExecutableExtension("class"));
			initParams(holder, element);
			handler.addFilter(holder, pathSpec(element), EnumSet.of(DispatcherType.REQUEST, DispatcherType.FORWARD));
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(SERVLETS)) {
			ClassLoader loader = Platform.getBundle(element.getContributor().getName()).adapt(BundleWiring.class).getClassLoader();
			ServletHolder holder = new ServletHolder(new Registered((Servlet) element.createExecutableExtension("class"), loader));
			initParams(holder, element);
			if (Boolean.parseBoolean(element.getAttribute("load-on-startup"))) {
				holder.setInitOrder(0);
			}
			handler.addServlet(holder, pathSpec(element));
		}
	}

	/**
	 * Nothing is unregistered on stop, whereas the Equinox HTTP registry removes the servlets and
	 * filters it added.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}

	/**
	 * A registered servlet, run with the class loader of the plug-in that registered it as context
	 * class loader. As with the OSGi HTTP service, one that fails to initialise is left out
	 * (unavailable) while the others serve.
	 */
	private static final class Registered extends GenericServlet {

		private static final long serialVersionUID = 1L;
		private final Servlet servlet;
		private final transient ClassLoader loader;

		Registered(Servlet servlet, ClassLoader loader) {
			this.servlet = servlet;
			this.loader = loader;
		}

		@Override
		public void init(ServletConfig config) throws ServletException {
			super.init(config);
			ClassLoader previous = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(loader);
			try {
				servlet.init(config);
			} catch (ServletException | RuntimeException e) {
				LOGGER.log(Level.WARNING, servlet.getClass().getName() + " failed to initialise", e);
				throw new UnavailableException(e.toString());
			} finally {
				Thread.currentThread().setContextClassLoader(previous);
			}
		}

		@Override
		public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
			ClassLoader previous = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(loader);
			try {
				servlet.service(req, res);
			} finally {
				Thread.currentThread().setContextClassLoader(previous);
			}
		}

		@Override
		public void destroy() {
			servlet.destroy();
		}
	}

	/** An alias serves itself and everything below it, as in the OSGi HTTP service. */
	private static String pathSpec(IConfigurationElement element) {
		String alias = element.getAttribute("alias");
		return "/".equals(alias) ? "/" : alias + "/*";
	}

	private static void initParams(Holder<?> holder, IConfigurationElement element) {
		for (IConfigurationElement param : element.getChildren("init-param")) {
			holder.setInitParameter(param.getAttribute("name"), param.getAttribute("value"));
		}
	}
}
