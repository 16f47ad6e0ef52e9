package com.ibm.pim.sequoia.osgi.servlets.domi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import parts.domino.DominoStore;
import parts.mailhost.MailHost;
import parts.meetings.MeetingProviders;

/**
 * Online meetings through S4's HTTPS port, against the providers' stand-in on 127.0.0.1:443 (their
 * host names resolve there through the test JVM's hosts file, see the pom).
 */
class DomiIntegratorTest {

	/**
	 * Built once and sent by send() on every request.
	 */
	private static final String AUTH = "Basic " + Base64.getEncoder().encodeToString("jdoe:secret".getBytes(StandardCharsets.UTF_8));
	private static MeetingProviders providers;
	private static MailHost host;
	private static HttpClient client;

	@BeforeAll
	static void start() throws Exception {
		// A fresh temp directory for each run, so the key store never collides with files from an
		// earlier run.
		Path keyStore = Files.createTempDirectory("domi").resolve("server.p12");
		MeetingProviders.selfSigned(keyStore, "changeit");
		// Fixed at 443 because hosts-file resolution maps only names, not ports, so HTTPS URLs
		// that carry no port arrive here.
		providers = MeetingProviders.start(new InetSocketAddress("127.0.0.1", 443), keyStore, "changeit");
		// the server's trust store holds the providers' certificate (S4 serves HTTPS with the same key)
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keyStore)) {
			ks.load(in, "changeit".toCharArray());
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, tmf.getTrustManagers(), null);
		// Made the JVM default too, so connections opened in this JVM without an explicit context
		// trust the same certificate; the client below gets the context directly.
		SSLContext.setDefault(ssl);
		client = HttpClient.newBuilder().sslContext(ssl).build();

		DominoStore.load(Paths.get(DomiIntegratorTest.class.getResource("/seed.json").toURI()));
		System.setProperty("mailhost.port", "0");
		// Both ports at 0 let the host choose free ports; request() reads the TLS one back through
		// getSslPort().
		System.setProperty("mailhost.sslPort", "0");
		System.setProperty("mailhost.keyStore", keyStore.toString());
		host = MailHost.start();
	}

	@AfterAll
	static void stop() throws Exception {
		// Cleared so that a later MailHost.start() in this JVM does not pick up this setting; the
		// host is closed before the providers.
		System.clearProperty("mailhost.sslPort");
		host.close();
		providers.close();
	}

	/**
	 * Every servlet call goes through here, so the 400s in the second test come from the shape of
	 * the request, not from missing authentication.
	 */
	private static HttpResponse<String> send(HttpRequest.Builder b) throws Exception {
		return client.send(b.header("Authorization", AUTH).build(), HttpResponse.BodyHandlers.ofString());
	}

	private static HttpRequest.Builder request(String path) {
		// Paths are relative to /verse/domi; an empty path targets the servlet root, where
		// meetings are posted.
		return HttpRequest.newBuilder(URI.create("https://127.0.0.1:" + host.getSslPort() + "/verse/domi" + path));
	}

	/** Follows a 202 answer by its nonce until the result is there. */
	private static HttpResponse<String> result(HttpResponse<String> resp) throws Exception {
		// Polls every 50 ms. A 202 body must be a JSON object with a nonce field; any other status
		// ends the loop and is returned as received, errors included.
		while (resp.statusCode() == 202) {
			Thread.sleep(50);
			String nonce = JsonParser.parseString(resp.body()).getAsJsonObject().get("nonce").getAsString();
			resp = send(request("/getresult").header("X-DOMI-NONCE", nonce));
		}
		return resp;
	}

	/**
	 * Builds the meeting body and follows it to its final answer. Gson stores a null id or subject
	 * as JSON null, so delete sends "subject":null and create sends "meetingId":null.
	 */
	private static HttpResponse<String> meeting(String action, String id, String subject, JsonObject creds) throws Exception {
		JsonObject props = new JsonObject();
		props.addProperty("service", "zoom");
		props.addProperty("action", action);
		props.addProperty("meetingId", id);
		props.addProperty("subject", subject);
		props.addProperty("startTime", "2025-03-01T10:00:00Z");
		props.addProperty("timeDiff", "60");
		props.add("creds", creds);
		return result(send(request("").header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(props.toString()))));
	}

	/**
	 * Fails with the headers and body in the message unless the status is 200, then parses the
	 * body as an object.
	 */
	private static JsonObject json(HttpResponse<String> resp) {
		assertEquals(200, resp.statusCode(), resp.headers().map() + " " + resp.body());
		return JsonParser.parseString(resp.body()).getAsJsonObject();
	}

	@Test
	void meetingsAreCreatedUpdatedAndDeletedWithTokensRefreshedAsNeeded() throws Exception {
		// Obtains credentials from the refresh endpoint, using a grant the provider issued as the
		// X-DOMI-refresh header; the returned object becomes the creds of the first meeting.
		JsonObject creds = json(result(send(request("/dominoZoomRefresh").header("X-DOMI-refresh", providers.grant("zoom")))));
		// a stale access token: the provider refuses it, the servlet refreshes it and tries again
		creds.addProperty("access_token", "stale");
		JsonObject created = json(meeting("create", null, "Budget", creds));
		String id = created.get("meetingId").getAsString();
		// The join URL is built from the id the provider assigned.
		assertEquals("https://api.zoom.us/j/" + id, created.get("meetingURL").getAsString());
		// The creds in the answer carry the refreshed access token, and the later calls use them.
		JsonObject fresh = created.getAsJsonObject("creds");
		assertNotEquals("stale", fresh.get("access_token").getAsString());

		json(meeting("update", id, "Budget (moved)", fresh));
		json(meeting("delete", id, null, fresh));
		// A second delete of the same id fails: the servlet answers 500 and passes the provider's
		// 404 in X-DOMI-Status-Code.
		HttpResponse<String> gone = meeting("delete", id, null, fresh);
		assertEquals(500, gone.statusCode());
		assertEquals("404", gone.headers().firstValue("X-DOMI-Status-Code").orElse(""));
	}

	@Test
	void wrongRequestsGetTheStatusTheServletGives() throws Exception {
		// A missing nonce, an unknown nonce, an unknown sub-path, a non-JSON body and an
		// unsupported service each give 400.
		assertEquals(400, send(request("/getresult")).statusCode());
		assertEquals(400, send(request("/getresult").header("X-DOMI-NONCE", "1")).statusCode());
		assertEquals(400, send(request("/other")).statusCode());
		assertEquals(400, send(request("").header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString("x"))).statusCode());
		assertEquals(400, send(request("").header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString("{\"service\":\"skype\",\"action\":\"create\"}"))).statusCode());
		// the token service refuses a refresh token it never issued
		HttpResponse<String> refused = result(send(request("/dominoZoomRefresh").header("X-DOMI-refresh", "unknown")));
		// The refusal is reported through X-DOMI-Status-Code with the provider's 401; the HTTP
		// status itself is not checked here.
		assertEquals("401", refused.headers().firstValue("X-DOMI-Status-Code").orElse(""));
	}
}
