// Stand-in for the product server core: DbEntryToEntryMap, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.common;

public class DbEntryToEntryMap {

    public int getSrcEntryId() {
        return 0;
    }
}
