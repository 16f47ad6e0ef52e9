// Stand-in for the product server core: DocStoreMgr, the docstore of the current company: documents
// by path or id, copy, move and delete, and the directories the paths make ("/a/b/" holds the
// documents "/a/b/x"). A directory exists while a document lies below it.
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.DocAuditTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class DocStoreMgr implements IDocStoreMgr {

    private static int companyId() {
        return AustinContext.getCurrentContext().getCompanyId();
    }

    /** The documents of the current company below a directory, in path order. */
    private static List<Doc> below(String directory) {
        String dir = validatePath(directory.endsWith("/") ? directory : directory + "/");
        int cmpId = companyId();
        List<Doc> docs = Database.get().select(Doc.class, d -> d.getCompanyId() == cmpId && Doc.key(d.getPath()).startsWith(dir));
        docs.sort((a, b) -> Doc.key(a.getPath()).compareTo(Doc.key(b.getPath())));
        return docs;
    }

    public int copy(IDoc doc, String path) {
        if (Doc.key(doc.getPath()).equals(Doc.key(path))) {
            return doc.getId();
        }
        delete(path);
        return ((Doc) doc).copyTo(path).getId();
    }

    public IDoc create(String path) {
        return Doc.create(path, false);
    }

    public IDoc create(String path, boolean unused) {
        return Doc.create(path, unused);
    }

    public IDoc create(String path, boolean unused, int objectGroupId) {
        IDoc doc = Doc.create(path, unused);
        doc.setObjectGroupId(objectGroupId);
        return doc;
    }

    public void delete(String path) {
        Doc doc = Doc.find(companyId(), path);
        if (doc != null) {
            Database.get().table(Doc.class).remove(doc.getId());
            doc.audit(DocAuditTypeEnum.DELETE_ENUM);
        }
    }

    /** Writes the content of a document to a file, making its folder when it is missing. */
    public void download(IDoc doc, String file) {
        new File(file).getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            doc.getContent(out);
        } catch (IOException e) {
            throw new AustinException(e);
        }
    }

    public IDoc get(String path) {
        return Doc.get(path, false);
    }

    public IDoc get(String path, boolean unused) {
        return Doc.get(path, unused);
    }

    public IDoc getById(int id) {
        Doc doc = Database.get().table(Doc.class).get(id);
        return doc != null && doc.getCompanyId() == companyId() ? doc : null;
    }

    /** The directories right below a directory, each ending with "/". */
    public String[] getDirsInDir(String directory) {
        String dir = validatePath(directory.endsWith("/") ? directory : directory + "/");
        TreeSet<String> dirs = new TreeSet<String>();
        for (Doc d : below(dir)) {
            String rest = Doc.key(d.getPath()).substring(dir.length());
            if (rest.indexOf('/') > 0) {
                dirs.add(dir + rest.substring(0, rest.indexOf('/') + 1));
            }
        }
        return dirs.toArray(new String[0]);
    }

    /** The documents right in a directory: rows of path and access group id. */
    public String[][] getFilesInDirWithPriv(String directory) {
        String dir = validatePath(directory.endsWith("/") ? directory : directory + "/");
        List<String[]> rows = new ArrayList<String[]>();
        for (Doc d : below(dir)) {
            if (Doc.key(d.getPath()).indexOf('/', dir.length()) < 0) {
                rows.add(new String[] { d.getPath(), String.valueOf(d.getObjectGroupId()) });
            }
        }
        return rows.toArray(new String[0][]);
    }

    /** The paths of all documents below a directory. */
    public String[] getSubTree(String directory) {
        return below(directory).stream().map(Doc::getPath).toArray(String[]::new);
    }

    public IDoc move(IDoc doc, String path) {
        Doc d = (Doc) doc;
        if (Doc.key(d.getPath()).equals(Doc.key(path))) {
            return d;
        }
        delete(path);
        d.audit(DocAuditTypeEnum.DELETE_ENUM);
        d.path = path;
        d.audit(DocAuditTypeEnum.CREATE_ENUM);
        return d;
    }

    /** Makes (or overwrites) a document from a file. */
    public void upload(String file, String path, Object unused) {
        try (InputStream in = new FileInputStream(file)) {
            create(path).setContent(in);
        } catch (IOException e) {
            throw new AustinException(e);
        }
    }

    /** A docstore path in the form documents are matched in. */
    public static String validatePath(String path) {
        return Doc.key(path);
    }
}
