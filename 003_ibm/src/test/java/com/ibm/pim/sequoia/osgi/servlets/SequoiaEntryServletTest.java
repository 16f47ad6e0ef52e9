/*
 * Integration tests that boot a mail host with the plug-in, load the seed data first, and drive it
 * over plain HTTP. All tests share one host, which is started once before them and closed once
 * after them, so a test that stops the plug-in must restart it for the others. Each request goes
 * through one small GET helper. The assertions cover bundle state and console commands, template
 * filling of the entry page, the bootstrap and service-worker scripts, the stats page, the
 * redirect from the old path, and cache headers on static files.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

import parts.domino.DominoStore;
import parts.mailhost.MailHost;

/**
 * The plug-in as the mail server's HTTP task (S4) runs it: its activator, the entry pages, the
 * static files of the web app and the console command verseversion (the seed turns experiments on).
 */
class SequoiaEntryServletTest {

	private static MailHost host;

	@BeforeAll
	static void start() throws Exception {
		// The store is loaded before the host starts; the status codes expected below assume the
		// seed's settings.
		DominoStore.load(Paths.get(SequoiaEntryServletTest.class.getResource("/seed.json").toURI()));
		// Port 0 lets the host pick a free port, which get() reads back through host.getPort().
		System.setProperty("mailhost.port", "0");
		host = MailHost.start();
	}

	@AfterAll
	static void stop() throws Exception {
		host.close();
	}

	/**
	 * Headers come as alternating name/value strings, as HttpRequest.Builder.headers expects. The
	 * guard skips the call when there are none, because that method rejects an empty array.
	 */
	private static HttpResponse<String> get(String path, String... headers) throws Exception {
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + host.getPort() + path));
		if (headers.length > 0) {
			b.headers(headers);
		}
		// A new client per call. The default client does not follow redirects, so the 302 from the
		// old path is seen as sent.
		return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void activatorStartsAndStopsWithThePluginAndItsConsoleCommand() throws Exception {
		Bundle plugin = host.getBundle(Constants.OSGI_BUNDLE_NAME);
		assertEquals(Bundle.ACTIVE, plugin.getState());
		// the entry servlet's console command, registered by the plug-in while it runs
		assertEquals("Verse Version: 0 Build: 0-0", host.command("tell http osgi verseversion").trim());
		// Stopping the bundle must also remove its console command, so the bare command then gets
		// the unknown-command reply.
		plugin.stop();
		assertEquals("Unknown command: verseversion", host.command("verseversion"));
		assertEquals(Bundle.RESOLVED, plugin.getState());
		// Restarted so that tests run after this one still find the plug-in active.
		plugin.start();
		assertEquals(Bundle.ACTIVE, plugin.getState());
	}

	@Test
	void versePageIsBuiltFromItsTemplate() throws Exception {
		HttpResponse<String> resp = get("/verse");
		assertEquals(200, resp.statusCode());
		assertTrue(resp.headers().firstValue("Content-Type").orElse("").startsWith("text/html"));
		String page = resp.body();
		// tags filled: the bootstrap script of this build and the web app's main script
		assertTrue(page.contains("/verse/bootstrap-0-0.js"), page);
		assertTrue(page.contains("/verse/dist/main-0-0.js"), page);
		// No leftover "{{" means every template tag had a value, because replaceTags leaves
		// unknown tags in place.
		assertFalse(page.contains("{{"), page);
		assertEquals(200, get("/verse/index.html").statusCode());
	}

	@Test
	void entryScriptsStatsAndTheOldPath() throws Exception {
		HttpResponse<String> bootstrap = get("/verse/bootstrap-0-0.js");
		assertEquals("application/javascript; charset=UTF-8", bootstrap.headers().firstValue("Content-Type").orElse(""));
		assertTrue(bootstrap.body().contains("/verse/dist/browser_detect-0-0.js"), bootstrap.body());

		// the service worker: only asked for as one, and only while the feature is on
		assertEquals(400, get("/verse/service-worker.js").statusCode());
		// With the Service-Worker: script header the worker is served with scope /verse, and its
		// body lists the entry page and both build scripts.
		HttpResponse<String> worker = get("/verse/service-worker.js", "Service-Worker", "script");
		assertEquals(200, worker.statusCode());
		assertEquals("/verse", worker.headers().firstValue("Service-Worker-Allowed").orElse(""));
		assertTrue(worker.body().contains("\"/verse\", \"/verse/bootstrap-0-0.js\", \"/verse/dist/main-0-0.js\""), worker.body());
		// The query parameter turns the feature off for this request, which gives 404 rather than
		// the 400 for a plain request.
		assertEquals(404, get("/verse/service-worker.js?service-worker=false", "Service-Worker", "script").statusCode());

		// The stats page names the service implementation in use; with experiments=false the page
		// is refused with 403.
		HttpResponse<String> stats = get("/verse/stats");
		assertEquals(200, stats.statusCode());
		assertTrue(stats.body().contains("OnPremSequoiaServiceDomino"), stats.body());
		assertEquals(403, get("/verse/stats?experiments=false").statusCode());

		// The old entry path answers 302 to /verse and keeps the query string.
		HttpResponse<String> old = get("/sequoia/index.html?a=1");
		assertEquals(302, old.statusCode());
		assertTrue(old.headers().firstValue("Location").orElse("").endsWith("/verse?a=1"));
		// an encoded query goes on as it came
		assertTrue(get("/sequoia/index.html?q=a%20b").headers().firstValue("Location").orElse("").endsWith("/verse?q=a%20b"));
	}

	@Test
	void staticFilesComeWithTheirCacheHeaders() throws Exception {
		// With a cb query the file gets a long public max-age. The manifest fetched without one
		// below gets max-age=0, so clients revalidate it.
		HttpResponse<String> busted = get("/verse/dist/main-0-0.js?cb=7");
		assertEquals(200, busted.statusCode());
		assertEquals("public, max-age=31557600", busted.headers().firstValue("Cache-Control").orElse(""));
		// the init-param response-header of the registration
		assertEquals("GET", busted.headers().firstValue("Access-Control-Allow-Methods").orElse(""));
		assertTrue(busted.body().contains("Mail web app loaded"));

		HttpResponse<String> plain = get("/verse/dist/manifest-0-0.json");
		assertEquals("public, max-age=0", plain.headers().firstValue("Cache-Control").orElse(""));
		String lastModified = plain.headers().firstValue("Last-Modified").orElse("");
		// Sending Last-Modified back as If-Modified-Since must give 304.
		assertEquals(304, get("/verse/dist/manifest-0-0.json", "If-Modified-Since", lastModified).statusCode());
		assertEquals(404, get("/verse/dist/nothere.js").statusCode());
		// Source maps are refused with 403 once both sourcemaps and experiments are off for the
		// request.
		assertEquals(403, get("/verse/dist/main-0-0.js.map?sourcemaps=false&experiments=false").statusCode());
	}
}
