// Stand-in for the product server core: GenCtgFeeFeedTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgFeeFeedTable {

    public static com.ibm.ccd.common.gendb.GenCtgFeeFeed[] getByCompany(Object a0, int a1) {
        return null;
    }
}
