// Stand-in for the product server core: a data source of a company (where imports read their
// files: an FTP server, a web upload or the docstore), its settings by DataSourceEnum db name.
// Stored copies are kept in the Database by id.
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.db.Database;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DataSourceBean implements Serializable {
    public int sourceId;
    private final int companyId;
    private final HashMap<String, String> values = new HashMap<String, String>();

    public DataSourceBean(int companyId) {
        this.companyId = companyId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String get(String name) {
        return values.get(name);
    }

    public void set(String name, String value) {
        values.put(name, value);
    }

    /** Takes the settings of the map (a null value removes one). */
    public void setAll(HashMap settings) {
        for (Object o : settings.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            if (e.getValue() == null) {
                values.remove((String) e.getKey());
            } else {
                values.put((String) e.getKey(), (String) e.getValue());
            }
        }
    }

    /** Reads the stored data source with the id into this bean. */
    public void getById(int id) {
        DataSourceBean stored = Database.get().table(DataSourceBean.class).get(id);
        sourceId = id;
        values.clear();
        values.putAll(stored.values);
    }

    /** Stores a copy of a new data source: its id. */
    public int insert() {
        sourceId = Database.get().newId();
        update();
        return sourceId;
    }

    public void update() {
        DataSourceBean copy = new DataSourceBean(companyId);
        copy.sourceId = sourceId;
        copy.values.putAll(values);
        Database.get().put(DataSourceBean.class, sourceId, copy);
    }

    public static boolean deleteById(int id) {
        return Database.get().table(DataSourceBean.class).remove(id) != null;
    }
}
