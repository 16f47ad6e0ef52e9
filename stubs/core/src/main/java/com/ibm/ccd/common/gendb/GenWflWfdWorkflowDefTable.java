// Stand-in for the product server core: GenWflWfdWorkflowDefTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenWflWfdWorkflowDefTable {

    public static com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef[] getByCompany(Object a0, int a1) {
        return null;
    }
}
