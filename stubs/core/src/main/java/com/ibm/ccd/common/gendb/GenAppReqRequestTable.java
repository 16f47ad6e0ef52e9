// Stand-in for the product server core: GenAppReqRequestTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenAppReqRequestTable {

    public static com.ibm.ccd.common.gendb.GenAppReqRequest getById(Object a0, Object a1, int a2) {
        return null;
    }
}
