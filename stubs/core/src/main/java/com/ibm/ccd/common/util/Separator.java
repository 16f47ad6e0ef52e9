// Stand-in for the product server core: splits a text at the first separator.
package com.ibm.ccd.common.util;

public class Separator {
    public final String sBefore;
    public final String sAfter;

    public Separator(String text, String separator) {
        int i = text.indexOf(separator);
        sBefore = i < 0 ? text : text.substring(0, i);
        sAfter = i < 0 ? "" : text.substring(i + separator.length());
    }
}
