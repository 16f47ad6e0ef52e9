/*
 * Lazily creates one shared ISaaSSequoiaService and keeps it in a static field. The SaaS Domino
 * service is tried first. If its constructor throws anything, including a linkage error, the
 * on-prem service is tried next, and if that also fails the default service is used.
 */
package com.ibm.pim.sequoia.osgi.servlets.service;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Factory for getting an ISaaSSequoiaService object instance.
 */
public class SaaSSequoiaServiceFactory {
	private static final String CLASS_NAME = SaaSSequoiaServiceFactory.class.getName(); 
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	/**
	 * Null until the first getInstance call. After that, the same instance is returned on every
	 * call.
	 */
	private static ISaaSSequoiaService saasSequoiaService = null;

	public static ISaaSSequoiaService getInstance() {
		final String sourceMethod = "getInstance";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, null);
		}
		if (saasSequoiaService == null) {
			try {
				saasSequoiaService = new SaaSSequoiaServiceDomino();
			} catch (Throwable t1) {
				// When this system property is set, the fallback warnings are suppressed, but the
				// fallback itself still happens.
				String remote_host = System.getProperty("com.ibm.pim.sequoia_proxy.remotehost");
				try {
					if (LOGGER.isLoggable(Level.WARNING) && remote_host == null) {
						LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, "Verse SaaS service not loaded, using Verse on-prem service.");
					}
					saasSequoiaService = new OnPremSequoiaServiceDomino();
				} catch (Throwable t2) {
					if (LOGGER.isLoggable(Level.WARNING) && remote_host == null) {
						LOGGER.logp(Level.WARNING, CLASS_NAME, sourceMethod, "Failure loading Verse on-prem service, falling back to default service.", t2);
					}
					saasSequoiaService = new SaaSSequoiaServiceDefault();
				}
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, saasSequoiaService);
		}
		return saasSequoiaService;
	}
}
