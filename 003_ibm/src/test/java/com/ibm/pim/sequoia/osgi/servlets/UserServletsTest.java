/*
 * Calls the plug-in's user servlets over HTTP on a mail host started once for the class, against a
 * store loaded from a seed file. start copies the applications file into a temp folder and points
 * the store's settings at the copy, so the registry test can rewrite it, and makes cached photos
 * due for a check at once. Every request is built by send from a method, path, optional content
 * type, body and header pairs; get adds only the headers it is given, while post always adds the
 * test user's authorization. json parses a response body as one JSON object for the assertions.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import parts.domino.DominoStore;
import parts.mailhost.MailHost;

/** The user's servlets of the plug-in, called through S4 as the web app calls them (as jdoe). */
class UserServletsTest {

	/**
	 * Sent as the Authorization header by post, and by tests that call get or send with it
	 * directly.
	 */
	private static final String AUTH = "Basic " + Base64.getEncoder().encodeToString("jdoe:secret".getBytes(StandardCharsets.UTF_8));
	private static MailHost host;
	private static DominoStore store;
	/**
	 * The writable copy of the applications file; the registry test rewrites it and moves its
	 * timestamp forward.
	 */
	private static Path applications;

	@BeforeAll
	static void start() throws Exception {
		store = DominoStore.load(Paths.get(UserServletsTest.class.getResource("/seed.json").toURI()));
		// a copy of the sample applications file of the data directory, to change it
		applications = Files.createTempDirectory("vop").resolve("applications.json");
		Files.copy(Paths.get(store.ini.get("Directory"), "vop", "applications.json"), applications);
		// The store is told to read the applications file from the copy, so edits made in the
		// tests reach the servlet.
		store.ini.put("VOP_Extensibility_Applications_Json_FilePath", applications.toString());
		// every cached photo is checked again against the directory
		store.ini.put("VOP_PhotoServiceOptions", "cacheValidationMinutes=0");
		// The port property is set before MailHost.start; with 0 no port is fixed, and every
		// request reads the actual one back from host.getPort().
		System.setProperty("mailhost.port", "0");
		host = MailHost.start();
	}

	@AfterAll
	static void stop() throws Exception {
		host.close();
	}

	private static HttpResponse<String> send(String method, String path, String contentType, byte[] body, String... headers)
			throws Exception {
		// A null body becomes an empty body publisher, because the builder's method call always
		// needs a publisher.
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + host.getPort() + path))
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
		if (contentType != null) {
			b.header("Content-Type", contentType);
		}
		// HttpRequest.Builder.headers rejects an empty array as well as an odd count, so it is
		// called only when pairs are given, alternating name and value.
		if (headers.length > 0) {
			b.headers(headers);
		}
		// A new client is built for each call, so nothing carries over from one request to the
		// next.
		return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
	}

	private static HttpResponse<String> get(String path, String... headers) throws Exception {
		return send("GET", path, null, null, headers);
	}

	private static HttpResponse<String> post(String path, String contentType, String body) throws Exception {
		// Unlike get, post always sends the test user's authorization; a null body is sent as no
		// body.
		return send("POST", path, contentType, body == null ? null : body.getBytes(StandardCharsets.UTF_8), "Authorization", AUTH);
	}

	private static JsonObject json(HttpResponse<String> resp) {
		return JsonParser.parseString(resp.body()).getAsJsonObject();
	}

	@Test
	void checkSessionNamesTheUserAndKeepsOnlyRedirectsToThisServer() throws Exception {
		String self = "http://127.0.0.1:" + host.getPort() + "/verse?mode=mail";
		// Encoding the question mark keeps the redirect target's own query inside the redirect-to
		// value; the page must link back to that target unchanged.
		HttpResponse<String> page = get("/verse/checksession?experiments=false&redirect-to=" + self.replace("?", "%3F"),
				"Authorization", AUTH);
		assertEquals(200, page.statusCode());
		assertTrue(page.body().contains("<span class=\"user-name\">CN=Jane Doe/O=Acme</span>"), page.body());
		assertTrue(page.body().contains("<span class=\"mail-file\">/mail/jdoe.nsf</span>"), page.body());
		assertTrue(page.body().contains("href=\"" + self + "\""), page.body());
		// A target on another host is not kept: the link falls back to the relative path /verse.
		HttpResponse<String> elsewhere = get("/verse/checksession?redirect-to=http://evil.example/verse", "Authorization", AUTH);
		assertTrue(elsewhere.body().contains("href=\"/verse\""), elsewhere.body());
	}

	@Test
	void logoutClearsTheSessionAndLogoutCompleteNamesWhereToGo() throws Exception {
		HttpResponse<String> logout = get("/verse/logout", "Authorization", AUTH);
		assertEquals(200, logout.statusCode());
		// Logout asks the browser to drop cache and cookies and also expires each session cookie
		// with Max-Age=0; the test fixes their number at nine.
		assertEquals("\"cache\", \"cookies\"", logout.headers().firstValue("Clear-Site-Data").orElse(""));
		List<String> cookies = logout.headers().allValues("Set-Cookie");
		assertEquals(9, cookies.size());
		assertTrue(cookies.stream().allMatch(c -> c.contains("Max-Age=0")), cookies.toString());
		assertTrue(logout.body().contains("logged out"));
		// With verse-logout=false the logout page is not served at all.
		assertEquals(404, get("/verse/logout?verse-logout=false", "Authorization", AUTH).statusCode());

		// Logout complete needs no authorization; with experiments off, the target comes back
		// without the incoming query.
		assertEquals("https://www.acme.example/goodbye", get("/verse/logoutcomplete?experiments=false").body());
		// experiments users keep their query
		assertEquals("https://www.acme.example/goodbye?lang=de", get("/verse/logoutcomplete?lang=de").body());
	}

	@Test
	void userInfoDescribesTheUserAndTheDatabaseOfTheUrl() throws Exception {
		// The database path is taken from the URL before /verse, so a mail path and an archive
		// path give different isArchiveDB answers.
		JsonObject info = json(get("/mail/jdoe.nsf/verse/userinfo", "Authorization", AUTH));
		assertEquals("/mail/jdoe.nsf", info.get("dbPath").getAsString());
		assertEquals("463", info.get("notesBuildVersion").getAsString());
		assertEquals("2", info.get("notesBuildMinorVersion").getAsString());
		assertEquals("Release 12.0.2", info.get("notesVersion").getAsString());
		assertEquals("0", info.get("isArchiveDB").getAsString());
		assertEquals("1", info.getAsJsonObject("gkFeatures").get("experiments").getAsString());
		assertEquals("1", json(get("/archive/a_jdoe.nsf/verse/userinfo", "Authorization", AUTH)).get("isArchiveDB").getAsString());
		// Without authorization, userinfo answers 401.
		assertEquals(401, get("/verse/userinfo").statusCode());
	}

	@Test
	void archiveDbInfoListsThePolicyAndThePrivateArchives() throws Exception {
		// post carries the authorization but no nonce, and that is refused with 403; the accepted
		// call sends the same value in the ShimmerS cookie after N: and in the nonce header.
		assertEquals(403, post("/verse/archivedbinfo", "application/x-www-form-urlencoded", "mailPath=/mail/jdoe.nsf").statusCode());
		JsonObject info = json(send("POST", "/verse/archivedbinfo", "application/x-www-form-urlencoded",
				"mailPath=/mail/jdoe.nsf".getBytes(StandardCharsets.UTF_8), "Authorization", AUTH, "Cookie", "ShimmerS=N:7",
				"X-IBM-INOTES-NONCE", "7"));
		// The archive named by the policy comes first in policyDBInfo, and the one from the user's
		// profile comes first in profileDBInfo.
		JsonObject policy = info.getAsJsonArray("policyDBInfo").get(0).getAsJsonObject();
		assertEquals("Yearly", policy.get("ArchiveName").getAsString());
		assertEquals("archive/a_jdoe.nsf", policy.get("ArchivePath").getAsString());
		assertEquals("CN=mail1/O=Acme", policy.get("ArchiveServer").getAsString());
		assertEquals("archive/old_jdoe.nsf",
				info.getAsJsonArray("profileDBInfo").get(0).getAsJsonObject().get("ArchivePath").getAsString());
	}

	@Test
	void appRegistryServesTheApplicationsFileTranslated() throws Exception {
		// The registry is fetched without authorization; de-DE selects the German strings for
		// titles, payload values and extension titles.
		JsonObject de = json(get("/verse/appregistry?locale=de-DE")).getAsJsonArray("items").get(0).getAsJsonObject();
		assertEquals("Acme Kundendaten", de.get("title").getAsString());
		assertEquals("Willkommen", de.getAsJsonObject("payload").get("welcome").getAsString());
		assertEquals("Im CRM nachschlagen", de.getAsJsonArray("extensions").get(0).getAsJsonObject().get("title").getAsString());
		JsonObject plain = json(get("/verse/appregistry")).getAsJsonArray("items").get(0).getAsJsonObject();
		assertEquals("Acme CRM", plain.get("title").getAsString());
		// the cached file is translated anew per request, not left in the language asked before
		assertEquals("Welcome", plain.getAsJsonObject("payload").get("welcome").getAsString());
		// The translations themselves are not passed on to the client.
		assertTrue(!plain.has("translations"));

		// a changed file is served anew in every language
		Files.writeString(applications, Files.readString(applications).replace("Acme", "Apex"));
		// The modification time is moved 5 s ahead here, then 10 s and 15 s for the later
		// rewrites, so each edit carries a later timestamp than the one before even when the
		// writes fall within one clock tick.
		Files.setLastModifiedTime(applications, FileTime.fromMillis(System.currentTimeMillis() + 5000));
		assertEquals("Apex Kundendaten", json(get("/verse/appregistry?locale=de")).getAsJsonArray("items").get(0)
				.getAsJsonObject().get("title").getAsString());
		assertEquals("Apex CRM", json(get("/verse/appregistry")).getAsJsonArray("items").get(0)
				.getAsJsonObject().get("title").getAsString());

		// numbers and booleans in a payload array are kept
		Files.writeString(applications, Files.readString(applications).replace("[\"core\"]", "[\"core\", 2, true]"));
		Files.setLastModifiedTime(applications, FileTime.fromMillis(System.currentTimeMillis() + 10000));
		// The array must come back with the same elements and types, printed compactly by Gson's
		// toString.
		assertEquals("[\"core\",2,true]", json(get("/verse/appregistry?locale=de")).getAsJsonArray("items").get(0)
				.getAsJsonObject().getAsJsonObject("payload").get("features").toString());

		// translations stored under a legacy language code are found for the current code
		Files.writeString(applications, Files.readString(applications).replace("\"de\":", "\"iw\":"));
		Files.setLastModifiedTime(applications, FileTime.fromMillis(System.currentTimeMillis() + 15000));
		// The German strings now sit under "iw", and a request for "he" still gets the German
		// title, so the lookup maps the current code to the legacy key.
		assertEquals("Apex Kundendaten", json(get("/verse/appregistry?locale=he")).getAsJsonArray("items").get(0)
				.getAsJsonObject().get("title").getAsString());
	}

	@Test
	void redirectInfoFindsTheMailServerOfAUserOrAServer() throws Exception {
		// mailname finds a user's home server, mail path, host name and HTTPS port; servername
		// finds the same host name from the server's own name; with neither, the answer is 400.
		JsonObject user = json(post("/verse/redirectinfo?mailname=jane.doe@acme.example", null, null));
		assertEquals("CN=mail1/O=Acme", user.get("server").getAsString());
		assertEquals("/mail/jdoe.nsf", user.get("path").getAsString());
		assertEquals("mail1.acme.example", user.get("serverFqdn").getAsString());
		assertEquals("443", user.get("httpsPort").getAsString());
		assertEquals("mail1.acme.example", json(post("/verse/redirectinfo?servername=CN=mail1/O=Acme", null, null)).get("serverFqdn").getAsString());
		assertEquals(400, post("/verse/redirectinfo", null, null).statusCode());
	}

	@Test
	void iCalImportCreatesThenUpdatesEntriesOfTheCalendar() throws Exception {
		// The event starts at 10:00 in a zone fixed at +0100, so it must be stored as 09:00 UTC.
		String ics = String.join("\r\n", "BEGIN:VCALENDAR", "VERSION:2.0", "BEGIN:VTIMEZONE", "TZID:CET", "BEGIN:STANDARD",
				"TZOFFSETFROM:+0100", "TZOFFSETTO:+0100", "END:STANDARD", "END:VTIMEZONE", "BEGIN:VEVENT", "UID:plan-1@acme.example",
				"DTSTART;TZID=CET:20250115T100000", "DTEND;TZID=CET:20250115T110000", "SUMMARY:Planning", "END:VEVENT",
				"END:VCALENDAR", "");
		// The iCalendar text goes inside a JSON string, so its CRLF line ends are written as the
		// escapes \r\n.
		String body = "{\"mailFilePath\":\"/mail/jdoe.nsf\",\"iCalData\":\"" + ics.replace("\r\n", "\\r\\n") + "\"}";
		JsonObject created = json(post("/verse/convertical", "application/json", body)).getAsJsonObject("entryData")
				.getAsJsonObject("plan-1@acme.example");
		assertEquals("Planning", created.get("subject").getAsString());
		assertEquals("20250115T090000Z", created.get("startDateTime").getAsString());

		// Sending the same UID again updates the entry: the mail file then holds one note with
		// that UID, with the new subject and a start still at 09:00 UTC.
		json(post("/verse/convertical", "application/json", body.replace("Planning", "Planning (moved)")));
		List<DominoStore.Note> entries = store.db("mail/jdoe.nsf").notes.values().stream()
				.filter(n -> "plan-1@acme.example".equals(n.text("ApptUNID"))).collect(Collectors.toList());
		assertEquals(1, entries.size());
		assertEquals("Planning (moved)", entries.get(0).text("Subject"));
		assertEquals(Instant.parse("2025-01-15T09:00:00Z"), ((Date) entries.get(0).values("StartDateTime").get(0)).toInstant());

		// Without iCalData, the request is rejected with 400.
		assertEquals(400, post("/verse/convertical", "application/json", "{\"mailFilePath\":\"/mail/jdoe.nsf\"}").statusCode());
	}

	@Test
	void iCalImportFollowsDaylightSavingTimeAndSkipsTasks() throws Exception {
		// The zone switches to +0100 on the last Sunday of October and to +0200 on the last Sunday
		// of March; a VTODO sits before the event.
		String ics = String.join("\r\n", "BEGIN:VCALENDAR", "VERSION:2.0", "BEGIN:VTIMEZONE", "TZID:Berlin", "BEGIN:STANDARD",
				"TZOFFSETFROM:+0200", "TZOFFSETTO:+0100", "RRULE:FREQ=YEARLY;BYMONTH=10;BYDAY=-1SU", "END:STANDARD", "BEGIN:DAYLIGHT",
				"TZOFFSETFROM:+0100", "TZOFFSETTO:+0200", "RRULE:FREQ=YEARLY;BYMONTH=3;BYDAY=-1SU", "END:DAYLIGHT", "END:VTIMEZONE",
				"BEGIN:VTODO", "UID:task-1@acme.example", "SUMMARY:Report", "END:VTODO", "BEGIN:VEVENT", "UID:review-1@acme.example",
				"DTSTART;TZID=Berlin:20250310T100000", "DTEND;TZID=Berlin:20250310T110000", "SUMMARY:Review", "END:VEVENT",
				"END:VCALENDAR", "");
		JsonObject entry = json(post("/verse/convertical", "application/json", "{\"mailFilePath\":\"/mail/jdoe.nsf\",\"iCalData\":\""
				+ ics.replace("\r\n", "\\r\\n") + "\"}")).getAsJsonObject("entryData").getAsJsonObject("review-1@acme.example");
		// daylight saving time starts on the last Sunday of March, so early March is standard time
		assertEquals("20250310T090000Z", entry.get("startDateTime").getAsString());
		// The hour-long event keeps its length: 11:00 local at +0100 ends at 10:00 UTC.
		assertEquals("20250310T100000Z", entry.get("endDateTime").getAsString());
	}

	@Test
	void photoServiceIsGatedAndGetsUpdatesAndRemovesTheUsersPhoto() throws Exception {
		String get = "/verse/photo?photo-service=true&email=jane.doe@acme.example";
		// Without photo-service=true, the photo servlet answers 501; with it, before any upload,
		// the JSON status code is 404.
		assertEquals(501, post("/verse/photo?email=jane.doe@acme.example", null, null).statusCode());
		assertEquals("404", json(post(get, null, null)).getAsJsonObject("status").get("code").getAsString());

		// A 120 by 90 PNG is built in memory and wrapped in a multipart form by hand, with the
		// boundary b1 and the closing --b1--.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", png);
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		form.write(("--b1\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"me.png\"\r\nContent-Type: image/png\r\n\r\n")
				.getBytes(StandardCharsets.UTF_8));
		form.write(png.toByteArray());
		form.write("\r\n--b1--\r\n".getBytes(StandardCharsets.UTF_8));
		HttpResponse<String> updated = send("POST", "/verse/photo/update?photo-service=true", "multipart/form-data; boundary=b1",
				form.toByteArray(), "Authorization", AUTH);
		// The upload answers with a data URI of JPEG type, so the PNG comes back converted.
		assertTrue(json(updated).get("uri").getAsString().startsWith("data:image/jpeg;base64,/9j/"), updated.body());

		HttpResponse<String> photo = post(get, null, null);
		// The stored photo is served from the user's directory note, found by the user's short
		// name in the ($Users) view; that note's UNID must appear in the returned URI.
		String unid = store.db("names.nsf").byKey(store.db("names.nsf").views.get("($Users)"), "jdoe", true).get(0).unid;
		assertTrue(json(photo).get("uri").getAsString().startsWith("/names.nsf/0/" + unid + "/$FILE/ContactPhoto?OpenElement"), photo.body());
		String etag = photo.headers().firstValue("ETag").orElse("");
		// once the cached entry is due for a check, the photo is unchanged in the directory, so the lookup answers
		// "not modified" and the cached entry is kept
		List<Object> lookups = new ArrayList<>();
		Logger lookup = Logger.getLogger("com.ibm.pim.sequoia.osgi.servlets.photo.PhotoLookup");
		// The handler gathers the parameters of every record the lookup logger publishes at FINER
		// or above.
		Handler handler = new Handler() {
			public void publish(LogRecord r) { lookups.addAll(Arrays.asList(r.getParameters() == null ? new Object[0] : r.getParameters())); }
			public void flush() { }
			public void close() { }
		};
		lookup.setLevel(Level.FINER);
		lookup.addHandler(handler);
		// cacheValidationMinutes=0 makes the entry due as soon as any time passes, and the pause
		// makes sure some has.
		Thread.sleep(5);
		// The ETag from the earlier answer is sent back, so an unchanged photo gives 304.
		assertEquals(304, send("POST", get, null, null, "Authorization", AUTH, "If-None-Match", etag).statusCode());
		lookup.removeHandler(handler);
		// setLevel(null) hands the logger back to its parent's level.
		lookup.setLevel(null);
		assertTrue(lookups.contains("<Not Modified exception thrown>"), lookups.toString());

		// After removal the lookup is back to status 404, and a request without email gets 400.
		assertEquals(200, post("/verse/photo/remove?photo-service=true", null, null).statusCode());
		assertEquals("404", json(post(get, null, null)).getAsJsonObject("status").get("code").getAsString());
		assertEquals(400, post("/verse/photo?photo-service=true", null, null).statusCode());
		// One entry remains in the photo cache at the end.
		assertTrue(host.command("tell http osgi photocache").contains("entries = 1"), host.command("photocache"));
	}
}
