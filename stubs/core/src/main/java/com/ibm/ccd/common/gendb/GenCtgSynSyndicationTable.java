// Stand-in for the product server core: GenCtgSynSyndicationTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgSynSyndicationTable {

    public static com.ibm.ccd.common.gendb.GenCtgSynSyndication[] getByCompany(Object a0, int a1) {
        return null;
    }
}
