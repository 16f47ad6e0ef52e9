// Stand-in for the product server core: DbEntryToEntryMap, a map from one entry to another (a user
// to an organization).
package com.ibm.ccd.element.common;

public class DbEntryToEntryMap {
    private final int srcEntryId;

    public DbEntryToEntryMap(int srcEntryId) {
        this.srcEntryId = srcEntryId;
    }

    public int getSrcEntryId() {
        return srcEntryId;
    }
}
