// Stand-in for the product server core: CatalogCtrls, a utility of the server core.
package com.ibm.ccd.content.controls;

public class CatalogCtrls {

    public static com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl newDropDownCatalogs(String a0) {
        return null;
    }
}
