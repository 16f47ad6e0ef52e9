/*
 * Stand-in for the mail server's data: one in-memory world shared by the lotus.domino and the
 * com.ibm.domino.napi stand-ins (notes.ini values, databases by path with their notes, views,
 * folders and profile documents). It is seeded from the JSON file named by the system property
 * "domino.seed" (or the environment variable DOMINO_SEED); see seed format in the README.
 */
package parts.domino;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class DominoStore {

	/** Item types as the mail server numbers them. */
	public static final int TEXT = 1280, NUMBERS = 768, DATETIMES = 1024, RICHTEXT = 1, MIME_PART = 25;

	private static DominoStore instance;

	/** notes.ini, keys without regard to case */
	public final Map<String, String> ini = Collections.synchronizedMap(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
	/** databases by {@link #key(String)} of their path */
	public final Map<String, Db> databases = new ConcurrentHashMap<>();
	/** server statistics by "package.name" (written by add-ins and the C API stand-in) */
	public final Map<String, Object> stats = new ConcurrentHashMap<>();
	/** canonical name of this server */
	public volatile String serverName = "CN=localhost/O=local";
	/** what Session.getNotesVersion, evaluate("@Version") and evaluate("@Version(1)") answer */
	public volatile String notesVersion = "Release 12.0.2";
	public volatile int build = 463;
	public volatile int buildMinor;

	/** The store of this process, seeded on first use. */
	public static synchronized DominoStore get() {
		if (instance == null) {
			String seed = System.getProperty("domino.seed", System.getenv("DOMINO_SEED"));
			instance = new DominoStore();
			if (seed != null && !seed.isEmpty()) {
				instance.load(Paths.get(seed));
			}
		}
		return instance;
	}

	/** Replaces the store of this process by one seeded from the given file. */
	public static synchronized DominoStore load(Path seed) {
		instance = new DominoStore();
		instance.loadFile(seed);
		return instance;
	}

	private void loadFile(Path seed) {
		try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
			JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
			if (root.has("server")) {
				serverName = root.get("server").getAsString();
			}
			if (root.has("version")) {
				notesVersion = root.get("version").getAsString();
			}
			if (root.has("build")) {
				build = root.get("build").getAsInt();
			}
			if (root.has("buildMinor")) {
				buildMinor = root.get("buildMinor").getAsInt();
			}
			if (root.has("notes.ini")) {
				for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("notes.ini").entrySet()) {
					ini.put(e.getKey(), e.getValue().getAsString());
				}
			}
			if (root.has("databases")) {
				for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("databases").entrySet()) {
					loadDb(e.getKey(), e.getValue().getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read seed file " + seed, e);
		}
	}

	private void loadDb(String path, JsonObject json) {
		Db db = createDb(path);
		if (json.has("adminServer")) {
			db.adminServer = json.get("adminServer").getAsString();
		}
		if (json.has("notIndexed")) {
			db.indexed = !json.get("notIndexed").getAsBoolean();
		}
		if (json.has("views")) {
			for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("views").entrySet()) {
				db.views.put(e.getKey(), viewDef(e.getKey(), e.getValue().getAsJsonObject()));
			}
		}
		if (json.has("documents")) {
			for (JsonElement d : json.getAsJsonArray("documents")) {
				Note note = db.createNote();
				fill(note, d.getAsJsonObject());
				for (String folder : note.folders) {
					View v = db.views.computeIfAbsent(folder, f -> new View(f, null, true));
					v.members.add(note.noteId);
				}
				db.save(note);
			}
		}
		if (json.has("profiles")) {
			for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("profiles").entrySet()) {
				Note note = db.profile(e.getKey(), "");
				fill(note, e.getValue().getAsJsonObject());
			}
		}
	}

	private static View viewDef(String name, JsonObject json) {
		View v = new View(name, json.has("form") ? json.get("form").getAsString() : null,
				json.has("folder") && json.get("folder").getAsBoolean());
		v.listed = json.has("listed") && json.get("listed").getAsBoolean();
		if (json.has("columns")) {
			for (JsonElement c : json.getAsJsonArray("columns")) {
				if (c.isJsonPrimitive()) {
					v.columns.add(new Column(c.getAsString(), c.getAsString(), null));
				} else {
					JsonObject o = c.getAsJsonObject();
					String value = o.has("value") ? o.get("value").getAsString() : o.get("name").getAsString();
					v.columns.add(new Column(o.has("name") ? o.get("name").getAsString() : value, value,
							o.has("sort") ? o.get("sort").getAsString() : null));
				}
			}
		}
		if (!v.columns.isEmpty() && v.columns.stream().noneMatch(c -> c.sort != null)) {
			v.columns.get(0).sort = "asc";
		}
		return v;
	}

	private static void fill(Note note, JsonObject json) {
		for (Map.Entry<String, JsonElement> e : json.entrySet()) {
			String name = e.getKey();
			JsonElement v = e.getValue();
			if (name.equals("$unid")) {
				note.unid = v.getAsString().toUpperCase();
			} else if (name.equals("$folders")) {
				v.getAsJsonArray().forEach(f -> note.folders.add(f.getAsString()));
			} else if (name.equals("$encrypted")) {
				note.encrypted = v.getAsBoolean();
			} else if (name.equals("$files")) {
				for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) {
					note.attachments.put(f.getKey(), new Attachment(f.getKey(), f.getValue().getAsString().getBytes(StandardCharsets.UTF_8), "Body"));
				}
			} else if (name.equals("$filesBase64")) {
				for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) {
					note.attachments.put(f.getKey(), new Attachment(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()), "Body"));
				}
			} else if (v.isJsonObject() && v.getAsJsonObject().has("richtext")) {
				note.put(name, RICHTEXT, List.of(v.getAsJsonObject().get("richtext").getAsString()));
			} else if (v.isJsonObject() && v.getAsJsonObject().has("mime")) {
				note.put(name, MIME_PART, List.of(v.getAsJsonObject().get("mime").getAsString()));
			} else {
				JsonArray values = v.isJsonArray() ? v.getAsJsonArray() : single(v);
				List<Object> list = new ArrayList<>();
				int type = TEXT;
				for (JsonElement x : values) {
					if (x.isJsonObject() && x.getAsJsonObject().has("date")) {
						list.add(Date.from(Instant.parse(x.getAsJsonObject().get("date").getAsString())));
						type = DATETIMES;
					} else if (x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber()) {
						list.add(x.getAsDouble());
						type = NUMBERS;
					} else {
						list.add(x.getAsString());
					}
				}
				note.put(name, type, list);
			}
		}
	}

	private static JsonArray single(JsonElement v) {
		JsonArray a = new JsonArray();
		a.add(v);
		return a;
	}

	/** The key a database path is stored under: lower case, forward slashes, ".nsf" when no extension. */
	public static String key(String path) {
		String p = path.replace('\\', '/').toLowerCase();
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		return p.lastIndexOf('.') > p.lastIndexOf('/') ? p : p + ".nsf";
	}

	public Db db(String path) {
		return databases.get(key(path));
	}

	public Db createDb(String path) {
		return databases.computeIfAbsent(key(path), k -> new Db(path.replace('\\', '/')));
	}

	/**
	 * The form a name is compared in: the components of a hierarchical name without their
	 * "CN=", "O=", ... labels, lower case (a plain string stays as it is, lower case).
	 */
	public static String nameKey(String name) {
		if (name == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String part : name.trim().split("/", -1)) {
			int eq = part.indexOf('=');
			if (sb.length() > 0) {
				sb.append('/');
			}
			sb.append(eq > 0 && eq <= 2 ? part.substring(eq + 1) : part);
		}
		return sb.toString().toLowerCase();
	}

	/** One database. */
	public static class Db {
		public final String path;
		public final String replicaId = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
		public boolean indexed = true;
		/** administration server named in the ACL (null: this server) */
		public String adminServer;
		/** notes by note id */
		public final Map<Integer, Note> notes = new ConcurrentHashMap<>();
		/** profile documents by "name/key" in lower case */
		public final Map<String, Note> profiles = new ConcurrentHashMap<>();
		/** views and folders by name */
		public final Map<String, View> views = new ConcurrentHashMap<>();
		private int nextId = 4;

		Db(String path) {
			this.path = path;
		}

		/** A new note, not yet in the database (see {@link #save(Note)}). */
		public synchronized Note createNote() {
			Note n = new Note(nextId);
			nextId += 4;
			return n;
		}

		public void save(Note note) {
			note.modified = new Date();
			notes.put(note.noteId, note);
		}

		public Note byUnid(String unid) {
			for (Note n : notes.values()) {
				if (n.unid.equalsIgnoreCase(unid)) {
					return n;
				}
			}
			return null;
		}

		public Note profile(String name, String key) {
			return profiles.computeIfAbsent((name + "/" + (key == null ? "" : key)).toLowerCase(), k -> createNote());
		}

		/** The documents a view shows, in its sort order. */
		public List<Note> entries(View view) {
			List<Note> result = new ArrayList<>();
			for (Note n : new TreeMap<>(notes).values()) {
				if (view.folder || view.listed ? view.members.contains(n.noteId)
						: view.form == null || ("|" + view.form.toLowerCase() + "|").contains("|" + n.text("Form").toLowerCase() + "|")) {
					result.add(n);
				}
			}
			Comparator<Note> order = (a, b) -> 0;
			for (Column c : view.columns) {
				if (c.sort != null) {
					Comparator<Note> byCol = (a, b) -> compare(c.value(a), c.value(b));
					order = order.thenComparing("desc".equalsIgnoreCase(c.sort) ? byCol.reversed() : byCol);
				}
			}
			result.sort(order);
			return result;
		}

		/** The documents of a view whose first sorted column holds the key (names compared as {@link #nameKey}). */
		public List<Note> byKey(View view, String key, boolean exact) {
			Column keyCol = view.columns.stream().filter(c -> c.sort != null).findFirst().orElse(null);
			List<Note> result = new ArrayList<>();
			if (keyCol == null) {
				return result;
			}
			String k = nameKey(key);
			for (Note n : entries(view)) {
				for (Object v : keyCol.value(n)) {
					String s = nameKey(String.valueOf(v));
					if (exact ? s.equals(k) : s.startsWith(k)) {
						result.add(n);
						break;
					}
				}
			}
			return result;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		private static int compare(List<Object> a, List<Object> b) {
			Object x = a.isEmpty() ? "" : a.get(0);
			Object y = b.isEmpty() ? "" : b.get(0);
			if (x instanceof String || y instanceof String || x.getClass() != y.getClass()) {
				return String.valueOf(x).compareToIgnoreCase(String.valueOf(y));
			}
			return ((Comparable) x).compareTo(y);
		}
	}

	/** A view (documents of the forms "A|B", or all) or a folder (documents put in it). */
	public static class View {
		public final String name;
		public final String form;
		public final boolean folder;
		public final String unid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		public final List<Column> columns = new ArrayList<>();
		/** a view (not a folder) whose documents the seed lists in their "$folders", for want of a selection formula */
		public boolean listed;
		/** note ids in a folder */
		public final Set<Integer> members = Collections.synchronizedSet(new LinkedHashSet<>());

		public View(String name, String form, boolean folder) {
			this.name = name;
			this.form = form;
			this.folder = folder;
		}
	}

	/** A view column: its programmatic name, the items it shows ("A|B" joins their values) and its sort. */
	public static class Column {
		public final String name;
		public final String items;
		/** "asc", "desc" or null (not sorted) */
		public String sort;

		public Column(String name, String items, String sort) {
			this.name = name;
			this.items = items;
			this.sort = sort;
		}

		public List<Object> value(Note n) {
			List<Object> result = new ArrayList<>();
			for (String item : items.split("\\|")) {
				result.addAll(n.values(item));
			}
			return result;
		}
	}

	/** A note: typed items, file attachments, folders it is in. */
	public static class Note {
		public final int noteId;
		public String unid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		/** items by lower-case name */
		public final Map<String, ItemData> items = Collections.synchronizedMap(new LinkedHashMap<>());
		public final Map<String, Attachment> attachments = Collections.synchronizedMap(new LinkedHashMap<>());
		public final Set<String> folders = new LinkedHashSet<>();
		public boolean encrypted;
		public Date created = new Date();
		public Date modified = created;

		public Note(int noteId) {
			this.noteId = noteId;
		}

		public ItemData item(String name) {
			return items.get(name.toLowerCase());
		}

		public void put(String name, int type, List<Object> values) {
			items.put(name.toLowerCase(), new ItemData(name, type, values));
		}

		/** The values of an item, empty when there is none. */
		public List<Object> values(String name) {
			ItemData i = item(name);
			return i == null ? new ArrayList<>() : new ArrayList<>(i.values);
		}

		/** The first value of an item as text, "" when there is none. */
		public String text(String name) {
			List<Object> v = values(name);
			if (v.isEmpty()) {
				return "";
			}
			Object x = v.get(0);
			if (x instanceof Double && ((Double) x) == Math.rint((Double) x)) {
				return String.valueOf(((Double) x).longValue());
			}
			return String.valueOf(x);
		}
	}

	/** An item's name, type and values (String, Double or java.util.Date). */
	public static class ItemData {
		public final String name;
		public final int type;
		public final List<Object> values;

		public ItemData(String name, int type, List<Object> values) {
			this.name = name;
			this.type = type;
			this.values = new ArrayList<>(values);
		}
	}

	/** A file attached to a note. */
	public static class Attachment {
		public final String name;
		public final byte[] data;
		/** the rich text item the file is shown in */
		public final String item;
		/** 0: stored as it is */
		public int encoding;

		public Attachment(String name, byte[] data, String item) {
			this.name = name;
			this.data = data;
			this.item = item;
		}
	}
}
