// Stand-in for the product server core: GenCtgOmdObjectMapDetailTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgOmdObjectMapDetailTable {

    public static com.ibm.ccd.common.gendb.GenCtgOmdObjectMapDetail[] getByObjectMapIdVersion(Object a0, int a1, int a2, int a3, int a4) {
        return null;
    }

}
