/*
 * Tests the thread and waitingfor resources over HTTP. A mail host is started once for all tests
 * on a seeded mail store, and each test sends an authenticated request and inspects the JSON that
 * comes back. The tests cover form, JSON and query-string payloads, soft-deleted notes, thread
 * grouping with unread flags and facets, paging past the end, and the 400 answers to bad payloads.
 */
package com.ibm.verse.domino.servlet.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import parts.domino.DominoStore;
import parts.mailhost.MailHost;

/** The two resources as the mail host serves them, on the seeded mail file of Jane Doe. */
class SearchApiTest {

	private static MailHost host;

	@BeforeAll
	static void startHost() throws Exception {
		// The posted date is set relative to the current time, 86400000 ms being one day, so the
		// mail stays inside the date facet's window on whatever day the tests run.
		DominoStore store = DominoStore.load(Paths.get(SearchApiTest.class.getResource("/mail-seed.json").toURI()));
		// a sent mail of yesterday, inside the 32 days that the date facet counts
		store.db("mail/jdoe").byUnid("AA000000000000000000000000000002")
				.put("PostedDate", DominoStore.DATETIMES, List.of(new Date(System.currentTimeMillis() - 86400000L)));
		// Port 0 lets the host bind a free port; uri reads the real port back from host.getPort().
		System.setProperty("mailhost.port", "0");
		host = MailHost.start();
	}

	@AfterAll
	static void stopHost() throws Exception {
		host.close();
	}

	private static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
		// Basic credentials are added to every request; without a user session, processRequest
		// would answer forbidden instead of running the renderer.
		String auth = Base64.getEncoder().encodeToString("jdoe:secret".getBytes(StandardCharsets.UTF_8));
		return HttpClient.newHttpClient().send(request.header("Authorization", "Basic " + auth).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	private static URI uri(String pathAndQuery) {
		return URI.create("http://127.0.0.1:" + host.getPort() + "/search" + pathAndQuery);
	}

	/**
	 * Reads one field of each document as a string, in document order. A document without that
	 * field makes get return null, and the getAsString call then throws.
	 */
	private static List<String> values(JsonArray docs, String field) {
		List<String> result = new ArrayList<>();
		for (JsonElement doc : docs) {
			result.add(doc.getAsJsonObject().get(field).getAsString());
		}
		return result;
	}

	@Test
	void threadReturnsTheLiveNotesOfTheThreadNewestFirst() throws Exception {
		// The thread id travels as a form body, which getPayload decodes from the input stream
		// itself.
		HttpResponse<String> response = send(HttpRequest.newBuilder(uri("/thread"))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("threadid=AA000000000000000000000000000001")));

		assertEquals(200, response.statusCode());
		JsonObject result = JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonObject("response");
		// Three live notes match; the soft-deleted reply is not counted.
		assertEquals(3, result.get("numFound").getAsInt());
		// the soft-deleted reply of the thread is left out; the reply posted yesterday comes first
		assertEquals(List.of("AA000000000000000000000000000002", "AA000000000000000000000000000003",
				"AA000000000000000000000000000001"), values(result.getAsJsonArray("docs"), "unid"));
		assertEquals(List.of("Re: Budget 2024", "Re: Budget 2024", "Budget 2024"), values(result.getAsJsonArray("docs"), "subject"));
	}

	@Test
	void waitingForGroupsSentAndDraftFollowUpsByThreadWithFacets() throws Exception {
		HttpResponse<String> response = send(HttpRequest.newBuilder(uri("/waitingfor"))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(
						"{\"thread\":1,\"facetquery\":\"true\",\"facetfields\":\"folderunid\",\"withunread\":1}")));

		assertEquals(200, response.statusCode());
		JsonObject result = JsonParser.parseString(response.body()).getAsJsonObject();
		JsonObject grouped = result.getAsJsonObject("grouped").getAsJsonObject("tua0");
		// the draft (follow up on the 5th) and the sent reply (the 10th); the received follow-up is not waited for
		assertEquals(2, grouped.get("matches").getAsInt());
		JsonArray groups = grouped.getAsJsonArray("groups");
		// Groups appear in the order the populator writes them; the second group is the thread
		// used by the first test.
		assertEquals("BB000000000000000000000000000001", groups.get(0).getAsJsonObject().get("groupValue").getAsString());
		JsonObject budget = groups.get(1).getAsJsonObject();
		assertEquals("AA000000000000000000000000000001", budget.get("groupValue").getAsString());
		// Of that thread's three documents, only one note is among the matches.
		assertEquals("[\"AA000000000000000000000000000002\"]", budget.get("matches").toString());
		JsonArray budgetDocs = budget.getAsJsonObject("doclist").getAsJsonArray("docs");
		assertEquals(3, budgetDocs.size());
		// Unread is written as a boolean, and values reads it back as a string.
		assertEquals(List.of("false", "false", "true"), values(budgetDocs, "unread"));

		JsonObject facets = result.getAsJsonObject("facet_counts");
		String folders = facets.getAsJsonObject("facet_fields").getAsJsonArray("folderunid").toString();
		assertTrue(folders.contains("\"FFFFFFFF000000000000000000000001\",1"), folders);
		assertTrue(folders.contains("\"FFFFFFFF000000000000000000000002\",1"), folders);
		JsonArray days = facets.getAsJsonObject("facet_ranges").getAsJsonObject("maildate").getAsJsonArray("counts");
		// counts is a flat array of value and count pairs, so 64 entries make 32 ranges. The odd
		// indices hold the counts, and their sum here is 1.
		assertEquals(64, days.size());
		int total = 0;
		for (int i = 1; i < days.size(); i += 2) {
			total += days.get(i).getAsInt();
		}
		assertEquals(1, total);
	}

	@Test
	void aPagePastTheEndIsEmpty() throws Exception {
		// three live notes and one in the trash, merged from both views
		HttpResponse<String> thread = send(HttpRequest.newBuilder(
				uri("/thread?threadid=AA000000000000000000000000000001&softdeletion=2&start=10")));
		assertEquals(200, thread.statusCode());
		JsonObject result = JsonParser.parseString(thread.body()).getAsJsonObject().getAsJsonObject("response");
		// numFound keeps the full match count even when start lies beyond it and no docs come
		// back.
		assertEquals(4, result.get("numFound").getAsInt());
		assertEquals(0, result.getAsJsonArray("docs").size());

		HttpResponse<String> waitingFor = send(HttpRequest.newBuilder(uri("/waitingfor?thread=1&start=10")));
		assertEquals(200, waitingFor.statusCode());
		JsonObject grouped = JsonParser.parseString(waitingFor.body()).getAsJsonObject().getAsJsonObject("grouped").getAsJsonObject("tua0");
		// matches still counts both matched notes while the page of groups is empty.
		assertEquals(2, grouped.get("matches").getAsInt());
		assertEquals(0, grouped.getAsJsonArray("groups").size());
	}

	@Test
	void badPayloadsAreRefusedWithBadRequest() throws Exception {
		HttpResponse<String> notANumber = send(HttpRequest.newBuilder(uri("/thread?threadid=AA000000000000000000000000000001&rows=ten")));
		assertEquals(400, notANumber.statusCode());
		// The JSON body carries the same status as the HTTP response.
		assertEquals(400, JsonParser.parseString(notANumber.body()).getAsJsonObject().get("Status").getAsInt());

		// Without threadid, the thread check throws IllegalArgumentException, which is answered
		// with 400.
		assertEquals(400, send(HttpRequest.newBuilder(uri("/thread?rows=5"))).statusCode());
		// rows=0 is expected to be refused with 400 as well.
		assertEquals(400, send(HttpRequest.newBuilder(uri("/waitingfor?thread=1&rows=0"))).statusCode());
		// A JSON array is no object: getAsJsonObject throws IllegalStateException, which
		// getPayload turns into IllegalArgumentException and so into a 400.
		assertEquals(400, send(HttpRequest.newBuilder(uri("/waitingfor")).header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString("[\"thread\"]"))).statusCode());
	}
}
