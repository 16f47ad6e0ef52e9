// Stand-in for the product server core: AustinLocale, a locale the server has messages for.
package com.ibm.ccd.common.locale;

import java.util.Locale;

public class AustinLocale {
    private final Locale locale;

    public AustinLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
