package com.ibm.verse.domino.core;

import com.ibm.verse.domino.backend.NAPIUtils;

import java.util.logging.Logger;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * OSGi activator that publishes itself as the shared instance while the bundle is started and
 * drives the statistics collector's start and stop.
 */
public class Activator extends Plugin implements BundleActivator {

	// The shared instance
	private static Activator plugin;
	// stats
	private static StatisticCollector stats = StatisticCollectorFactory.getStatisticsCollector();

	private static String version;
	
	private static final Logger logger = Logger.getLogger("Activator");
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/**
	 * 
	 * @return the static instance of this class
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * 
	 * @return the static instance of statistic collector
	 */
	public static StatisticCollector getStats() {
		return stats;
	}

	/**
	 * 
	 * @return the VoP version of the current running application
	 */
	public static String getVersion() {
		if (version == null) {
			try {
				version = plugin.getBundle().getHeaders().get("Bundle-Version").toString();
			} catch (Exception e) {
				Utils.logError(logger, e);
				// Fallback when the bundle or its Bundle-Version header is unavailable; it is
				// cached, so later calls never retry the lookup.
				version = "0.0.0";
			}
		}
		return version;
	}
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		stats.startVOPStats();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared first so getDefault() returns null while the remaining shutdown steps run.
		plugin = null;
		stats.stopVOPStats();
		NAPIUtils.checkLeaks();
		super.stop(context);
	}

}
