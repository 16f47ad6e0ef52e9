// Stand-in for the product server core: Companies, a utility of the server core.
package com.ibm.ccd.common.util;

public class Companies {

    /** A setting of the company of the current context: its locales ("COMPANY_LOCALES", as "en_US,de_DE"). */
    public static String getCompanyAttribute(String name) {
        return "COMPANY_LOCALES".equals(name) ? LocaleUtils.getCSVLocaleStringForLocales(LocaleUtils.getCompanyLocales(
                com.ibm.ccd.common.context.AustinContext.getCurrentContext().getCompanyId())) : null;
    }
}
