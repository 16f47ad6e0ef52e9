// Stand-in for the product server core: its settings. A setting is read from the Java system
// property of the same name; a missing one gives the default the caller names.
package com.ibm.ccd.common.util;

public class Configuration {

    public static String getValue(String key) {
        return System.getProperty(key);
    }

    public static String getValue(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    public static boolean isOptionTrue(String key) {
        return Boolean.parseBoolean(getValue(key));
    }
}
