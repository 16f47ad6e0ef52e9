// Stand-in for the product server core: SqlColumnType, part of the search query engine.
package com.ibm.ccd.search.sql;

public class SqlColumnType {
    public static Object BOOL = null;
    public static Object CATALOG = null;
    public static Object CATEGORY = null;
    public static Object DATE = null;
    public static Object HIERARCHY = null;
    public static Object ITEM = null;
    public static Object LOG = null;
    public static Object LOG_ENTRY = null;
    public static Object MESSAGE = null;
    public static Object NUMBER = null;
    public static Object PK = null;
    public static Object SPEC = null;
    public static Object STRING = null;
    public static Object TIMESTAMP = null;
}
