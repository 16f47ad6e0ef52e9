// Stand-in for the product server core: GenDocDhiDocHierarchy, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenDocDhiDocHierarchy {
    private int docId;
    private int objectGroupId;

    public int getDocId() {
        return docId;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }
}
