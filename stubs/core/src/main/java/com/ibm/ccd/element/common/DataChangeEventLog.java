// Stand-in for the product server core: the data change event log. When the settings file
// $CCD_ETC_DIR/<svc_name|default/>common.properties names a database (db_class_name, db_url,
// db_userName, db_password), each save or delete of an item, lookup-table entry or category adds a
// row to TDCL_IEL_ITEM_EVENT_LOG, TDCL_LEL_LKP_ENTRY_EVENT_LOG or TDCL_CEL_CATEGORY_EVENT_LOG
// (event type I, U or D, at the database's current time); without such settings nothing is written.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.content.common.Catalog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

public class DataChangeEventLog {
    public static final String INSERT = "I";
    public static final String UPDATE = "U";
    public static final String DELETE = "D";

    /**
     * Logs an event of an entry just stored or deleted: its key (none once deleted) and the key it had
     * before (the changed one of an update, the last one of a delete).
     */
    public static void record(AbstractEntry entry, String eventType, String oldKey) {
        Properties settings = settings();
        if (settings == null) {
            return;
        }
        String table = "TDCL_CEL_CATEGORY_EVENT_LOG (CEL_COMPANY_CODE, CEL_HIERARCHY_NAME, CEL_ENTRY_ID, CEL_PRIMARY_KEY, CEL_EVENT_TYPE, CEL_OLD_KEY, CEL_VERSION_ID, CEL_LAST_MODIFIED_TIME, CEL_EVENT_TIME)";
        if (entry.getEntryType() == EntryTypeEnum.ITEM_ENUM) {
            table = CatalogTypeEnum.LOOKUP_TABLE_ENUM.db.equals(((Catalog) entry.getContainer()).getCatalogType())
                    ? "TDCL_LEL_LKP_ENTRY_EVENT_LOG (LEL_COMPANY_CODE, LEL_LKPTBL_NAME, LEL_LKP_ENTRY_ID, LEL_PRIMARY_KEY, LEL_EVENT_TYPE, LEL_OLD_KEY, LEL_VERSION_ID, LEL_LAST_MODIFIED_TIME, LEL_EVENT_TIME)"
                    : "TDCL_IEL_ITEM_EVENT_LOG (IEL_COMPANY_CODE, IEL_CATALOG_NAME, IEL_ITEM_ID, IEL_PRIMARY_KEY, IEL_EVENT_TYPE, IEL_OLD_KEY, IEL_VERSION_ID, IEL_LAST_MODIFIED_TIME, IEL_EVENT_TIME)";
        }
        try {
            Class.forName(settings.getProperty("db_class_name"));
            try (Connection conn = DriverManager.getConnection(settings.getProperty("db_url"),
                    settings.getProperty("db_userName"), settings.getProperty("db_password"));
                 PreparedStatement insert = conn.prepareStatement("INSERT INTO " + table + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)")) {
                insert.setString(1, GenSecCmpCompanyTable.getById(null, AustinContext.getCurrentContext().getCompanyId()).getCompanyCode());
                insert.setString(2, entry.getContainer().getName());
                insert.setInt(3, entry.getId());
                insert.setString(4, DELETE.equals(eventType) ? null : entry.getPrimaryKey());
                insert.setString(5, eventType);
                if (oldKey == null) {
                    insert.setNull(6, Types.VARCHAR);
                } else {
                    insert.setString(6, oldKey);
                }
                insert.setInt(7, ((AbstractContainer) entry.getContainer()).getVersionId());
                insert.setLong(8, entry.getLastModifiedTimeMillis());
                insert.executeUpdate();
            }
        } catch (ClassNotFoundException | SQLException e) {
            throw new AustinException("The data change event log could not be written: " + e.getMessage(), e);
        }
    }

    /** The settings naming the database, or null when there are none. */
    private static Properties settings() {
        String etcDir = Configuration.getValue("CCD_ETC_DIR");
        if (etcDir == null) {
            return null;
        }
        File file = new File(etcDir, Configuration.getValue("svc_name", "default/") + "common.properties");
        if (!file.exists()) {
            file = new File(etcDir, "default/common.properties");
        }
        if (!file.exists()) {
            return null;
        }
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            settings.load(in);
        } catch (IOException e) {
            throw new AustinException("The data change event log settings could not be read: " + e.getMessage(), e);
        }
        return settings.getProperty("db_url") == null ? null : settings;
    }
}
