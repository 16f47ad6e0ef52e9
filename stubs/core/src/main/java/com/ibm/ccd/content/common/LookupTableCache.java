// Stand-in for the product server core: the cache of lookup tables. The stand-in reads the tables
// from the Database each time, so there is nothing to drop.
package com.ibm.ccd.content.common;

public class LookupTableCache {
    private static final LookupTableCache INSTANCE = new LookupTableCache();

    public static LookupTableCache getInstance() {
        return INSTANCE;
    }

    public void remove(int lookupTableId, int versionId) {
    }
}
