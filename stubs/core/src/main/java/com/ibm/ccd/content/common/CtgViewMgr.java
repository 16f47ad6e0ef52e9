// Stand-in for the product server core: the views of the catalogs and hierarchies of a company.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.ICtgViewMgr;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.HashMap;

public class CtgViewMgr implements ICtgViewMgr {

    /** The screen of the view; one never stored comes empty (null when the view has no screen stored). */
    public ICtgView getById(int viewId, CtgSubView subView) {
        CtgView any = Database.get().first(CtgView.class, v -> v.getViewId() == viewId);
        return any == null ? null : screen(any.getContainer(), any.getName(), subView.getType());
    }

    public ICtgView getByName(IContainer container, String name, CatalogViewEnum screen) {
        CtgView any = Database.get().first(CtgView.class, v -> v.getContainer().getId() == container.getId()
                && v.getContainer().getType().equals(container.getType()) && v.getName().equals(name));
        return any == null ? null : screen(container, name, screen);
    }

    private static ICtgView screen(IContainer container, String name, CatalogViewEnum screen) {
        CtgView stored = CtgView.find(container, name, new CtgSubView(screen, 0));
        if (stored != null) {
            return stored;
        }
        CtgView any = Database.get().first(CtgView.class, v -> v.getContainer().getId() == container.getId() && v.getName().equals(name));
        return new CtgView(any.getViewId(), name, container, screen, null, new HashMap());
    }

    public void delById(int viewId) {
        Database.get().table(CtgView.class).values().removeIf(v -> v.getViewId() == viewId);
    }

    /** The access privileges on the container of the first role of the user of the context that has some (else none: all allowed). */
    public ICtgAccessPrv getCAPByCtgUser(IContainer container) {
        int userId = AustinContext.getCurrentContext().getSecurityContext().getUserId();
        for (GenSecUrmUserRoleMap map : Database.get().select(GenSecUrmUserRoleMap.class, m -> m.getUserId() == userId)) {
            CtgAccessPrv prv = CtgAccessPrv.getByCtgRole(container, map.getRoleId());
            if (!prv.getHmAttrGroupHolder().isEmpty()) {
                return prv;
            }
        }
        return new CtgAccessPrv(container, -1, new HashMap(), false);
    }

    /** The view the catalog's screens open with. */
    public void setDefault(ICatalog catalog, ICtgView view) {
        catalog.setAttributeValue("DEFAULT_VIEW", String.valueOf(view.getViewId()));
    }
}
