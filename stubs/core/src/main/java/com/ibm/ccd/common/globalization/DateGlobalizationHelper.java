// Stand-in for the product server core: DateGlobalizationHelper, a utility of the server core.
package com.ibm.ccd.common.globalization;

public class DateGlobalizationHelper {

    public static String formatDate(java.sql.Date a0, Object a1) {
        return null;
    }
}
