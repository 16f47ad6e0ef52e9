// Stand-in for the product server core: splits a text at the first separator.
package com.ibm.ccd.common.util;

public class Separator {
    public final String sAfter;

    public Separator(String text, String separator) {
        int i = text.indexOf(separator);
        sAfter = i < 0 ? "" : text.substring(i + separator.length());
    }
}
