// Stand-in for the product server core: the row of an entry reserved in a step of a collaboration area.
package com.ibm.ccd.common.gendb;

public class GenWflCelCollEntryLock {
    private final int userId;

    public GenWflCelCollEntryLock(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
