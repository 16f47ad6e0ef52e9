// Stand-in for the product server core: GenSecCviCtgViewTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenSecCviCtgViewTable {

    public static com.ibm.ccd.common.gendb.GenSecCviCtgView[] getByCmpObject(Object a0, int a1, int a2, String a3) {
        return null;
    }
}
