package parts.attachservers;

import com.ibm.domino.osgi.core.context.ContextInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.NotesException;

/**
 * Stand-in for the mail server's web access to a mail document's attachments (URLs below a
 * database, "/&lt;db&gt;.nsf/0/&lt;UNID&gt;/..."), as the attachment service calls it:
 * GET .../0/&lt;UNID&gt;/$File/&lt;name&gt; returns the attachment's bytes; POST .../0/&lt;UNID&gt;?OpenDocument&amp;Form=l_GetHashKey_JSON
 * with indexType=1&amp;indexItem=&lt;name&gt; returns {"items":["&lt;key&gt;"]}, the key being the SHA-256 (hex)
 * of the attachment's content. Served by the mail host (S4) at alias "/0" (see plugin.xml).
 */
public class MailDocumentServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String[] parts = req.getPathInfo() == null ? new String[0] : req.getPathInfo().split("/", 4);
        if (parts.length != 4 || !"$File".equals(parts[2])) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        byte[] content = attachment(parts[1], parts[3]);
        if (content == null) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        resp.setContentType("application/octet-stream");
        resp.setContentLength(content.length);
        try (OutputStream out = resp.getOutputStream()) {
            out.write(content);
        }
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String unid = req.getPathInfo() == null ? "" : req.getPathInfo().substring(1);
        if (!"l_GetHashKey_JSON".equals(req.getParameter("Form")) || !"1".equals(req.getParameter("indexType"))) {
            resp.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        byte[] content = attachment(unid, req.getParameter("indexItem"));
        if (content == null) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        try {
            String key = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(content));
            resp.setContentType("application/json");
            resp.getOutputStream().write(("{\"items\":[\"" + key + "\"]}").getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** The content of the named attachment of the document in the request's database, null when there is none. */
    private static byte[] attachment(String unid, String name) throws IOException {
        Database db = ContextInfo.getUserDatabase();
        if (db == null || name == null) {
            return null;
        }
        try {
            Document doc = db.getDocumentByUNID(unid);
            EmbeddedObject att = doc.getAttachment(name);
            if (att == null) {
                return null;
            }
            try (InputStream in = att.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (NotesException e) {
            return null;
        }
    }
}
