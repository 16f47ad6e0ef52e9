// Stand-in for the product server core: the lookup tables of the current company, found among
// its catalogs of type LOOKUP_TABLE.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILookupTable;

public class LkpMgr {

    public ILookupTable getById(int id) {
        return getMutableById(id);
    }

    /** A table at a version; the stand-in keeps only the newest, which stands for every version. */
    public ILookupTable getById(int id, int versionId) {
        return getMutableById(id);
    }

    public MutableLookupTable getMutableById(int id) {
        return table(AustinContext.getCurrentContext().getCatalogMgr().getCatalogById(id));
    }

    public ILookupTable getTable(String name, int versionId, boolean unused) {
        return table(AustinContext.getCurrentContext().getCatalogMgr().getCatalogByName(name));
    }

    private static MutableLookupTable table(ICatalog catalog) {
        return catalog != null && CatalogTypeEnum.LOOKUP_TABLE_ENUM.db.equals(((Catalog) catalog).getCatalogType())
                ? new MutableLookupTable(catalog) : null;
    }
}
