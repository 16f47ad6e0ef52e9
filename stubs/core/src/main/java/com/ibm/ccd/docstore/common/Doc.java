// Stand-in for the product server core: a document of the docstore (content, attributes, access
// group), kept in the Database and found by its path within its company. Paths are matched with a
// leading "/" added when missing; the path a document was made with is the one it gives back.
// Every create, read of the content, write and delete adds a row to the docstore audit log.
// A document may also be made from a file of the docstore folder (setting docstore_dir).
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.DocAuditTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenDocDadDocstoreAudit;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;

public class Doc implements IDoc, Serializable {
    private final int id;
    private final int companyId;
    String path;
    private byte[] content = new byte[0];
    private final HashMap<String, String> attributes = new HashMap<String, String>();
    private int objectGroupId;
    private Date lastModified = new Date();

    private Doc(int id, int companyId, String path) {
        this.id = id;
        this.companyId = companyId;
        this.path = path;
    }

    /** The form a path is matched in: with a leading "/". */
    public static String key(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    /** The document at a path of a company, or null. */
    public static Doc find(int companyId, String path) {
        String key = key(path);
        return Database.get().first(Doc.class, d -> d.companyId == companyId && key(d.path).equals(key));
    }

    /** The document at a path of the current company, or null. */
    public static IDoc get(String path, boolean unused) {
        return find(AustinContext.getCurrentContext().getCompanyId(), path);
    }

    /**
     * The document at a path of the current company, made (in the user's default access group)
     * when there is none yet; a file of the docstore folder at that path gives its content.
     */
    public static IDoc create(String path, boolean unused) {
        AustinContext ctx = AustinContext.getCurrentContext();
        Doc doc = find(ctx.getCompanyId(), path);
        if (doc == null) {
            Database db = Database.get();
            doc = new Doc(db.newId(), ctx.getCompanyId(), path);
            doc.objectGroupId = ctx.getSecurityContext().getDefaultObjectGroupId();
            File file = new File(computeRealPath(path));
            if (file.isFile()) {
                try {
                    doc.content = Files.readAllBytes(file.toPath());
                } catch (IOException e) {
                    throw new AustinException(e);
                }
            }
            db.put(Doc.class, doc.id, doc);
            doc.audit(DocAuditTypeEnum.CREATE_ENUM);
        }
        return doc;
    }

    /** Where the docstore folder keeps the file of a path. */
    public static String computeRealPath(String path) {
        String root = Configuration.getValue("docstore_dir", System.getProperty("java.io.tmpdir") + File.separator + "docstore");
        return new File(root, key(path).substring(1)).getPath();
    }

    public static boolean fileExistsInFileSystem(String realPath) {
        return new File(realPath).isFile();
    }

    /** The document attributes a file brings along: files of this docstore folder carry none. */
    public static HashMap<String, String> getFileAttributes(String realPath) {
        return new HashMap<String, String>();
    }

    void audit(DocAuditTypeEnum type) {
        GenDocDadDocstoreAudit row = new GenDocDadDocstoreAudit(companyId, path, type.db,
                AustinContext.getCurrentContext().getSecurityContext().getUserId());
        Database db = Database.get();
        db.put(GenDocDadDocstoreAudit.class, db.newId(), row);
    }

    private void written() {
        lastModified = new Date();
        audit(DocAuditTypeEnum.WRITE_ENUM);
    }

    public String getAttribute(DocAttrsEnum attribute) {
        return attributes.get(attribute.db);
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    /** A copy of the attributes. */
    public HashMap<String, String> getAttributes() {
        return new HashMap<String, String>(attributes);
    }

    public String getContent() {
        audit(DocAuditTypeEnum.READ_ENUM);
        return new String(content, charset());
    }

    /** The character set of the content: the CHARSET attribute, else UTF-8. */
    private Charset charset() {
        String charset = attributes.get(DocAttrsEnum.CHARSET_ENUM.db);
        return charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset);
    }

    public void getContent(OutputStream out) {
        audit(DocAuditTypeEnum.READ_ENUM);
        try {
            out.write(content);
        } catch (IOException e) {
            throw new AustinException(e);
        }
    }

    public Reader getContentReader(boolean unused) {
        return getContentReader(unused, charset().name());
    }

    public Reader getContentReader(boolean unused, String charset) {
        audit(DocAuditTypeEnum.READ_ENUM);
        try {
            return new InputStreamReader(new ByteArrayInputStream(content), charset);
        } catch (UnsupportedEncodingException e) {
            throw new AustinException(e);
        }
    }

    public long getContentSize() {
        return content.length;
    }

    public int getId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public Date getLastModifiedTimeStamp() {
        return lastModified;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }

    public String getPath() {
        return path;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(DocAttrsEnum attribute, String value) {
        attributes.put(attribute.db, value);
    }

    public void setAttributes(HashMap attributes) {
        this.attributes.clear();
        this.attributes.putAll(attributes);
    }

    public void setContent(String content) {
        this.content = content.getBytes(charset());
        written();
    }

    public void setContent(InputStream in) {
        try {
            this.content = in.readAllBytes();
        } catch (IOException e) {
            throw new AustinException(e);
        }
        written();
    }

    public void setObjectGroupId(int objectGroupId) {
        this.objectGroupId = objectGroupId;
    }

    /** A new document of the same company at another path, with this one's content and attributes. */
    Doc copyTo(String newPath) {
        Database db = Database.get();
        Doc copy = new Doc(db.newId(), companyId, newPath);
        copy.content = content.clone();
        copy.attributes.putAll(attributes);
        copy.objectGroupId = objectGroupId;
        db.put(Doc.class, copy.id, copy);
        copy.audit(DocAuditTypeEnum.CREATE_ENUM);
        return copy;
    }
}
