// Stand-in for the product server core: SelectInputCtrl, a utility of the server core.
package com.ibm.ccd.common.web.webobjects.controls;

public class SelectInputCtrl {

    public java.lang.String[] getOptionLabels() {
        return null;
    }
}
