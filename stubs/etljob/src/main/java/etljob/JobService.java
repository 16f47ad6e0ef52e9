package etljob;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the information server's ETL job web service (SOAP 1.1 over HTTP, RPC style) that
 * the "IIS Assisted" distribution calls after its FTP upload. Any operation takes one argument, the
 * directory the export was uploaded to (a path in the FTP landing folder); the job loads the files
 * found there and answers with their names, or with a SOAP fault when the directory does not exist.
 */
public class JobService {

    private final HttpServer server;
    private final File landingDir;
    private final List<String> loadedFiles = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the service on the loopback address; port 0 takes a free port. */
    public JobService(File landingDir, int port) throws IOException {
        this.landingDir = landingDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/copyDeltaLoadService";
    }

    /** Paths (in the landing folder) of the files the job has loaded so far. */
    public List<String> getLoadedFiles() {
        return loadedFiles;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String response;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element operation = firstChild(firstChild(envelope, "Body"), null);
            String directory = firstChild(operation, null).getTextContent().trim();
            File dir = new File(landingDir, directory);
            File[] files = dir.listFiles();
            if (files == null) {
                throw new IOException("No upload directory " + directory);
            }
            StringBuilder loaded = new StringBuilder();
            for (File file : files) {
                if (file.isFile()) {
                    loadedFiles.add(directory + "/" + file.getName());
                    loaded.append(loaded.length() == 0 ? "" : " ").append(file.getName());
                }
            }
            response = "<ns1:" + operation.getLocalName() + "Response xmlns:ns1='" + operation.getNamespaceURI()
                    + "'><return xsi:type='xsd:string'>" + escape(loaded.toString()) + "</return></ns1:"
                    + operation.getLocalName() + "Response>";
        } catch (Exception e) {
            status = 500;
            response = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring></soapenv:Fault>";
        }
        byte[] body = ("<?xml version='1.0' encoding='UTF-8'?><soapenv:Envelope"
                + " xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'"
                + " xmlns:xsd='http://www.w3.org/2001/XMLSchema'"
                + " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><soapenv:Body>" + response
                + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The first child element, with the given local name when one is given. */
    private static Element firstChild(Element parent, String localName) throws IOException {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IOException("Element " + (localName == null ? "" : localName) + " missing in " + parent.getLocalName());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Runs the service: java etljob.JobService landingDir port */
    public static void main(String[] args) throws IOException {
        JobService service = new JobService(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("ETL job service at " + service.getUrl());
    }
}
