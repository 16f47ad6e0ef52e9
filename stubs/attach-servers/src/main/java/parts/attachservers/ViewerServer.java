package parts.attachservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the document Viewer service, on loopback. A POST to
 * .../viewer/api/&lt;store&gt;/&lt;fileKey&gt; without a body asks whether the file is cached (409 and
 * its view URL when it is, 201 and the URL it will get when not); with a body it stores the file
 * under that key. A GET of the view URL returns the stored file with its title.
 */
public class ViewerServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, byte[]> contentByKey = new ConcurrentHashMap<>();
    private final Map<String, String> titleByKey = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    /** Starts the service on 127.0.0.1; port 0 picks a free port. */
    public ViewerServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/viewer/api/", this::upload);
        server.createContext("/viewer/app/", this::view);
        server.start();
    }

    /** The value for notes.ini Docs_Viewers_URL (uploads go to Service_Viewer_Upload_Path below it). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many files were posted with their content so far. */
    public int getUploadCount() {
        return uploads.get();
    }

    private void upload(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String key = path.substring(path.lastIndexOf('/') + 1);
        if (!"POST".equals(ex.getRequestMethod()) || key.isEmpty()) {
            FilesServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String json = "{\"url\":\"" + getBaseUrl() + "viewer/app/" + key + "\"}";
        byte[] answer = json.getBytes(StandardCharsets.UTF_8);
        if (body.length == 0) {
            FilesServer.send(ex, contentByKey.containsKey(key) ? 409 : 201, "application/json", answer);
            return;
        }
        uploads.incrementAndGet();
        String title = ex.getRequestHeaders().getFirst("Title");
        titleByKey.put(key, title == null ? "" : URLDecoder.decode(title, StandardCharsets.UTF_8));
        contentByKey.put(key, body);
        FilesServer.send(ex, 201, "application/json", answer);
    }

    private void view(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String key = path.substring(path.lastIndexOf('/') + 1);
        byte[] content = contentByKey.get(key);
        if (content == null) {
            FilesServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Disposition", "inline; filename*=UTF-8''"
                + java.net.URLEncoder.encode(titleByKey.get(key), StandardCharsets.UTF_8).replace("+", "%20"));
        FilesServer.send(ex, 200, "application/octet-stream", content);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
