// Stand-in for the product server core: MessageBundle, the server message catalogue; its messages
// are those of ResourceList, in one locale (the default).
package com.ibm.ccd.common.locale;

import java.util.ArrayList;
import java.util.Locale;

public class MessageBundle {

    /** The locales the server has messages for. */
    public static ArrayList<AustinLocale> getLocales() {
        ArrayList<AustinLocale> locales = new ArrayList<AustinLocale>();
        locales.add(new AustinLocale(Locale.getDefault()));
        return locales;
    }
}
