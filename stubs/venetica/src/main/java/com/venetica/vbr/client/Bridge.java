/*
 * Builds, once when the class is loaded, the shared repos and dataMaps maps from a Properties read
 * from the settings. Content and MultiQuery read or change a repository's items only while holding
 * the Bridge.class lock. Each listed repository gets its item classes, its folders as folder items
 * and its seeded content. A seeded item's class is the part of its item id before the first dot,
 * or empty when there is no dot, and its one version holds the file's bytes. If the vbr.config
 * file or a content file cannot be read, the initializer throws ExceptionInInitializerError, and
 * later uses of the class fail with NoClassDefFoundError. If vbr.config is unset and no
 * vbr.properties resource is found, the bridge is just empty.
 */
package com.venetica.vbr.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the content repository bridge server: one in-memory bridge per process holding the
 * users, repositories (item classes, folders, stored items with their versions) and data maps.
 * Its layout is read once from the settings file named by the system property "vbr.config", else
 * from "vbr.properties" on the class path:
 * <pre>
 * user.&lt;name&gt;=&lt;password&gt;
 * repositories=DB2PAL,DB2CM
 * repository.&lt;id&gt;.itemClasses=firstItemType     repository.&lt;id&gt;.folders=Images
 * repository.&lt;id&gt;.usesVersions|canCreateContent|canListContentClasses=true|false (default true)
 * repository.&lt;id&gt;.custom.&lt;key&gt;=&lt;value&gt;         (connector custom properties)
 * repository.&lt;id&gt;.content.&lt;class&gt;.&lt;rest of id&gt;=&lt;file&gt;[|&lt;property&gt;=&lt;value&gt;...]  (stored at start)
 * itemclass.&lt;name&gt;.properties=Name,Pages:INTEGER    itemclass.&lt;name&gt;.system=...  itemclass.&lt;name&gt;.description.&lt;prop&gt;=...
 * datamaps=Default    datamap.&lt;name&gt;.repositories=...    datamap.&lt;name&gt;.properties=Name,...
 * datamap.&lt;name&gt;.custom.&lt;key&gt;=&lt;value&gt;
 * </pre>
 * A relative content file is read beside the settings file (or from the class path).
 */
final class Bridge {

    /** One stored version of an item. */
    static final class Version {
        final String fileName;
        final byte[] bytes;
        final Map<String, String> values;

        Version(String fileName, byte[] bytes, Map<String, String> values) {
            this.fileName = fileName;
            this.bytes = bytes;
            this.values = values;
        }
    }

    /** One stored item: its class, display name and versions "1", "2", ... */
    static final class Item {
        final String itemClass;
        final String name;
        final boolean folder;
        final List<Version> versions = new ArrayList<Version>();

        Item(String itemClass, String name, boolean folder) {
            this.itemClass = itemClass;
            this.name = name;
            this.folder = folder;
        }
    }

    /** One repository of the bridge. */
    static final class Repo {
        final String id;
        final Map<String, ItemClass> itemClasses = new LinkedHashMap<String, ItemClass>();
        final Map<String, Item> items = new LinkedHashMap<String, Item>();
        int nextId = 1;

        Repo(String id) {
            this.id = id;
        }

        boolean flag(String name) {
            return Boolean.parseBoolean(setting("repository." + id + "." + name, "true"));
        }
    }

    private static final Properties settings = new Properties();
    private static File settingsDir;
    static final Map<String, Repo> repos = new LinkedHashMap<String, Repo>();
    static final Map<String, DataMap> dataMaps = new LinkedHashMap<String, DataMap>();

    static {
        try {
            String path = System.getProperty("vbr.config");
            InputStream in;
            if (path != null) {
                File f = new File(path);
                settingsDir = f.getAbsoluteFile().getParentFile();
                in = new FileInputStream(f);
            } else {
                in = Bridge.class.getClassLoader().getResourceAsStream("vbr.properties");
            }
            if (in != null) {
                try {
                    settings.load(in);
                } finally {
                    in.close();
                }
            }
            for (String id : list("repositories")) {
                Repo repo = new Repo(id);
                for (String cls : list("repository." + id + ".itemClasses")) {
                    repo.itemClasses.put(cls, new ItemClass(cls, descriptions("itemclass." + cls)));
                }
                for (String folder : list("repository." + id + ".folders")) {
                    repo.items.put(folder, new Item(null, folder, true));
                }
                repos.put(id, repo);
                String prefix = "repository." + id + ".content.";
                for (String key : settings.stringPropertyNames()) {
                    if (key.startsWith(prefix)) {
                        seed(repo, key.substring(prefix.length()), setting(key, ""));
                    }
                }
            }
            for (String name : list("datamaps")) {
                dataMaps.put(name, new DataMap(name, list("datamap." + name + ".repositories"),
                        descriptions("datamap." + name), custom("datamap." + name)));
            }
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Bridge() {
    }

    static String setting(String key, String def) {
        return settings.getProperty(key, def).trim();
    }

    static List<String> list(String key) {
        List<String> values = new ArrayList<String>();
        for (String v : setting(key, "").split(",")) {
            if (v.trim().length() > 0) {
                values.add(v.trim());
            }
        }
        return values;
    }

    /** The custom properties set under prefix + ".custom.". */
    static Properties custom(String prefix) {
        Properties p = new Properties();
        prefix = prefix + ".custom.";
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                p.setProperty(key.substring(prefix.length()), setting(key, ""));
            }
        }
        return p;
    }

    /** Property descriptions from prefix.properties (name[:TYPE]), prefix.system and prefix.description.*. */
    private static List<PropertyDescription> descriptions(String prefix) {
        List<String> system = list(prefix + ".system");
        List<PropertyDescription> pds = new ArrayList<PropertyDescription>();
        for (String p : list(prefix + ".properties")) {
            String[] nameType = p.split(":");
            String type = nameType.length > 1 ? nameType[1].trim().toUpperCase() : "STRING";
            pds.add(new PropertyDescription(nameType[0].trim(),
                    setting(prefix + ".description." + nameType[0].trim(), nameType[0].trim()), type,
                    system.contains(nameType[0].trim())));
        }
        return pds;
    }

    /** Stores a content item named in the settings: "file|prop=value|...". */
    private static void seed(Repo repo, String itemId, String value) throws IOException {
        String[] parts = value.split("\\|");
        String file = parts[0].trim();
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            values.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
        }
        String fileName = new File(file).getName();
        Item item = new Item(itemId.substring(0, Math.max(0, itemId.indexOf('.'))), fileName, false);
        item.versions.add(new Version(fileName, read(file), values));
        repo.items.put(itemId, item);
    }

    private static byte[] read(String path) throws IOException {
        File f = new File(path);
        if (!f.isAbsolute() && settingsDir != null) {
            f = new File(settingsDir, path);
        }
        InputStream in = f.exists() ? new FileInputStream(f) : Bridge.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IOException("content file not found: " + path);
        }
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    static boolean checkPassword(String user, String password) {
        String stored = settings.getProperty("user." + user);
        return stored != null && stored.equals(password);
    }

    static String urn(String repoId, String itemId, String versionId, String type) {
        return "vbr:/" + repoId + "/" + itemId + "/" + versionId + "/" + type;
    }
}
