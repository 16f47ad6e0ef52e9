// Stand-in for the product server core: the date formats of the current thread.
package com.ibm.ccd.common.context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateContext {

    /** Whether a text is a valid date pattern. */
    public boolean checkDatePattern(String pattern) {
        try {
            new SimpleDateFormat(pattern);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A date in the form the server uses in file names. */
    public String formatAustinFilename(Date date) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
    }
}
