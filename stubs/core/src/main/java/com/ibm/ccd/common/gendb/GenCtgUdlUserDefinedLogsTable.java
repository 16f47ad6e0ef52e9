// Stand-in for the product server core: GenCtgUdlUserDefinedLogsTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgUdlUserDefinedLogsTable {

    public static com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogs[] getByName(Object a0, int a1, String a2) {
        return null;
    }
}
