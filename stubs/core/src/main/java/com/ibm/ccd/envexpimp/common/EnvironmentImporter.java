// Stand-in for the product server core: the environment import of a zip written by the export
// (from the docstore, or from the file system when asked): each object of its control file is
// created, updated or deleted by its action mode. A spec is updated by adding the nodes it lacks,
// a docstore document by taking the content; hierarchies and catalogs hold nothing more to update;
// the items of a catalog's content are made or updated by primary key. Specs and documents are
// imported first, then hierarchies, catalogs and catalog content.
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.MutableNode;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class EnvironmentImporter implements IExecutable {
    private final StringBuilder debugLog = new StringBuilder();
    private boolean fromFileSystem;

    /** Whether the path of the next import names a file of this machine rather than a docstore document. */
    public void getZipFromFileSystem(boolean fromFileSystem) {
        this.fromFileSystem = fromFileSystem;
    }

    public String getDescription() {
        return "Environment import";
    }

    public String getDebugLog() {
        return debugLog.toString();
    }

    /** Imports the zip at the path given as "doc_store_path". */
    public void execute(HashMap parameters) {
        String path = (String) parameters.get("doc_store_path");
        Map<String, byte[]> files = unzip(read(path));
        byte[] control = files.get(EnvironmentExporter.CONTROL_FILE);
        if (control == null) {
            throw new AustinException(path + " holds no " + EnvironmentExporter.CONTROL_FILE);
        }
        NodeList objects = parse(control).getElementsByTagName("object");
        for (int step = 0; step < 4; step++) {
            for (int i = 0; i < objects.getLength(); i++) {
                Element o = (Element) objects.item(i);
                String type = o.getAttribute("type");
                String name = o.getAttribute("name");
                String mode = o.getAttribute("mode");
                if (step(type) == step) {
                    debugLog.append(importObject(type, name, mode, files.get(o.getAttribute("file")))).append(": ").append(type).append(' ').append(name).append('\n');
                }
            }
        }
    }

    /** Specs and documents come first, then hierarchies, catalogs and their content. */
    private static int step(String type) {
        return "HIERARCHY".equals(type) ? 1 : "CATALOG".equals(type) ? 2 : EnvironmentExporter.CONTENT.equals(type) ? 3 : 0;
    }

    private byte[] read(String path) {
        try {
            if (fromFileSystem) {
                return Files.readAllBytes(Paths.get(path));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            Doc doc = Doc.find(AustinContext.getCurrentContext().getCompanyId(), path);
            if (doc == null) {
                throw new AustinException("No document " + path);
            }
            doc.getContent(bytes);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new AustinException(e);
        }
    }

    /** The files of a zip by name. */
    public static Map<String, byte[]> unzip(byte[] zipBytes) {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipBytes))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                files.put(e.getName(), zip.readAllBytes());
            }
        } catch (IOException e) {
            throw new AustinException(e);
        }
        return files;
    }

    public static Document parse(byte[] xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        } catch (Exception e) {
            throw new AustinException(e);
        }
    }

    private static Properties properties(byte[] definition) {
        Properties p = new Properties();
        try (InputStream in = new ByteArrayInputStream(definition)) {
            p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AustinException(e);
        }
        return p;
    }

    /** Does what the mode asks with one object; what was done. */
    private String importObject(String type, String name, String mode, byte[] definition) {
        AustinContext ctx = AustinContext.getCurrentContext();
        ICatalogMgr mgr = ctx.getCatalogMgr();
        Object existing;
        if (EnvironmentExporter.CONTENT.equals(type)) {
            return importContent((Catalog) mgr.getCatalogByName(name), properties(definition));
        } else if (EnvironmentExporter.SPEC_TYPES.containsKey(type)) {
            existing = mgr.getSpecByName(name, ctx.getCompanyId());
        } else if ("HIERARCHY".equals(type)) {
            existing = mgr.getCategoryTreeByName(name);
        } else if ("CATALOG".equals(type)) {
            existing = mgr.getCatalogByName(name);
        } else if ("DOCSTORE".equals(type)) {
            existing = Doc.get(name, false);
        } else {
            return "Not imported (the server keeps no definition of this type)";
        }
        if ("DELETE".equals(mode)) {
            if (existing == null) {
                return "Not deleted (there is none)";
            }
            delete(type, name, existing);
            return "Deleted";
        }
        if (existing == null && "UPDATE".equals(mode)) {
            return "Not updated (there is none)";
        }
        if (existing != null && "CREATE".equals(mode)) {
            return "Not created (it exists)";
        }
        if ("DOCSTORE".equals(type)) {
            Doc.create(name, false).setContent(new ByteArrayInputStream(definition));
            return existing == null ? "Created" : "Updated";
        }
        Properties p = properties(definition);
        if (EnvironmentExporter.SPEC_TYPES.containsKey(type)) {
            MutableSpec spec = existing != null ? (MutableSpec) existing : (MutableSpec) mgr.newSpec();
            spec.setName(name);
            spec.setType(p.getProperty("type"));
            for (int n = 0; p.getProperty("node." + n) != null; n++) {
                MutableNode node = (MutableNode) spec.newNode(p.getProperty("node." + n));
                if (node != null) {
                    node.setAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, Collections.singletonList(p.getProperty("node." + n + ".type")));
                    node.setAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, Collections.singletonList(p.getProperty("node." + n + ".min")));
                    node.setAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, Collections.singletonList(p.getProperty("node." + n + ".max")));
                }
            }
            if (!p.getProperty("pk").isEmpty()) {
                spec.setPrimaryKeyAttributePath(p.getProperty("pk"));
            }
            spec.toDB(existing == null ? 0 : 2);
            return existing == null ? "Created" : "Updated";
        }
        if (existing != null) {
            return "Up to date";
        }
        ISpec spec = mgr.getSpecByName(p.getProperty("spec"), ctx.getCompanyId());
        if (spec == null) {
            return "Not created (its spec " + p.getProperty("spec") + " is missing)";
        }
        int acg = ctx.getSecurityContext().getDefaultObjectGroupId();
        if ("HIERARCHY".equals(type)) {
            ICategoryTree tree = mgr.newCategoryTree(name, CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db, spec,
                    spec.getINode(p.getProperty("display")), spec.getINode(p.getProperty("path")), acg);
            tree.toDB(0, new EntryValidationErrors(), SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
            return "Created";
        }
        ICategoryTree tree = mgr.getCategoryTreeByName(p.getProperty("hierarchy"));
        if (tree == null) {
            return "Not created (its hierarchy " + p.getProperty("hierarchy") + " is missing)";
        }
        ICatalog catalog = mgr.newCatalog();
        catalog.setName(name);
        ((Catalog) catalog).setSpec(spec);
        catalog.setPrimaryCategoryTree(tree);
        catalog.setObjectGroupId(acg);
        catalog.toDB(0);
        return "Created";
    }

    /** Makes or updates the items of a catalog's content by their primary keys; how many. */
    private static String importContent(Catalog catalog, Properties p) {
        if (catalog == null) {
            return "Not imported (its catalog is missing)";
        }
        String pk = catalog.getSpec().getPrimaryKeyAttributePath();
        int imported = 0, failed = 0;
        for (int n = 0; p.getProperty("item." + n + "." + pk) != null; n++) {
            Item item = (Item) catalog.getEntryByPrimaryKey(p.getProperty("item." + n + "." + pk));
            item = item != null ? item : (Item) catalog.newItem();
            String prefix = "item." + n + ".";
            for (String key : p.stringPropertyNames()) {
                if (key.startsWith(prefix)) {
                    item.setAttributeValue(key.substring(prefix.length()), p.getProperty(key));
                }
            }
            if (item.toDB(DatabaseActionEnum.UPDATE_ENUM, new EntryValidationErrors(), SaveEventTypeEnum.OTHER_ENUM) < 0) {
                failed++;
            } else {
                imported++;
            }
        }
        return "Imported " + imported + " items" + (failed > 0 ? ", not " + failed : "");
    }

    private static void delete(String type, String name, Object existing) {
        if ("DOCSTORE".equals(type)) {
            AustinContext.getCurrentContext().getDocStoreMgr().delete(name);
        } else if ("HIERARCHY".equals(type)) {
            ((CategoryTree) existing).toDB(1, new EntryValidationErrors(), SaveEventTypeEnum.DELETE_ENUM);
        } else if ("CATALOG".equals(type)) {
            ((Catalog) existing).delete();
        } else {
            ((MutableSpec) existing).toDB(1);
        }
    }
}
