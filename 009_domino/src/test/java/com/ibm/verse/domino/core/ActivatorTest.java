package com.ibm.verse.domino.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

import parts.mailhost.MailHost;

/** The plug-in as the mail host runs it: its activator starts and stops the statistics add-in. */
class ActivatorTest {

	@Test
	void bundleStartAndStopRunTheStatisticsAddIn() throws Exception {
		// Port 0 makes the host pick a free port, so the test does not depend on one being unused.
		System.setProperty("mailhost.port", "0");
		Thread collector;
		try (MailHost host = MailHost.start()) {
			Bundle bundle = host.getBundle("com.ibm.verse.domino");
			assertEquals(Bundle.ACTIVE, bundle.getState());
			Class<?> activator = bundle.loadClass("com.ibm.verse.domino.core.Activator");
			collector = (Thread) activator.getMethod("getStats").invoke(null);
			assertTrue(collector.isAlive());
			assertEquals("1.0.0", activator.getMethod("getVersion").invoke(null));
			// Stopping the bundle is what must end the collector thread, before the host itself
			// closes.
			bundle.stop();
		}
		// Waits at most five seconds for the thread to finish after the stop.
		collector.join(5000);
		assertFalse(collector.isAlive());
	}
}
