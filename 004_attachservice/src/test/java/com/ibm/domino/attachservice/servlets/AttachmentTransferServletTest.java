/*
 * Drives the attachment service over HTTP on a mail host started once for the class, with the
 * Files and Viewer servers on loopback and named in the store's notes.ini settings. Long jobs
 * share one shape: the first request answers 202 in the ATS-statuscode header together with a
 * statusUrl, and poll fetches that URL until the code changes. The tests run in a fixed order,
 * because test 5 checks statistics counted from the requests of tests 1 to 4. Every request goes
 * through send, and twice sends one request from two threads at once to check that the file leaves
 * only once.
 */
package com.ibm.domino.attachservice.servlets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.wink.json4j.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import parts.attachservers.FilesServer;
import parts.attachservers.ViewerServer;
import parts.domino.DominoStore;
import parts.mailhost.MailHost;

/**
 * The attachment service as the mail server's HTTP task (S4) runs it: the plug-in's activator,
 * its servlet at /attachservice under the mail file, and the Files and Viewer stand-ins on
 * loopback named by notes.ini.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AttachmentTransferServletTest {

	/**
	 * UNID names the document whose report.txt and data.bin the tests expect to hold REPORT and
	 * DATA; NONCE is sent by send in both the cookie and the header.
	 */
	private static final String UNID = "6B2C0E5F1A2B3C4D5E6F708192A3B4C5";
	private static final byte[] REPORT = "Q3 revenue: 1200; costs: 800".getBytes(StandardCharsets.UTF_8);
	private static final byte[] DATA = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	private static final String NONCE = "5f3e1c";

	private static final HttpClient HTTP = HttpClient.newHttpClient();
	private static FilesServer files;
	private static ViewerServer viewer;
	private static MailHost host;
	private static String server;
	/**
	 * Time just before the host starts; test 5 waits up to 90 s from it for the first metrics.
	 */
	private static long started;

	@BeforeAll
	static void start() throws Exception {
		DominoStore store = DominoStore.load(Paths.get(AttachmentTransferServletTest.class.getResource("/ats-seed.json").toURI()));
		files = new FilesServer(0);
		viewer = new ViewerServer(0);
		int port;
		// A free loopback port is found by binding port 0 and closing the socket; it is then given
		// both to the mail host and to Mailservice_url, because the setting has to name the port
		// before the host exists.
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		store.ini.put("Connections_Files_URL", files.getBaseUrl());
		store.ini.put("Docs_Viewers_URL", viewer.getBaseUrl());
		store.ini.put("Mailservice_url", "http://127.0.0.1:" + port);
		System.setProperty("mailhost.port", String.valueOf(port));
		started = System.currentTimeMillis();
		host = MailHost.start();
		server = "http://127.0.0.1:" + port;
	}

	@AfterAll
	static void stop() throws Exception {
		host.close();
		files.close();
		viewer.close();
	}

	@Test
	@Order(1)
	void uploadGoesToFilesAndThePollEndsWithItsLink() throws Exception {
		HttpResponse<byte[]> accepted = send("POST", "/mail/jdoe.nsf/attachservice/upload/files",
				form("docId", UNID, "attachName", "report.txt", "uploadFileName", "Q3 report.txt", "summary", "from mail"));
		// The service's own status travels in the ATS-statuscode header; 202 means the upload is
		// still running and its statusUrl has to be polled.
		assertEquals("202", status(accepted));

		HttpResponse<byte[]> done = poll(json(accepted).getString("statusUrl"));
		assertEquals("201", status(done));
		// filesLink is an absolute URL on the Files server, so send fetches it directly without
		// the nonce; the Atom entry names the uploaded file and summary, and its edit-media link
		// returns the bytes.
		String entry = text(send("GET", json(done).getString("filesLink"), null));
		assertTrue(entry.contains("<title>Q3 report.txt</title>") && entry.contains("<summary>from mail</summary>"), entry);
		assertArrayEquals(REPORT, send("GET", link(entry, "edit-media"), null).body());
	}

	@Test
	@Order(2)
	void viewUploadsToTheViewerOnceAndThenAnswersFromItsCache() throws Exception {
		// The first view answers 202 but already names viewLink; once the poll gives 201 the link
		// serves the file, and asking again gives 200 with the same link from the cache.
		HttpResponse<byte[]> accepted = send("GET", "/mail/jdoe.nsf/attachservice/view/" + UNID + "/$File/data.bin", null);
		assertEquals("202", status(accepted));
		String viewLink = json(accepted).getString("viewLink");

		assertEquals("201", status(poll(json(accepted).getString("statusUrl"))));
		assertArrayEquals(DATA, send("GET", viewLink, null).body());

		HttpResponse<byte[]> cached = send("GET", "/mail/jdoe.nsf/attachservice/view/" + UNID + "/$File/data.bin", null);
		assertEquals("200", status(cached));
		assertEquals(viewLink, json(cached).getString("viewLink"));
	}

	@Test
	@Order(3)
	void downloadStreamsTheNamedAttachmentsAsOneZip() throws Exception {
		// Names are separated by |, and data.bin:numbers.bin stores data.bin in the zip as
		// numbers.bin; the Content-Disposition ends in the RFC 5987 form ''Q3.zip.
		HttpResponse<byte[]> zip = send("POST", "/mail/jdoe.nsf/attachservice/download/zip",
				form("docId", UNID, "attachNameList", "report.txt|data.bin:numbers.bin", "downloadName", "Q3"));
		assertEquals("200", status(zip));
		assertTrue(zip.headers().firstValue("Content-Disposition").orElse("").endsWith("''Q3.zip"));
		Map<String, byte[]> entries = new HashMap<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.body()))) {
			for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
				entries.put(e.getName(), in.readAllBytes());
			}
		}
		assertEquals(2, entries.size());
		assertArrayEquals(REPORT, entries.get("report.txt"));
		assertArrayEquals(DATA, entries.get("numbers.bin"));
	}

	@Test
	@Order(4)
	void anUnknownDocumentGetsNotFound() throws Exception {
		String unknown = "00000000000000000000000000000001";
		// The upload for an unknown document is still accepted with 202 and fails only when
		// polled, while the zip download fails at once; without docId the upload is refused with
		// 400.
		HttpResponse<byte[]> accepted = send("POST", "/mail/jdoe.nsf/attachservice/upload/files",
				form("docId", unknown, "attachName", "report.txt", "uploadFileName", "report.txt"));
		assertEquals("202", status(accepted));
		assertEquals("404", status(poll(json(accepted).getString("statusUrl"))));
		assertEquals("404", status(send("POST", "/mail/jdoe.nsf/attachservice/download/zip",
				form("docId", unknown, "attachNameList", "report.txt"))));
		assertEquals("400", status(send("POST", "/mail/jdoe.nsf/attachservice/upload/files",
				form("attachName", "report.txt", "uploadFileName", "report.txt"))));
		// one unknown name among known ones: no partial zip
		assertEquals("404", status(send("POST", "/mail/jdoe.nsf/attachservice/download/zip",
				form("docId", UNID, "attachNameList", "data.bin|missing.txt"))));
	}

	@Test
	@Order(5)
	void thePluginPostsItsMetricsToTheServerStatistics() throws Exception {
		// the activator's job posts every 60 s after the plug-in starts
		Object uploads = null;
		// Polls every 500 ms until the first statistic appears or 90 s have passed since start.
		while (uploads == null && System.currentTimeMillis() - started < 90_000) {
			Thread.sleep(500);
			uploads = DominoStore.get().stats.get("ATS.Files.Requests[count]");
		}
		// Only tests 1 to 4 have run: 3 Files uploads (one in test 1 and two in test 4, counting
		// the one refused for a missing docId), 2 view requests from test 2 and 3 downloads.
		// assertEquals with an int against an Object passes only if the map holds an Integer.
		assertEquals(3, uploads);
		assertEquals(2, DominoStore.get().stats.get("ATS.Viewer.Requests[count]"));
		assertEquals(3, DominoStore.get().stats.get("ATS.Download.Total.Requests[count]"));
		// 2, 1 and 2 names asked for
		assertEquals(1, DominoStore.get().stats.get("ATS.Download.DownloadAttachmentCount.Average[count]"));
	}

	@Test
	@Order(6)
	void aMissingAttachmentGetsNotFound() throws Exception {
		// a plain-text Body: the last lookup asks the mail server, which has no such file
		String plain = "6B2C0E5F1A2B3C4D5E6F708192A3B4C6";
		HttpResponse<byte[]> accepted = send("POST", "/mail/jdoe.nsf/attachservice/upload/files",
				form("docId", plain, "attachName", "missing.txt", "uploadFileName", "missing.txt"));
		assertEquals("202", status(accepted));
		assertEquals("404", status(poll(json(accepted).getString("statusUrl"))));
		assertEquals("404", status(send("POST", "/mail/jdoe.nsf/attachservice/download/zip",
				form("docId", plain, "attachNameList", "missing.txt"))));
		// a name ending in an encoded space
		assertEquals("404", status(send("POST", "/mail/jdoe.nsf/attachservice/download/zip",
				form("docId", UNID, "attachNameList", "missing.txt%20"))));
	}

	@Test
	@Order(7)
	void twoIdenticalRequestsAtOnceSendTheFileOnce() throws Exception {
		// Counters are read first, so only uploads caused by this test are compared.
		int uploads = files.getUploadCount();
		int views = viewer.getUploadCount();
		String upload = form("docId", UNID, "attachName", "data.bin", "uploadFileName", "numbers.bin");
		// Both identical uploads are accepted, yet the Files server counts a single new upload;
		// the same holds for two identical views and the Viewer.
		assertEquals("201", status(poll(json(twice("POST", "/mail/jdoe.nsf/attachservice/upload/files", upload)).getString("statusUrl"))));
		assertEquals(uploads + 1, files.getUploadCount());
		String view = "/mail/jdoe.nsf/attachservice/view/" + UNID + "/$File/report.txt";
		assertEquals("201", status(poll(json(twice("GET", view, null)).getString("statusUrl"))));
		assertEquals(views + 1, viewer.getUploadCount());
	}

	/** Sends the same request twice at once; both are accepted. */
	private static HttpResponse<byte[]> twice(String method, String path, String form) throws Exception {
		// The second copy runs on another thread; a checked exception is wrapped in
		// CompletionException, since the supplier can't throw it, and get then rethrows it inside
		// an ExecutionException.
		CompletableFuture<HttpResponse<byte[]>> other = CompletableFuture.supplyAsync(() -> {
			try {
				return send(method, path, form);
			} catch (Exception e) {
				throw new CompletionException(e);
			}
		});
		HttpResponse<byte[]> resp = send(method, path, form);
		assertEquals("202", status(other.get()));
		assertEquals("202", status(resp));
		return resp;
	}

	private static HttpResponse<byte[]> poll(String statusUrl) throws Exception {
		HttpResponse<byte[]> resp = send("GET", statusUrl, null);
		// Makes up to 100 more requests 100 ms apart, about 10 s in all; the last answer is
		// returned even if it is still 202, so the caller's assertion reports the timeout.
		for (int i = 0; i < 100 && "202".equals(status(resp)); i++) {
			Thread.sleep(100);
			resp = send("GET", statusUrl, null);
		}
		return resp;
	}

	/** A request as the mail web client sends it (nonce cookie and header); a URL's path goes to S4. */
	private static HttpResponse<byte[]> send(String method, String url, String form) throws Exception {
		URI uri = URI.create(url);
		// Relative paths, and absolute URLs into /attachservice/, go to the mail host with only
		// their raw path kept, so any query string is dropped; other absolute URLs are fetched as
		// they are, without the nonce.
		boolean toHost = uri.getHost() == null || url.contains("/attachservice/");
		HttpRequest.Builder req = HttpRequest.newBuilder(toHost ? URI.create(server + uri.getRawPath()) : uri);
		if (toHost) {
			req.header("Cookie", "ShimmerS=N:" + NONCE).header("X-IBM-INOTES-NONCE", NONCE);
		}
		if (form != null) {
			req.header("Content-Type", "application/x-www-form-urlencoded");
		}
		req.method(method, form == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(form));
		return HTTP.send(req.build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	private static String form(String... pairs) {
		StringBuilder sb = new StringBuilder();
		// Takes name and value pairs in order, so the count must be even; only values are
		// URL-encoded, so names must already be form-safe.
		for (int i = 0; i < pairs.length; i += 2) {
			sb.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	private static String status(HttpResponse<byte[]> resp) {
		// Returns null when the header is missing, so the caller's comparison fails the test
		// instead of this method throwing.
		return resp.headers().firstValue("ATS-statuscode").orElse(null);
	}

	private static JSONObject json(HttpResponse<byte[]> resp) throws Exception {
		return new JSONObject(text(resp));
	}

	private static String text(HttpResponse<byte[]> resp) {
		return new String(resp.body(), StandardCharsets.UTF_8);
	}

	private static String link(String entry, String rel) {
		// Expects rel before href within the same link element; the assertion fails the test when
		// no such link exists.
		Matcher m = Pattern.compile("rel=\"" + rel + "\" href=\"([^\"]+)\"").matcher(entry);
		assertTrue(m.find(), entry);
		return m.group(1);
	}
}
