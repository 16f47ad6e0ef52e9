// Stand-in for the product server core: CurrencyHelper, a utility of the server core.
package com.ibm.ccd.common.globalization;

import java.util.Currency;

public class CurrencyHelper {

    /** The codes of the currencies the server knows (those of the Java runtime), sorted. */
    public static java.lang.String[] getDbNames() {
        return Currency.getAvailableCurrencies().stream().map(Currency::getCurrencyCode).sorted().toArray(String[]::new);
    }
}
