// Stand-in for the product server core: LocaleUtils, a utility of the server core.
package com.ibm.ccd.common.util;

public class LocaleUtils {

    /** The codes of the currencies the server knows ("AED,AFN,..."). */
    public static String getAllCurrencyCode() {
        return String.join(",", com.ibm.ccd.common.globalization.CurrencyHelper.getDbNames());
    }

    public static java.util.Locale[] getAvailableLocalesToSortedArray() {
        return null;
    }

    /** Locales as "en_US,de_DE". */
    public static String getCSVLocaleStringForLocales(java.util.Set locales) {
        StringBuilder sb = new StringBuilder();
        for (Object locale : locales) {
            sb.append(sb.length() == 0 ? "" : ",").append(locale);
        }
        return sb.toString();
    }

    /** The codes of the currencies of the company of the current context. */
    public static java.lang.String[] getCompanyDbCurrencies() {
        return java.util.Arrays.stream(company().getCurrencies().split(",")).filter(c -> !c.isEmpty()).toArray(String[]::new);
    }

    public static Object getDefaultBaseFontSizeForLocale(Object a0) {
        return null;
    }

    public static java.util.Set<java.util.Locale> getLocalesFromCSVLocaleString(String csv) {
        java.util.Set<java.util.Locale> locales = new java.util.LinkedHashSet<java.util.Locale>();
        if (csv != null) {
            for (String name : csv.split(",")) {
                if (!name.trim().isEmpty()) {
                    String[] parts = name.trim().split("_");
                    locales.add(parts.length > 1 ? new java.util.Locale(parts[0], parts[1]) : new java.util.Locale(parts[0]));
                }
            }
        }
        return locales;
    }

    /** The locales of a company. */
    public static java.util.Set<java.util.Locale> getCompanyLocales(int companyId) {
        com.ibm.ccd.common.gendb.GenSecCmpCompany company = com.ibm.ccd.common.gendb.GenSecCmpCompanyTable.getById(null, companyId);
        return company == null ? new java.util.LinkedHashSet<java.util.Locale>() : getLocalesFromCSVLocaleString(company.getLocales());
    }

    public static String getLocalizedNameForDefaultACG() {
        return null;
    }

    public static java.util.HashSet getRoleLocalesForCatalog(Object a0, int a1) {
        return null;
    }

    public static java.util.HashSet getRoleLocalesForCatalog(int a0, int a1) {
        return null;
    }

    public static int getRoleLocalesForCategoryTree(int a0, int a1) {
        return 0;
    }

    /** Keeps the currencies of a list (",USD,EUR,") as those of the company of the current context, the removed ones left out. */
    public static String handleCurrencyTable(String selected, String removed) {
        company().setCurrencies(selected);
        return "CURRENCY_SAVE_SUCCESS";
    }

    /** Keeps the locales of a list ("en_US,de_DE") as those of the company of the current context. */
    public static void handleLocalizationTable(String csv) {
        company().setLocales(csv);
    }

    private static com.ibm.ccd.common.gendb.GenSecCmpCompany company() {
        return com.ibm.ccd.common.gendb.GenSecCmpCompanyTable.getById(null, com.ibm.ccd.common.context.AustinContext.getCurrentContext().getCompanyId());
    }

    public static void setRoleLocalesAndPersist(com.ibm.ccd.common.gendb.GenSecRolRole a0, String a1) {
    }

    public static void setRoleLocalesAndPersist(com.ibm.ccd.common.gendb.GenSecRolRole a0, String a1, com.ibm.ccd.element.interfaces.IContainer a2) {
    }
}
