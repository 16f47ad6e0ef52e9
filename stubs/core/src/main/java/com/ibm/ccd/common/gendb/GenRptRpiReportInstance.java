// Stand-in for the product server core: GenRptRpiReportInstance, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenRptRpiReportInstance {

    public GenRptRpiReportInstance(int a0, int a1, String a2, String a3, int a4, int a5) {
    }

    public GenRptRpiReportInstance() {
    }
}
