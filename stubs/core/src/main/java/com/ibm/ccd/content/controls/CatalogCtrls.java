// Stand-in for the product server core: the catalog controls of the screens.
package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.Arrays;

public class CatalogCtrls {

    /** A drop-down (of the given field name) of the catalogs of the company of the context, by name. */
    public static SelectInputCtrl newDropDownCatalogs(String fieldName) {
        return new SelectInputCtrl(Arrays.stream(AustinContext.getCurrentContext().getCatalogMgr().getCatalogs())
                .map(ICatalog::getName).sorted().toArray(String[]::new));
    }
}
