// Stand-in for the product server core: GenDocDhiDocHierarchyTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenDocDhiDocHierarchyTable {

    public static com.ibm.ccd.common.gendb.GenDocDhiDocHierarchy getByPath(Object a0, int a1, String a2) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenDocDhiDocHierarchy getByPath(com.ibm.ccd.common.context.interfaces.IDBContext a0, int a1, String a2) {
        return null;
    }
}
