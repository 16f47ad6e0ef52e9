// Stand-in for the product server core: CurrencyHelper, a utility of the server core.
package com.ibm.ccd.common.globalization;

public class CurrencyHelper {

    public static java.lang.String[] getDbNames() {
        return null;
    }
}
