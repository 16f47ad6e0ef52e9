// Stand-in for the product server core: GenDocDadDocstoreAuditTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenDocDadDocstoreAuditTable {

    public static com.ibm.ccd.common.gendb.GenDocDadDocstoreAudit[] getByDocPath(Object a0, Object a1, int a2) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenDocDadDocstoreAudit[] getByDocPath(Object a0, int a1, String a2) {
        return null;
    }
}
