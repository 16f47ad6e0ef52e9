// Stand-in for the product server core: GenWflCelCollEntryLock, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenWflCelCollEntryLock {
    private int userId;

    public int getUserId() {
        return userId;
    }
}
