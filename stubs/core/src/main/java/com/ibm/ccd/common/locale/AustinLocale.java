// Stand-in for the product server core: AustinLocale, part of the server message catalogue.
package com.ibm.ccd.common.locale;

public class AustinLocale {

    public java.util.Locale getLocale() {
        return null;
    }
}
