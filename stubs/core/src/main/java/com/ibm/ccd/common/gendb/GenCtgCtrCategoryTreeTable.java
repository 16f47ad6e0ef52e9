// Stand-in for the product server core: finders over the hierarchies of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.element.common.DbContainer;

public class GenCtgCtrCategoryTreeTable {

    /** The hierarchies of the type (a CategoryTreeTypeEnum db name) of the company. */
    public static DbContainer[] getByType(IDBContext dbc, int companyId, String type) {
        return Database.get().select(CategoryTree.class, t -> t.getCompanyId() == companyId && t.getCategoryTreeTypeEnum().db.equals(type)).stream()
                .map(t -> new DbContainer(t.getName(), t.getObjectGroupId())).toArray(DbContainer[]::new);
    }
}
