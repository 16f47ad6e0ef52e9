// Stand-in for the product server core: GenWbsWbsWebserviceTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenWbsWbsWebserviceTable {

    public static com.ibm.ccd.common.gendb.GenWbsWbsWebservice[] getByCompany(com.ibm.ccd.common.context.common.DBContext a0, int a1) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenWbsWbsWebservice[] getByCompany(com.ibm.ccd.common.context.interfaces.IDBContext a0, Object a1) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenWbsWbsWebservice getWebServiceByName(Object a0, String a1) {
        return null;
    }
}
