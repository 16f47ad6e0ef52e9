// Stand-in for the product server core: GenRptEnrEntityReportTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenRptEnrEntityReportTable {

    public static int getSequence(Object a0) {
        return 0;
    }
}
