// Stand-in for the product server core: Companies, a utility of the server core.
package com.ibm.ccd.common.util;

public class Companies {

    public static String getCompanyAttribute(String a0) {
        return null;
    }
}
