// Stand-in for the product server core: MessageBundle, part of the server message catalogue.
package com.ibm.ccd.common.locale;

public class MessageBundle {

    public static java.util.ArrayList<com.ibm.ccd.common.locale.AustinLocale> getLocales() {
        return null;
    }
}
