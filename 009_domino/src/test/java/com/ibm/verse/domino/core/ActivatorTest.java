/*
 * Two checks of the plug-in. Started inside a mail host, the bundle is active and its activator
 * runs a statistics thread that ends once the bundle is stopped. JsonResult writes a PoBDocument
 * as its own nested JSON object, both when added directly and when it is a map value.
 */
package com.ibm.verse.domino.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ibm.verse.domino.dataprovider.PoBDocument;

import parts.mailhost.MailHost;

/** The plug-in as the mail host runs it: its activator starts and stops the statistics add-in. */
class ActivatorTest {

	@Test
	void bundleStartAndStopRunTheStatisticsAddIn() throws Exception {
		System.setProperty("mailhost.port", "0");
		Thread collector;
		try (MailHost host = MailHost.start()) {
			Bundle bundle = host.getBundle("com.ibm.verse.domino");
			assertEquals(Bundle.ACTIVE, bundle.getState());
			Class<?> activator = bundle.loadClass("com.ibm.verse.domino.core.Activator");
			// The activator is loaded through the bundle's class loader and its static methods are
			// called by reflection, hence invoke(null).
			collector = (Thread) activator.getMethod("getStats").invoke(null);
			assertTrue(collector.isAlive());
			assertEquals("1.0.0", activator.getMethod("getVersion").invoke(null));
			bundle.stop();
		}
		// Waits at most five seconds after the stop and the host's close for the statistics thread
		// to end.
		collector.join(5000);
		assertFalse(collector.isAlive());
	}

	@Test
	void namedDominoJsonValueIsWrittenAsItsOwnObject() {
		PoBDocument doc = new PoBDocument("d1", "AA01", 10);
		JsonResult result = new JsonResult().addObject("doc", doc).addMap("docs", Map.of("first", doc));
		JsonObject json = JsonParser.parseString(result.toJson()).getAsJsonObject();
		assertEquals("AA01", json.getAsJsonObject("doc").get("unid").getAsString());
		assertEquals("A", json.getAsJsonObject("docs").getAsJsonObject("first").get("noteid").getAsString());
	}
}
