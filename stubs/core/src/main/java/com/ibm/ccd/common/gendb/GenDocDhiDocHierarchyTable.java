// Stand-in for the product server core: GenDocDhiDocHierarchyTable, the finder of documents by
// docstore path.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.docstore.common.Doc;

public class GenDocDhiDocHierarchyTable {

    /** The document at a path of a company, or null. */
    public static GenDocDhiDocHierarchy getByPath(IDBContext dbc, int cmpId, String path) {
        Doc doc = Doc.find(cmpId, path);
        return doc == null ? null : new GenDocDhiDocHierarchy(doc.getId(), doc.getObjectGroupId());
    }
}
