/*
 * Abstract base for servlets registered as Eclipse extensions. The platform calls
 * setInitializationData, which finds the contributing bundle, starts it if it is not active and
 * keeps it for getStateLocation. Every request passes through service, which tags the response
 * with an X-Verse-Resource header before the usual HttpServlet dispatch to doGet, doPost and the
 * others.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;

public abstract class OsgiServletBase extends HttpServlet implements IExecutableExtension {
	private static final long serialVersionUID = 4341976647118080966L;
	
	private static final String CLASS_NAME = OsgiServletBase.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	
	/**
	 * Set in setInitializationData, so getStateLocation depends on that call having run first.
	 */
	protected Bundle bundle;
	
	public OsgiServletBase() {}
	
	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String sourceMethod = "service";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{req, resp});
		}
		
		// Mark the response as a Verse resource
		resp.addHeader("X-Verse-Resource", "true");
		
		// The header is added before dispatch, so it is already set when a subclass writes the
		// response. The exit trace is skipped if dispatch throws.
		super.service(req, resp);
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}
	
	protected String getStateLocation() {
		return Platform.getStateLocation(bundle).toString();
	}

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data)
			throws CoreException {
		String sourceMethod = "setInitializationData";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{config, propertyName, data});
		}

		bundle = Platform.getBundle(config.getNamespaceIdentifier());
		// Any state other than ACTIVE, such as RESOLVED, triggers a start. A start failure is
		// wrapped in a CoreException that names the contributing namespace.
		if (bundle.getState() != Bundle.ACTIVE) {
			try {
				bundle.start();
			} catch (BundleException e) {
				throw new CoreException(new Status(IStatus.ERROR, config.getNamespaceIdentifier(), e.getMessage(), e));
			}
		}
		
		if (isTraceLogging) {
			LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "Bundle id = " + Long.toString(bundle.getBundleId()));
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}
}
