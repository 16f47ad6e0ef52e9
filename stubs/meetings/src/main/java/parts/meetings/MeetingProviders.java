/*
 * Stand-in for the online-meeting providers that the mail web app's meeting integration calls: the
 * meeting APIs of its four services and the integration service that refreshes their OAuth tokens,
 * all served over HTTPS on one loopback address and port (443, as the code's URLs need). The host
 * names stay as the code names them; the calling JVM resolves them to this address
 * (-Djdk.net.hosts.file) and trusts this server's certificate (-Djavax.net.ssl.trustStore).
 * Meetings are kept in memory per service; only tokens this server issued are accepted.
 *
 * Start: java -cp <stub-meetings jar>:<gson jar> parts.meetings.MeetingProviders <keystore.p12> [address [port]]
 * (the key store is made with the JDK's keytool when missing, password "changeit"; it prints a
 * refresh token for each service).
 */
package parts.meetings;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class MeetingProviders implements AutoCloseable {

	/** The integration service's host (the code's default) and the services' API hosts. */
	public static final String TOKEN_HOST = "integration-auth-token.example";
	public static final Map<String, String> API_HOSTS = Map.of("api.zoom.us", "zoom", "webexapis.com", "webex",
			"graph.microsoft.com", "teams", "api.getgo.com", "gtm");
	private static final Map<String, String> REFRESH_PATHS = Map.of("/dominoZoomRefresh", "zoom",
			"/dominoWebexRefresh", "webex", "/dominoTeamsRefresh", "teams", "/dominoGTMRefresh", "gtm");
	private static final Map<String, String> CREATE_PATHS = Map.of("zoom", "/v2/users/me/meetings", "webex",
			"/v1/meetings", "teams", "/v1.0/me/onlineMeetings", "gtm", "/G2M/rest/meetings");
	/** where one meeting is (collection + "/" + id) */
	private static final Map<String, String> MEETING_PATHS = Map.of("zoom", "/v2/meetings", "webex", "/v1/meetings",
			"teams", "/v1.0/me/onlineMeetings", "gtm", "/G2M/rest/meetings");
	private static final SecureRandom RANDOM = new SecureRandom();

	private final HttpsServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/** refresh and access tokens → the service they were issued for */
	private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
	private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
	/** service → meeting id → meeting */
	private final Map<String, Map<String, JsonObject>> meetings = new ConcurrentHashMap<>();

	private MeetingProviders(HttpsServer server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		Path keyStore = Paths.get(args[0]);
		if (!Files.exists(keyStore)) {
			selfSigned(keyStore, "changeit");
		}
		MeetingProviders providers = start(new InetSocketAddress(InetAddress.getByName(args.length > 1 ? args[1] : "127.0.0.1"),
				args.length > 2 ? Integer.parseInt(args[2]) : 443), keyStore, "changeit");
		for (String service : MEETING_PATHS.keySet()) {
			System.out.println("refresh token for " + service + ": " + providers.grant(service));
		}
	}

	/** Serves on the given address with the key of the given PKCS12 key store. */
	public static MeetingProviders start(InetSocketAddress address, Path keyStore, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (var in = Files.newInputStream(keyStore)) {
			ks.load(in, password.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(address, 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		MeetingProviders providers = new MeetingProviders(server);
		server.createContext("/", providers::handle);
		server.setExecutor(providers.executor);
		server.start();
		return providers;
	}

	/**
	 * Makes a PKCS12 key store with a self-signed certificate for the provider hosts, localhost and
	 * 127.0.0.1 (the JDK's keytool); it serves as trust store for the callers too.
	 */
	public static void selfSigned(Path keyStore, String password) throws IOException, InterruptedException {
		StringBuilder san = new StringBuilder("dns:" + TOKEN_HOST + ",dns:localhost,ip:127.0.0.1");
		API_HOSTS.keySet().forEach(h -> san.append(",dns:").append(h));
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
				"-dname", "CN=" + TOKEN_HOST, "-ext", "SAN=" + san, "-storetype", "PKCS12",
				"-keystore", keyStore.toString(), "-storepass", password, "-keypass", password)
				.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (p.waitFor() != 0) {
			throw new IOException("keytool failed: " + out);
		}
	}

	/** A refresh token for the service ("zoom", "webex", "teams", "gtm"), as its sign-in would give. */
	public String grant(String service) {
		String token = token();
		refreshTokens.put(token, service);
		return token;
	}

	@Override
	public void close() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void handle(HttpExchange x) throws IOException {
		try (x) {
			String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			String path = x.getRequestURI().getPath();
			String auth = x.getRequestHeaders().getFirst("Authorization");
			String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
			if (TOKEN_HOST.equals(host)) {
				refresh(x, REFRESH_PATHS.get(path), bearer);
				return;
			}
			String service = API_HOSTS.get(host);
			if (service == null) {
				send(x, 404, null);
			} else if (!service.equals(accessTokens.get(bearer))) {
				send(x, 401, error("invalid access token"));
			} else {
				meeting(x, service, host, path);
			}
		} catch (JsonParseException | IllegalStateException e) {
			send(x, 400, error(e.getMessage()));
		}
	}

	/** GET /domino<Service>Refresh with the refresh token: a new access and refresh token. */
	private void refresh(HttpExchange x, String service, String refreshToken) throws IOException {
		if (service == null || !"GET".equals(x.getRequestMethod())) {
			send(x, 404, null);
		} else if (!service.equals(refreshTokens.remove(refreshToken))) {
			send(x, 401, error("invalid refresh token"));
		} else {
			String access = token();
			accessTokens.put(access, service);
			JsonObject creds = new JsonObject();
			creds.addProperty("access_token", access);
			creds.addProperty("refresh_token", grant(service));
			// Access tokens issued here never lapse, whatever expires_in says. The real services'
			// access tokens stop working after that time.
			creds.addProperty("expires_in", 3600);
			send(x, 200, creds);
		}
	}

	/** Create (POST), change (PATCH/PUT) or delete (DELETE) a meeting of the service. */
	private void meeting(HttpExchange x, String service, String host, String path) throws IOException {
		Map<String, JsonObject> store = meetings.computeIfAbsent(service, s -> new ConcurrentHashMap<>());
		String method = x.getRequestMethod();
		String prefix = MEETING_PATHS.get(service) + "/";
		if ("POST".equals(method) && path.equals(CREATE_PATHS.get(service))) {
			JsonObject m = body(x);
			String id = describe(service, host, m);
			store.put(id, m);
			send(x, 201, "gtm".equals(service) ? array(m) : m);
		} else if (path.startsWith(prefix)) {
			String id = path.substring(prefix.length());
			JsonObject m = store.get(id);
			if (m == null) {
				send(x, 404, error("meeting " + id + " not found"));
			} else if ("DELETE".equals(method)) {
				store.remove(id);
				send(x, 204, null);
			} else if ("PATCH".equals(method) || "PUT".equals(method)) {
				body(x).entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
				send(x, "webex".equals(service) ? 200 : 204, "webex".equals(service) ? m : null);
			} else {
				// Reading a meeting with GET answers 405 here, while each real service returns the
				// meeting.
				send(x, 405, null);
			}
		} else {
			send(x, 404, null);
		}
	}

	/** Gives a new meeting its id and the links and dial-in data its service answers with; returns the id. */
	private static String describe(String service, String host, JsonObject m) {
		String digits = String.valueOf(1_000_000_000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 9_000_000_000L);
		String pass = digits.substring(4);
		switch (service) {
		case "zoom":
			m.addProperty("id", Long.parseLong(digits));
			m.addProperty("join_url", "https://" + host + "/j/" + digits);
			m.addProperty("start_url", "https://" + host + "/s/" + digits);
			m.addProperty("password", pass);
			JsonObject settings = new JsonObject();
			settings.addProperty("global_dial_in_numbers", "+1 555 0100, meeting " + digits);
			m.add("settings", settings);
			return digits;
		case "webex":
			String id = token().substring(0, 32);
			m.addProperty("id", id);
			m.addProperty("webLink", "https://" + host + "/meet/" + id);
			m.addProperty("password", pass);
			m.addProperty("phoneAndVideoSystemPassword", digits);
			m.addProperty("sipAddress", id + "@" + host);
			m.addProperty("telephony", "access code " + digits);
			return id;
		case "teams":
			String teamsId = token();
			m.addProperty("id", teamsId);
			m.addProperty("joinWebUrl", "https://" + host + "/l/meetup-join/" + teamsId);
			return teamsId;
		default:
			m.addProperty("meetingid", Long.parseLong(digits));
			m.addProperty("joinURL", "https://" + host + "/join/" + digits);
			m.addProperty("conferenceCallInfo", "access code " + digits);
			return digits;
		}
	}

	private static JsonObject body(HttpExchange x) throws IOException {
		JsonElement e = JsonParser.parseReader(new InputStreamReader(x.getRequestBody(), StandardCharsets.UTF_8));
		return e.getAsJsonObject();
	}

	private static JsonArray array(JsonObject m) {
		JsonArray a = new JsonArray();
		a.add(m);
		return a;
	}

	private static JsonObject error(String message) {
		JsonObject e = new JsonObject();
		e.addProperty("message", message);
		return e;
	}

	private static String token() {
		List<String> hex = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			hex.add(Long.toHexString(RANDOM.nextLong() | Long.MIN_VALUE));
		}
		return String.join("", hex);
	}

	private static void send(HttpExchange x, int status, JsonElement body) throws IOException {
		byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json");
		x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(bytes);
		}
	}
}
