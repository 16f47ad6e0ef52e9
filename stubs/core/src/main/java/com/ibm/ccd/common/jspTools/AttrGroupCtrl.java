// Stand-in for the product server core: AttrGroupCtrl, a utility of the server core.
package com.ibm.ccd.common.jspTools;

public class AttrGroupCtrl {

    public static java.util.HashMap buildAttrGroupHolderHashMap(String a0, String a1) {
        return null;
    }
}
