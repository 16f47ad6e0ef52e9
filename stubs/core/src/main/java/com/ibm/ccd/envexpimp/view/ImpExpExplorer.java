// Stand-in for the product server core: the explorer of an environment export or import. For an
// export it holds the objects chosen and finds the requisites they lack; for an import it unpacks
// the import zip, lists its objects (all chosen at first), takes the choices made and packs the
// chosen objects into a new zip.
package com.ibm.ccd.envexpimp.view;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.envexpimp.common.EnvironmentExporter;
import com.ibm.ccd.envexpimp.common.EnvironmentImporter;
import com.ibm.ccd.envexpimp.common.ObjNameAndActionMode;
import com.ibm.ccd.envexpimp.common.ObjTypeAndNames;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ImpExpExplorer {
    private static final String UNCHECKED = "no";

    private final boolean export;
    /** Per type the objects (of the import file, or chosen for the export). */
    private final Map<String, ArrayList<ObjNameModeAndStatus>> objects = new LinkedHashMap<String, ArrayList<ObjNameModeAndStatus>>();
    private final Map<String, String> files = new HashMap<String, String>();
    private String dir;
    private String zipPath;

    public ImpExpExplorer(String mode) {
        this.export = "EXPORT".equals(mode);
    }

    /** An explorer of an export or an import (the flag means nothing to the stand-in). */
    public ImpExpExplorer(String mode, boolean unused) {
        this(mode);
    }

    private ArrayList<ObjNameModeAndStatus> of(String type) {
        return objects.computeIfAbsent(type, t -> new ArrayList<ObjNameModeAndStatus>());
    }

    /** The objects of the type (none when it has none). */
    public ArrayList<ObjNameModeAndStatus> getObjectNamesByType(String type) {
        return objects.containsKey(type) ? objects.get(type) : new ArrayList<ObjNameModeAndStatus>();
    }

    /** Chooses ("yes" or a mode) or leaves out ("no") every object of each type. */
    public void saveTypeSelection(HashMap selection) {
        for (Object o : selection.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            String type = (String) e.getKey();
            boolean chosen = !UNCHECKED.equals(e.getValue());
            if (export) {
                of(type).add(new ObjNameModeAndStatus(type, "*", (String) e.getValue()));
            }
            for (ObjNameModeAndStatus object : of(type)) {
                object.setStatus(chosen);
            }
        }
    }

    /** Chooses an object per type (by name, or with its mode; the mode "no" leaves it out). */
    public void saveObjSelection(HashMap selection) {
        for (Object o : selection.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            String type = (String) e.getKey();
            String name = e.getValue() instanceof ObjNameAndActionMode ? ((ObjNameAndActionMode) e.getValue()).getObjName() : (String) e.getValue();
            String mode = e.getValue() instanceof ObjNameAndActionMode ? ((ObjNameAndActionMode) e.getValue()).getActionMode() : null;
            ObjNameModeAndStatus object = of(type).stream().filter(x -> x.getName().equals(name)).findFirst().orElse(null);
            if (object == null && export) {
                object = new ObjNameModeAndStatus(type, name, mode);
                of(type).add(object);
            }
            if (object != null) {
                object.setStatus(!UNCHECKED.equals(mode));
                if (mode != null && !UNCHECKED.equals(mode)) {
                    object.setActionMode(mode);
                }
            }
        }
    }

    /** The names of the chosen objects by type. */
    public HashMap<String, ArrayList> getUserSelection() {
        HashMap<String, ArrayList> selection = new HashMap<String, ArrayList>();
        objects.forEach((type, list) -> list.stream().filter(ObjNameModeAndStatus::getStatus)
                .forEach(o -> selection.computeIfAbsent(type, t -> new ArrayList<String>()).add(o.getName())));
        return selection;
    }

    private boolean chosen(String type, String name) {
        for (Map.Entry<String, ArrayList<ObjNameModeAndStatus>> e : objects.entrySet()) {
            boolean sameType = e.getKey().equals(type) || ("PRIMARYSPEC".equals(type) && "SPEC".equals(e.getKey()));
            if (sameType && e.getValue().stream().anyMatch(o -> o.getStatus() && (o.getName().equals(name) || o.getName().equals("*")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Type to (object name to what it needs) of the chosen objects whose requisites are not chosen
     * (for an import, nor on the server already).
     */
    public HashMap resolveDependency() {
        HashMap<String, HashMap<String, ArrayList<ObjTypeAndNames>>> missing = new HashMap<String, HashMap<String, ArrayList<ObjTypeAndNames>>>();
        objects.forEach((type, list) -> {
            for (ObjNameModeAndStatus o : list) {
                List<String> names = "*".equals(o.getName()) ? EnvironmentExporter.names(type) : java.util.Collections.singletonList(o.getName());
                for (String name : o.getStatus() ? names : new ArrayList<String>()) {
                    for (ObjTypeAndNames needed : EnvironmentExporter.requisites(type, name)) {
                        String neededName = needed.getNames().iterator().next();
                        if (!chosen(needed.getType(), neededName) && (export || !EnvironmentExporter.names(needed.getType()).contains(neededName))) {
                            missing.computeIfAbsent(type, t -> new HashMap<String, ArrayList<ObjTypeAndNames>>())
                                    .computeIfAbsent(name, n -> new ArrayList<ObjTypeAndNames>()).add(needed);
                        }
                    }
                }
            }
        });
        return missing;
    }

    /** Unpacks the import zip into the folder of its name without the extension. */
    public void unZip(String zipFile) throws IOException {
        dir = zipFile.substring(0, zipFile.lastIndexOf('.'));
        for (Map.Entry<String, byte[]> e : EnvironmentImporter.unzip(Files.readAllBytes(Paths.get(zipFile))).entrySet()) {
            Path file = Paths.get(dir, e.getKey());
            Files.createDirectories(file.getParent());
            Files.write(file, e.getValue());
        }
    }

    /** Lists the objects of the control file of the unpacked import. */
    public void parseControlFile(String dir, String controlFile) {
        this.dir = dir;
        try {
            NodeList list = EnvironmentImporter.parse(Files.readAllBytes(Paths.get(controlFile))).getElementsByTagName("object");
            for (int i = 0; i < list.getLength(); i++) {
                Element o = (Element) list.item(i);
                of(o.getAttribute("type")).add(new ObjNameModeAndStatus(o.getAttribute("type"), o.getAttribute("name"), o.getAttribute("mode")));
                files.put(o.getAttribute("type") + "\n" + o.getAttribute("name"), o.getAttribute("file"));
            }
        } catch (IOException e) {
            throw new AustinException(e);
        }
    }

    /** Packs the chosen objects of the import, with their control file, into a new zip. */
    public void zipFile() {
        StringBuilder control = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ImportEnvControl>\n");
        try {
            zipPath = Files.createTempFile("import", ".zip").toString();
            try (OutputStream out = Files.newOutputStream(Paths.get(zipPath)); ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, ArrayList<ObjNameModeAndStatus>> e : objects.entrySet()) {
                    for (ObjNameModeAndStatus o : e.getValue()) {
                        String file = files.get(e.getKey() + "\n" + o.getName());
                        if (!o.getStatus() || file == null) {
                            continue;
                        }
                        zip.putNextEntry(new ZipEntry(file));
                        zip.write(Files.readAllBytes(Paths.get(dir, file)));
                        zip.closeEntry();
                        control.append("  <object type=\"").append(e.getKey()).append("\" name=\"").append(o.getName().replace("&", "&amp;").replace("\"", "&quot;"))
                                .append("\" mode=\"").append(o.getActionMode()).append("\" file=\"").append(file).append("\"/>\n");
                    }
                }
                zip.putNextEntry(new ZipEntry(EnvironmentExporter.CONTROL_FILE));
                zip.write(control.append("</ImportEnvControl>\n").toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new AustinException(e);
        }
    }

    /** The folder of the unpacked import and the zip packed last. */
    public String[] getZipFilePath() {
        return new String[] { dir, zipPath };
    }
}
