// Stand-in for the product server core: GenWflCoaCollaborationAreaTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenWflCoaCollaborationAreaTable {

    public static com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea[] getByCmp(Object a0, int a1) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea[] getByWflId(Object a0, int a1) {
        return null;
    }
}
