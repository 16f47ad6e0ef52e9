/*
 * Starts a single-thread scheduled executor when the bundle starts and keeps a list of service
 * registrations. When the bundle stops, it unregisters and clears every entry of that list and
 * shuts the executor down. Both methods share the regs and scheduledExecutorService fields, so
 * stop depends on start having run first; before that, regs is null and the loop in stop throws
 * NullPointerException.
 */
package com.ibm.pim.sequoia.osgi;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {

	private static final String sourceClass = Activator.class.getName();
	private static final Logger log = Logger.getLogger(sourceClass);

	/**
	 * Key of the property table built in start, whose value is the bundle id as a decimal string.
	 */
	public static final String BUNDLE_ID = "BUNDLE_ID";
	public static final String SCHEDULEDEXECUTOR_THREADNAME = "Verse scheduled executor";

	private List<ServiceRegistration<?>> regs;
	/**
	 * Created in start and set back to null in stop, so a second stop skips the shutdown.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	// OSGI start
	public void start(BundleContext context) throws Exception {
		String sourceMethod = "start"; //$NON-NLS-1$
		boolean isTraceLogging = log.isLoggable(Level.FINER);

		if(isTraceLogging) {
			log.entering(sourceClass, sourceMethod, new Object[] { context });
		}

		// Single low-priority thread for scheduled jobs
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				final Thread t = new Thread(r, SCHEDULEDEXECUTOR_THREADNAME);
				// The one worker runs at minimum priority, so scheduled jobs yield to threads of
				// normal priority.
				t.setPriority(Thread.MIN_PRIORITY);
				return t;
			}
		});
		
		
		regs = new ArrayList<ServiceRegistration<?>>();
		Dictionary<String, String> dict = new Hashtable<String, String>();
		dict.put(BUNDLE_ID, Long.toString(context.getBundle().getBundleId()));

		if(isTraceLogging) {
			log.exiting(sourceClass, sourceMethod);
		}
	}

	// OSGI stop
	public void stop(BundleContext context) throws Exception {
		String sourceMethod = "stop"; //$NON-NLS-1$
		boolean isTraceLogging = log.isLoggable(Level.FINER);

		if(isTraceLogging) {
			log.entering(sourceClass, sourceMethod, new Object[] { context });
		}

		for (ServiceRegistration<?> reg : regs) {
			reg.unregister();
		}

		regs.clear();

		if (scheduledExecutorService != null) {
			// shutdown lets queued tasks finish but accepts no new ones.
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}
		if(isTraceLogging) {
			log.exiting(sourceClass, sourceMethod);
		}
	}
}
