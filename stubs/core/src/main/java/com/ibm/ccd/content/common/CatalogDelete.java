// Stand-in for the product server core: the job that deletes a catalog (or lookup table) with its
// items; its parameter "catalog_id" names the catalog.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.util.IExecutable;

import java.util.Map;

public class CatalogDelete implements IExecutable {

    public boolean execute(Map<?, ?> params) {
        Catalog catalog = Database.get().table(Catalog.class).get(Integer.parseInt(String.valueOf(params.get("catalog_id"))));
        if (catalog == null) {
            return false;
        }
        catalog.delete();
        return true;
    }

    public String getDescription() {
        return "Catalog delete";
    }
}
