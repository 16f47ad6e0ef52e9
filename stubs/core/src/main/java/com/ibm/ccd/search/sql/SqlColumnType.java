// Stand-in for the product server core: SqlColumnType, the type of a column of a search result.
package com.ibm.ccd.search.sql;

public class SqlColumnType {
    public static final SqlColumnType BOOL = new SqlColumnType("BOOL");
    public static final SqlColumnType CATALOG = new SqlColumnType("CATALOG");
    public static final SqlColumnType CATEGORY = new SqlColumnType("CATEGORY");
    public static final SqlColumnType DATE = new SqlColumnType("DATE");
    public static final SqlColumnType HIERARCHY = new SqlColumnType("HIERARCHY");
    public static final SqlColumnType ITEM = new SqlColumnType("ITEM");
    public static final SqlColumnType LOG = new SqlColumnType("LOG");
    public static final SqlColumnType LOG_ENTRY = new SqlColumnType("LOG_ENTRY");
    public static final SqlColumnType MESSAGE = new SqlColumnType("MESSAGE");
    public static final SqlColumnType NUMBER = new SqlColumnType("NUMBER");
    public static final SqlColumnType PK = new SqlColumnType("PK");
    public static final SqlColumnType SPEC = new SqlColumnType("SPEC");
    public static final SqlColumnType STRING = new SqlColumnType("STRING");
    public static final SqlColumnType TIMESTAMP = new SqlColumnType("TIMESTAMP");

    private final String name;

    private SqlColumnType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
