// Stand-in for the product server core: Tools, a utility of the server core.
package com.ibm.ccd.common.menu;

public class Tools {

    public static String getDocURL(Object a0) {
        return null;
    }

    public static Object getURL(int a0) {
        return null;
    }
}
