// Stand-in for the product server core: GenSchScjJobTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenSchScjJobTable {

    public static com.ibm.ccd.common.gendb.GenSchScjJob getById(com.ibm.ccd.common.context.interfaces.IDBContext a0, int a1) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenSchScjJob getByJobDescCmpId(com.ibm.ccd.common.context.interfaces.IDBContext a0, int a1, String a2) {
        return null;
    }
}
