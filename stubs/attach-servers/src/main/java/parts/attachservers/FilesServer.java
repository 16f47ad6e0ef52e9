/*
 * Serves, on loopback, an HTTP API under /files/basic/api/. A GET of "nonce" returns a random
 * value fixed for the instance. A POST to myuserlibrary/feed carrying that nonce and a Slug header
 * stores the body under the decoded name, and answers 409 for a name already stored unless
 * replace=true. GETs of document/<id>/entry or /media return an Atom entry or the bytes. Stored
 * files live only in the in-memory concurrent maps, and the upload count includes POSTs that were
 * refused.
 */
package parts.attachservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Files service the attachment service uploads to, on loopback. It hands out a
 * nonce, stores each file posted to the user's library feed (name from the Slug header, bytes from
 * the body) and answers with an Atom entry whose links read the entry again and download the file.
 */
public class FilesServer implements AutoCloseable {

    private static final Pattern MIME_B_WORD = Pattern.compile("=\\?([^?]+)\\?[Bb]\\?([^?]*)\\?=");

    private final HttpServer server;
    private final String nonce = UUID.randomUUID().toString();
    private final Map<String, String> idsByName = new ConcurrentHashMap<>();
    private final Map<String, String> nameById = new ConcurrentHashMap<>();
    private final Map<String, String> summaryById = new ConcurrentHashMap<>();
    private final Map<String, byte[]> contentById = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    /** Starts the service on 127.0.0.1; port 0 picks a free port. */
    public FilesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/files/basic/api/", this::handle);
        server.start();
    }

    /** The value for notes.ini Connections_Files_URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    /** How many files were posted to the library feed so far. */
    public int getUploadCount() {
        return uploads.get();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/files/basic/api/".length());
        String method = ex.getRequestMethod();
        if ("GET".equals(method) && "nonce".equals(path)) {
            send(ex, 200, "text/plain", nonce.getBytes(StandardCharsets.UTF_8));
        } else if ("POST".equals(method) && "myuserlibrary/feed".equals(path)) {
            upload(ex);
        } else if ("GET".equals(method) && path.matches("myuserlibrary/document/[^/]+/(entry|media)")) {
            String id = path.split("/")[2];
            byte[] content = contentById.get(id);
            if (content == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else if (path.endsWith("/media")) {
                send(ex, 200, "application/octet-stream", content);
            } else {
                send(ex, 200, "application/atom+xml", entry(id).getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private void upload(HttpExchange ex) throws IOException {
        uploads.incrementAndGet();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String slug = ex.getRequestHeaders().getFirst("Slug");
        if (!nonce.equals(query.get("nonce"))) {
            send(ex, 403, "text/plain", "nonce".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (slug == null || slug.isEmpty()) {
            send(ex, 400, "text/plain", "Slug".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = decodeSlug(slug);
        byte[] content = ex.getRequestBody().readAllBytes();
        String id = idsByName.get(name);
        int status = 201;
        if (id != null) {
            // an existing file gets a new version only when the caller asks to replace it
            if (!"true".equalsIgnoreCase(query.get("replace"))) {
                send(ex, 409, "text/plain", ("exists: " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            status = 200;
        } else {
            id = UUID.randomUUID().toString();
            idsByName.put(name, id);
        }
        nameById.put(id, name);
        summaryById.put(id, query.getOrDefault("changeSummary", ""));
        contentById.put(id, content);
        send(ex, status, "application/atom+xml", entry(id).getBytes(StandardCharsets.UTF_8));
    }

    /** The Atom entry of a stored file: name, size, change summary, its own link and its download link. */
    private String entry(String id) {
        String doc = getBaseUrl() + "basic/api/myuserlibrary/document/" + id;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<entry xmlns=\"http://www.w3.org/2005/Atom\"><id>" + id + "</id><title>" + xml(nameById.get(id)) + "</title>"
                + "<summary>" + xml(summaryById.get(id)) + "</summary>"
                + "<link rel=\"alternate\" href=\"" + doc + "/entry\"/>"
                + "<link rel=\"edit-media\" href=\"" + doc + "/media\" length=\"" + contentById.get(id).length + "\"/>"
                + "</entry>";
    }

    /** "=?charset?B?...?=" words are decoded (white space between two of them is dropped); other text is kept. */
    private static String decodeSlug(String slug) {
        Matcher m = MIME_B_WORD.matcher(slug);
        StringBuilder sb = new StringBuilder();
        int last = 0;
        while (m.find()) {
            String gap = slug.substring(last, m.start());
            if (last == 0 || !gap.isBlank()) {
                sb.append(gap);
            }
            sb.append(new String(Base64.getDecoder().decode(m.group(2)), Charset.forName(m.group(1))));
            last = m.end();
        }
        return sb.append(slug.substring(last)).toString();
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                String key = i < 0 ? pair : pair.substring(0, i);
                String value = i < 0 ? "" : pair.substring(i + 1);
                result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
