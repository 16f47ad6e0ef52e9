/*
 * Starts a mail host over a catalog and directory loaded from a JSON resource and checks its
 * /serverslookup endpoint over plain HTTP. The seed is loaded and the host started once before all
 * tests and closed after all of them. Each test sends its request through get, which adds Basic
 * credentials only when a user is given.
 */
package com.hcl.pim.servlets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Base64;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import parts.domino.DominoStore;
import parts.mailhost.MailHost;

/** Servers lookup through the mail server's HTTP task (S4), over the seeded catalog and directory. */
class ServersLookupServletTest {

	private static MailHost host;

	@BeforeAll
	static void start() throws Exception {
		// Loaded before the host starts so that lookups answer from the seeded catalog and
		// directory.
		DominoStore.load(Paths.get(ServersLookupServletTest.class.getResource("/seed.json").toURI()));
		// Set before start so the host is created with port 0. Requests then go to whatever
		// host.getPort() reports rather than a fixed number.
		System.setProperty("mailhost.port", "0");
		host = MailHost.start();
	}

	@AfterAll
	static void stop() throws Exception {
		host.close();
	}

	private static HttpResponse<String> get(String pathAndQuery, String user) throws Exception {
		HttpRequest.Builder req = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + host.getPort() + pathAndQuery));
		if (user != null) {
			// The user string is already "name:password", for example "jdoe:secret". It is encoded
			// as UTF-8 bytes and then Base64, as Basic authentication expects.
			req.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
		}
		// A new client for each call. The body is read as a string so the tests can compare the
		// JSON text exactly.
		return HttpClient.newHttpClient().send(req.build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void serversOfTheUsersMailFileComeFromCatalogAndDirectory() throws Exception {
		HttpResponse<String> resp = get("/serverslookup", "jdoe:secret");
		assertEquals(200, resp.statusCode());
		// mail1 by its HTTP host name, mail2 (no HTTP host name) by its SMTP domain, both lower case
		assertEquals("{\"dbPath\":\"mail/jdoe.nsf\",\"servers\":[\"mail1.acme.example\",\"mail2.acme.example\"]}", resp.body());
		// The same two names come back in the header as a comma-joined list, in the same order as
		// in the body.
		assertEquals("mail1.acme.example,mail2.acme.example", resp.headers().firstValue("X-Domino-Servers").orElse(null));
	}

	@Test
	void pathNotInTheCatalogGivesNoServers() throws Exception {
		// %5C decodes to a backslash and no user is sent. The body shows the path with a forward
		// slash and .nsf appended.
		HttpResponse<String> resp = get("/serverslookup?nsfpath=mail%5Cnobody", null);
		assertEquals(200, resp.statusCode());
		assertEquals("{\"dbPath\":\"mail/nobody.nsf\"}", resp.body());
		// When no servers are found, the header is left out rather than sent empty.
		assertFalse(resp.headers().firstValue("X-Domino-Servers").isPresent());
	}
}
