// Stand-in for the product server core: a lookup table opened for changes. Entries are changed as
// the items of the table's catalog, so it reads as the plain view does.
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;

public class MutableLookupTable extends LookupTable {

    public MutableLookupTable(ICatalog catalog) {
        super(catalog);
    }
}
