// Stand-in for the product server core: GenSecOgmObjectGroupMapTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenSecOgmObjectGroupMapTable {

    public static com.ibm.ccd.common.gendb.GenSecOgmObjectGroupMap getByObjectGroupObjectType(Object a0, int a1, int a2) {
        return null;
    }
}
