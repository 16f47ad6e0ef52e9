// Stand-in for the product server core: GenWflCaeCollAreaEntryTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenWflCaeCollAreaEntryTable {

    public static com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry getByCaStepPathIdEntryId(Object a0, int a1, int a2, int a3, int a4) {
        return null;
    }

    public static void updateDeadline(Object a0, com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry a1) {
    }
}
