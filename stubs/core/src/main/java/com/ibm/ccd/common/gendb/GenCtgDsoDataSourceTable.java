// Stand-in for the product server core: GenCtgDsoDataSourceTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgDsoDataSourceTable {

    public static com.ibm.ccd.common.gendb.GenCtgDsoDataSource[] getByName(Object a0, int a1, String a2) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenCtgDsoDataSource[] getDataSourcesList(com.ibm.ccd.common.context.interfaces.IDBContext a0, int a1) {
        return null;
    }
}
