// Stand-in for the product server core: GenCtgCtrCategoryTreeTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgCtrCategoryTreeTable {

    public static com.ibm.ccd.element.common.DbContainer[] getByType(Object a0, int a1, String a2) {
        return null;
    }
}
