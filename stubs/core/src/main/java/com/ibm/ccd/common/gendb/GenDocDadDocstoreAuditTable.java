// Stand-in for the product server core: GenDocDadDocstoreAuditTable, the finders of the docstore
// audit log.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.docstore.common.Doc;

public class GenDocDadDocstoreAuditTable {

    /** The audit rows of a document of a company, oldest first. */
    public static GenDocDadDocstoreAudit[] getByDocPath(IDBContext dbc, int cmpId, String path) {
        String key = Doc.key(path);
        return Database.get().select(GenDocDadDocstoreAudit.class,
                a -> a.getCmpId() == cmpId && Doc.key(a.getDocPath()).equals(key)).toArray(new GenDocDadDocstoreAudit[0]);
    }
}
