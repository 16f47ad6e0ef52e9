// Stand-in for the product server core: DateGlobalizationHelper, a utility of the server core.
package com.ibm.ccd.common.globalization;

import com.ibm.ccd.element.common.AbstractEntry;

public class DateGlobalizationHelper {

    /** A date as the stand-in server keeps date values as text (the same in every locale). */
    public static String formatDate(java.sql.Date date, Object locale) {
        return AbstractEntry.toText(date);
    }
}
