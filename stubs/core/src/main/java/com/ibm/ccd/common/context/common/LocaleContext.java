// Stand-in for the product server core: the locale of a thread and messages by name.
package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;

import java.util.Locale;

public class LocaleContext {

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    public Locale getLocale() {
        return getDefaultLocale();
    }

    public static String getMessage(String name, Locale locale) {
        return getMessage(name, null, locale);
    }

    public static String getMessage(String name, Object[] args, Locale locale) {
        return new AustinContext().getMessage(ResourceList.getId(name), args);
    }
}
