// Stand-in for the product server core: finders over the views of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.content.common.CtgView;

public class GenSecCviCtgViewTable {

    /** The views of a container ("CTG" a catalog, "CATTREE" a hierarchy) of the company, one row a view. */
    public static GenSecCviCtgView[] getByCmpObject(IDBContext dbc, int companyId, int containerId, String containerType) {
        return Database.get().select(CtgView.class, v -> ((com.ibm.ccd.element.common.AbstractContainer) v.getContainer()).getCompanyId() == companyId && v.getContainer().getId() == containerId
                && v.getContainer().getType().equals(containerType)).stream().mapToInt(CtgView::getViewId).distinct()
                .mapToObj(GenSecCviCtgView::new).toArray(GenSecCviCtgView[]::new);
    }
}
