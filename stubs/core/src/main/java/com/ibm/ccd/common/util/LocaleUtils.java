// Stand-in for the product server core: LocaleUtils, a utility of the server core.
package com.ibm.ccd.common.util;

public class LocaleUtils {

    /** The codes of the currencies the server knows ("AED,AFN,..."). */
    public static String getAllCurrencyCode() {
        return String.join(",", com.ibm.ccd.common.globalization.CurrencyHelper.getDbNames());
    }

    /** The locales of this server (a language with a country), sorted by name. */
    public static java.util.Locale[] getAvailableLocalesToSortedArray() {
        return java.util.Arrays.stream(java.util.Locale.getAvailableLocales())
                .filter(l -> l.getCountry().length() == 2 && l.getVariant().isEmpty() && l.getScript().isEmpty())
                .sorted(java.util.Comparator.comparing(java.util.Locale::toString)).toArray(java.util.Locale[]::new);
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

    /** The locales a role is granted on a catalog, else (and for the id -1) the role's own locales. */
    public static java.util.HashSet<java.util.Locale> getRoleLocalesForCatalog(int roleId, int catalogId) {
        com.ibm.ccd.common.gendb.GenSecRolRole role = com.ibm.ccd.common.db.Database.get().table(com.ibm.ccd.common.gendb.GenSecRolRole.class).get(roleId);
        String csv = role == null ? null : role.getLocales().containsKey(catalogId) ? role.getLocales().get(catalogId) : role.getLocales().get(-1);
        return new java.util.HashSet<java.util.Locale>(getLocalesFromCSVLocaleString(csv));
    }

    /** The locales a role is granted on a hierarchy, else the role's own locales. */
    public static java.util.HashSet<java.util.Locale> getRoleLocalesForCategoryTree(int roleId, int categoryTreeId) {
        return getRoleLocalesForCatalog(roleId, categoryTreeId);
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

    /** Stores the locales of a stored role ("en_US,de_DE"). */
    public static void setRoleLocalesAndPersist(com.ibm.ccd.common.gendb.GenSecRolRole role, String csv) {
        com.ibm.ccd.common.db.Database.get().table(com.ibm.ccd.common.gendb.GenSecRolRole.class).get(role.getRoleId()).getLocales().put(-1, csv);
    }

    /** Stores the locales of a stored role on a catalog or hierarchy. */
    public static void setRoleLocalesAndPersist(com.ibm.ccd.common.gendb.GenSecRolRole role, String csv, com.ibm.ccd.element.interfaces.IContainer container) {
        com.ibm.ccd.common.db.Database.get().table(com.ibm.ccd.common.gendb.GenSecRolRole.class).get(role.getRoleId()).getLocales().put(container.getId(), csv);
    }
}
