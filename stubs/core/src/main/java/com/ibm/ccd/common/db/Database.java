// Stand-in for the product server core: its database. The whole world of the stand-in server
// (companies, users, roles, access groups, specs, catalogs, hierarchies, items, categories,
// documents, jobs, workflows...) lives in this one object as tables of rows keyed by id, one
// table per row class. A fresh world holds one company and its administrator, named by settings.
// When the setting "ccd_world_file" names a file, the world is read from it on first use (if it
// exists) and written back to it by save() and when the program ends; rows are Serializable.
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.common.util.Configuration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.Predicate;

public class Database implements Serializable {
    private static final String WORLD_FILE = "ccd_world_file";
    private static Database current;

    private int nextId = 1;
    private final Map<Class<?>, Map<Integer, Object>> tables = new HashMap<Class<?>, Map<Integer, Object>>();

    /** The world of this server: read from the world file, or made fresh, on first use. */
    public static synchronized Database get() {
        if (current == null) {
            String file = Configuration.getValue(WORLD_FILE);
            if (file != null && new File(file).isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    current = read(in);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read the world file " + file, e);
                }
            } else {
                current = new Database();
                current.seed();
            }
            if (file != null) {
                Runtime.getRuntime().addShutdownHook(new Thread(Database::save));
            }
        }
        return current;
    }

    /** Writes the world to the world file, when the settings name one. */
    public static synchronized void save() {
        String file = Configuration.getValue(WORLD_FILE);
        if (file != null && current != null) {
            File tmp = new File(file + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(snapshot());
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write the world file " + file, e);
            }
            if (!tmp.renameTo(new File(file)) && !(new File(file).delete() && tmp.renameTo(new File(file)))) {
                throw new IllegalStateException("Cannot write the world file " + file);
            }
        }
    }

    /** The world as it is now, as bytes (for a rollback or the world file). */
    public static synchronized byte[] snapshot() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(get());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot copy the world", e);
        }
        return bytes.toByteArray();
    }

    /** Puts back the world of a snapshot. */
    public static synchronized void restore(byte[] snapshot) {
        current = read(new ByteArrayInputStream(snapshot));
    }

    private static Database read(InputStream in) {
        try {
            return (Database) new ObjectInputStream(in).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read the world", e);
        }
    }

    /** A new id, unique over all tables. */
    public synchronized int newId() {
        return nextId++;
    }

    /** Takes back the newest id, given to a row that is dropped before it was ever stored. */
    public synchronized void releaseId(int id) {
        if (id == nextId - 1) {
            nextId--;
        }
    }

    /** The rows of one class by id, in the order they were made. */
    @SuppressWarnings("unchecked")
    public synchronized <T> Map<Integer, T> table(Class<T> type) {
        Map<Integer, Object> t = tables.get(type);
        if (t == null) {
            t = new ConcurrentSkipListMap<Integer, Object>();
            tables.put(type, t);
        }
        return (Map<Integer, T>) t;
    }

    /** Stores a row under its id. */
    public <T> T put(Class<T> type, int id, T row) {
        table(type).put(id, row);
        return row;
    }

    /** The rows of one class that match. */
    public <T> List<T> select(Class<T> type, Predicate<T> where) {
        List<T> rows = new ArrayList<T>();
        for (T row : table(type).values()) {
            if (where.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row of one class that matches, or null. */
    public <T> T first(Class<T> type, Predicate<T> where) {
        for (T row : table(type).values()) {
            if (where.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** One company with its default access group and an administrator holding every right. */
    private void seed() {
        GenSecCmpCompany company = new GenSecCmpCompany();
        company.setCompanyId(newId());
        company.setCompanyCode(Configuration.getValue("default_company", "trigo"));
        company.setCompanyName(company.getCompanyCode());
        put(GenSecCmpCompany.class, company.getCompanyId(), company);

        GenSecObgObjectGroup acg = new GenSecObgObjectGroup();
        acg.setId(newId());
        acg.setCompanyId(company.getCompanyId());
        acg.setName("Default");
        acg.setDescription("Default");
        put(GenSecObgObjectGroup.class, acg.getId(), acg);

        GenSecRolRole role = new GenSecRolRole();
        role.setRoleId(newId());
        role.setCompanyId(company.getCompanyId());
        role.setRoleName("Admin");
        role.setRoleDesc("Admin");
        put(GenSecRolRole.class, role.getRoleId(), role);
        GenSecOacObjectAction all = new GenSecOacObjectAction(newId(), role.getRoleId(), GenSecOacObjectAction.ANY, GenSecOacObjectAction.ANY);
        put(GenSecOacObjectAction.class, all.getId(), all);

        User admin = new User();
        admin.setUserId(newId());
        admin.setCompanyId(company.getCompanyId());
        admin.setUsername(Configuration.getValue("admin_user", "Admin"));
        admin.setPassword(Configuration.getValue("admin_password", "trinitron"));
        admin.setActive("Y");
        admin.setDefaultObjectGroupId(acg.getId());
        put(User.class, admin.getUserId(), admin);
        GenSecUrmUserRoleMap map = new GenSecUrmUserRoleMap(newId(), admin.getUserId(), role.getRoleId());
        put(GenSecUrmUserRoleMap.class, map.getId(), map);
    }
}
