/*
 * Prepares the database the DCL tests share. create writes a temporary common.properties that
 * points at an in-memory HSQLDB in DB2 syntax mode, points CCD_ETC_DIR at that file so
 * ConnectionUtils reads it, and runs the given schema scripts. rows lets tests read back what the
 * code under test wrote. The in-memory database lives as long as the JVM, so every test class sees
 * the rows left by the others.
 */
package com.ibm.pim.dcl;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings and database the tests run on: $CCD_ETC_DIR/default/common.properties names an
 * in-memory HSQLDB in DB2 mode (cache timeout 60000 ms, as the shipped settings), and the shipped
 * schema files are run on it once.
 */
public class DclDatabase
{
    public static final String URL = "jdbc:hsqldb:mem:dcl;sql.syntax_db2=true";
    /**
     * Guards create: after the first success, later calls return at once and their schema
     * arguments are ignored.
     */
    private static boolean created;

    public static synchronized void create(String... schemaResources) throws Exception
    {
        if (created) {
            return;
        }
        Path etc = Files.createTempDirectory("ccd-etc");
        Files.createDirectories(etc.resolve("default"));
        Files.write(etc.resolve("default/common.properties"), ("db_class_name=org.hsqldb.jdbc.JDBCDriver\n"
                + "db_url=" + URL + "\ndb_userName=SA\ndb_password=\nDCLConfig_Cache_Time_Out=60000\n").getBytes(StandardCharsets.ISO_8859_1));
        // Must be set before ConnectionUtils reads common.properties, which it does again on each
        // connection.
        System.setProperty("CCD_ETC_DIR", etc.toString());
        try (Connection conn = DriverManager.getConnection(URL, "SA", ""); Statement st = conn.createStatement()) {
            for (String resource : schemaResources) {
                try (InputStream in = DclDatabase.class.getResourceAsStream(resource)) {
                    // Lines starting with -- are dropped first, so a semicolon inside a comment
                    // cannot split a statement.
                    String sql = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
                    for (String statement : sql.split(";")) {
                        if (!statement.isBlank()) {
                            st.execute(statement);
                        }
                    }
                }
            }
        }
        // Set only after every statement has run; an exception leaves created false.
        created = true;
    }

    /** The rows of a query with its parameters, each as its columns' values joined by "|". */
    public static List<String> rows(String query, Object... params) throws Exception
    {
        List<String> rows = new ArrayList<String>();
        try (Connection conn = DriverManager.getConnection(URL, "SA", ""); PreparedStatement st = conn.prepareStatement(query)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // A SQL NULL is appended as the text null, e.g. N|I|null|… for an event row
                    // without an old key.
                    row.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
