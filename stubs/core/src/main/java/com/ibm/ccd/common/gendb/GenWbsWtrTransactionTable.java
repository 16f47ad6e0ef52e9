// Stand-in for the product server core: GenWbsWtrTransactionTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenWbsWtrTransactionTable {

    public static com.ibm.ccd.common.gendb.GenWbsWtrTransaction[] execDynQuery(com.ibm.ccd.common.context.interfaces.IDBContext a0, String a1) {
        return null;
    }
}
