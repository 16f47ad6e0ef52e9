// Stand-in for the product server core: GenDisDstMktDistributionTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenDisDstMktDistributionTable {

    public static com.ibm.ccd.common.gendb.GenDisDstMktDistribution[] getByCompany(com.ibm.ccd.common.context.interfaces.IDBContext a0, int a1) {
        return null;
    }
}
