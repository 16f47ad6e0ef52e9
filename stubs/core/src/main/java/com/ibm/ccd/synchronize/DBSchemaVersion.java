// Stand-in for the product server core: DBSchemaVersion, a utility of the server core.
package com.ibm.ccd.synchronize;

public class DBSchemaVersion {

    public boolean isSynchronized() {
        return false;
    }
}
