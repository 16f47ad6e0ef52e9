// Stand-in for the product server core: the environment export. It writes a zip document into the
// docstore: the control file ImportEnvControl.xml (one <object type= name= mode= file=/> per object)
// and a definition per object: specs (type, primary key, nodes with type and occurrences),
// hierarchies (spec, path and display attributes), catalogs (spec, primary hierarchy) and a
// catalog's content (the values of each item by path) as properties text, and docstore documents as
// they are. Objects of other types are left out, and the debug log says so.
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EnvironmentExporter {
    public static final String CONTROL_FILE = "ImportEnvControl.xml";
    /** The export type of a catalog's content. */
    static final String CONTENT = "CTGCONTENT";
    /** Export type to spec type (db names); "SPEC" is every spec. */
    static final Map<String, String> SPEC_TYPES = new LinkedHashMap<String, String>();

    static {
        SPEC_TYPES.put("SPEC", null);
        SPEC_TYPES.put("PRIMARYSPEC", "PRIMARY_SPEC");
        SPEC_TYPES.put("SECONDARYSPEC", "SECONDARY_SPEC");
        SPEC_TYPES.put("LOOKUPTBLSPEC", "LKP_SPEC");
        SPEC_TYPES.put("DESTINATIONSPEC", "MKT_SPEC");
        SPEC_TYPES.put("SCRIPTINPUTSPEC", "SCRIPT_INPUT_SPEC");
        SPEC_TYPES.put("FILESPEC", "FILE_SPEC");
        SPEC_TYPES.put("SUBSPEC", "SUB_SPEC");
    }

    private final StringBuilder debugLog = new StringBuilder();

    /** The names of the company's objects of a type the stand-in exports, else none. */
    public static List<String> names(String type) {
        int companyId = AustinContext.getCurrentContext().getCompanyId();
        ICatalogMgr mgr = AustinContext.getCurrentContext().getCatalogMgr();
        List<String> names = new ArrayList<String>();
        if (SPEC_TYPES.containsKey(type)) {
            String specType = SPEC_TYPES.get(type);
            Database.get().select(MutableSpec.class, s -> s.getCompanyId() == companyId && (specType == null || specType.equals(s.getType())))
                    .forEach(s -> names.add(s.getName()));
        } else if ("HIERARCHY".equals(type)) {
            Arrays.stream(mgr.getCategoryTreesByType(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM)).forEach(t -> names.add(t.getName()));
        } else if ("CATALOG".equals(type) || CONTENT.equals(type)) {
            Arrays.stream(mgr.getCatalogs()).forEach(c -> names.add(c.getName()));
        } else if ("DOCSTORE".equals(type)) {
            Database.get().select(Doc.class, d -> d.getCompanyId() == companyId).forEach(d -> names.add(d.getPath()));
        }
        return names;
    }

    /** The objects an object needs (a catalog its spec and hierarchy, a hierarchy its spec, content its catalog). */
    public static List<ObjTypeAndNames> requisites(String type, String name) {
        ICatalogMgr mgr = AustinContext.getCurrentContext().getCatalogMgr();
        List<ObjTypeAndNames> needed = new ArrayList<ObjTypeAndNames>();
        if ("CATALOG".equals(type) && mgr.getCatalogByName(name) != null) {
            Catalog catalog = (Catalog) mgr.getCatalogByName(name);
            needed.add(new ObjTypeAndNames("PRIMARYSPEC", catalog.getSpec().getName()));
            needed.add(new ObjTypeAndNames("HIERARCHY", catalog.getPrimaryCategoryTree().getName()));
        } else if ("HIERARCHY".equals(type) && mgr.getCategoryTreeByName(name) != null) {
            needed.add(new ObjTypeAndNames("PRIMARYSPEC", ((CategoryTree) mgr.getCategoryTreeByName(name)).getSpec().getName()));
        } else if (CONTENT.equals(type) && mgr.getCatalogByName(name) != null) {
            needed.add(new ObjTypeAndNames("CATALOG", name));
        }
        return needed;
    }

    /** The definition of an object, or null when the stand-in exports none for its type. */
    static byte[] definition(String type, String name) {
        ICatalogMgr mgr = AustinContext.getCurrentContext().getCatalogMgr();
        Properties p = new Properties();
        if (SPEC_TYPES.containsKey(type)) {
            MutableSpec spec = (MutableSpec) mgr.getSpecByName(name, AustinContext.getCurrentContext().getCompanyId());
            p.setProperty("type", spec.getType());
            p.setProperty("pk", spec.getPrimaryKeyAttributePath() == null ? "" : spec.getPrimaryKeyAttributePath());
            int n = 0;
            for (INode node : spec.getOrderedNodeList()) {
                if (node.isRoot()) {
                    continue;
                }
                p.setProperty("node." + n, node.getPath());
                p.setProperty("node." + n + ".type", node.getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db));
                p.setProperty("node." + n + ".min", String.valueOf(node.getMinOccurrence()));
                p.setProperty("node." + n + ".max", String.valueOf(node.getMaxOccurrence()));
                n++;
            }
        } else if ("HIERARCHY".equals(type)) {
            CategoryTree tree = (CategoryTree) mgr.getCategoryTreeByName(name);
            p.setProperty("spec", tree.getSpec().getName());
            p.setProperty("path", tree.getPathAttribute() == null ? "" : tree.getPathAttribute().getPath());
            p.setProperty("display", tree.getDisplayAttribute() == null ? "" : tree.getDisplayAttribute().getPath());
        } else if ("CATALOG".equals(type)) {
            Catalog catalog = (Catalog) mgr.getCatalogByName(name);
            p.setProperty("spec", catalog.getSpec().getName());
            p.setProperty("hierarchy", catalog.getPrimaryCategoryTree().getName());
        } else if (CONTENT.equals(type)) {
            Catalog catalog = (Catalog) mgr.getCatalogByName(name);
            int n = 0;
            for (int itemId : catalog.getEntryIds()) {
                EntryChangedData values = new EntryChangedData(null, catalog.getItemById(itemId));
                for (EntryPath path : values.getAddedAttributeEntryPathsNewEntry(null)) {
                    p.setProperty("item." + n + "." + path.getAttrPath(), AbstractEntry.toText(values.getValueForNewEntry(path)));
                }
                n++;
            }
        } else if ("DOCSTORE".equals(type)) {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            Doc.get(name, false).getContent(content);
            return content.toByteArray();
        } else {
            return null;
        }
        StringWriter w = new StringWriter();
        try {
            p.store(w, type + " " + name);
        } catch (IOException e) {
            throw new AustinException(e);
        }
        return w.toString().getBytes(StandardCharsets.UTF_8);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** Writes the zip of the chosen objects to the docstore path (the progress and mapping mean nothing to the stand-in). */
    public void startExport(EnvObjectContainer objects, String documentPath, IProgress progress, String mappingPath) {
        Doc.create(documentPath, false).setContent(new ByteArrayInputStream(zip(objects)));
        debugLog.append("Written: ").append(documentPath).append('\n');
    }

    /** The zip of the chosen objects with their control file. */
    byte[] zip(EnvObjectContainer objects) {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        StringBuilder control = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ImportEnvControl>\n");
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            for (String type : objects.getObjTypeList()) {
                for (ObjNameAndActionMode o : objects.getObjList(type)) {
                    List<String> names = "*".equals(o.getObjName()) ? names(type) : Arrays.asList(o.getObjName());
                    for (String name : names) {
                        byte[] definition = definition(type, name);
                        if (definition == null) {
                            debugLog.append("Not exported: ").append(type).append(' ').append(name).append(" (the server keeps no definition of this type)\n");
                            continue;
                        }
                        String file = type + "/" + (name.startsWith("/") ? name.substring(1) : name);
                        zip.putNextEntry(new ZipEntry(file));
                        zip.write(definition);
                        zip.closeEntry();
                        control.append("  <object type=\"").append(type).append("\" name=\"").append(escape(name)).append("\" mode=\"")
                                .append(o.getActionMode() == null ? "CREATE_OR_UPDATE" : o.getActionMode()).append("\" file=\"").append(escape(file)).append("\"/>\n");
                        debugLog.append("Exported: ").append(type).append(' ').append(name).append('\n');
                    }
                }
            }
            zip.putNextEntry(new ZipEntry(CONTROL_FILE));
            zip.write(control.append("</ImportEnvControl>\n").toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new AustinException(e);
        }
        return zipBytes.toByteArray();
    }

    public String getDebugLog() {
        return debugLog.toString();
    }
}
