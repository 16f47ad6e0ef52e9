// Stand-in for the product server core: whether the database has the schema of this version of
// the server. The stand-in's database is made by the code that reads it, so it is in step
// whenever it opens.
package com.ibm.ccd.synchronize;

import com.ibm.ccd.common.db.Database;

public class DBSchemaVersion {

    public boolean isSynchronized() {
        return Database.get() != null;
    }
}
