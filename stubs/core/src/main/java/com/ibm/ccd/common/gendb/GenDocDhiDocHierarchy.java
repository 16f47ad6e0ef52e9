// Stand-in for the product server core: GenDocDhiDocHierarchy, the row that places a document
// (by id, with its access group) at a docstore path.
package com.ibm.ccd.common.gendb;

public class GenDocDhiDocHierarchy {
    private final int docId;
    private final int objectGroupId;

    public GenDocDhiDocHierarchy(int docId, int objectGroupId) {
        this.docId = docId;
        this.objectGroupId = objectGroupId;
    }

    public int getDocId() {
        return docId;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }
}
