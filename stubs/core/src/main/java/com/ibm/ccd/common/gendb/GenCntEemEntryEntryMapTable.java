// Stand-in for the product server core: GenCntEemEntryEntryMapTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCntEemEntryEntryMapTable {

    public static com.ibm.ccd.element.common.DbEntryToEntryMap[] getByTypeDstEntryVersion(Object a0, int a1, int a2, String a3, int a4, int a5) {
        return null;
    }

}
