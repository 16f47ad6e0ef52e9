// Stand-in for the product server core: ScriptUtils, helpers of the script interpreter.
package com.ibm.ccd.common.interpreter.util;

import java.util.HashMap;

public class ScriptUtils {

    /** A map of each value of an array to itself (a rule's list of values as the script engine keeps it). */
    public static HashMap<String, String> buildHashMapFromArray(String[] values) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (values != null) {
            for (String value : values) {
                map.put(value, value);
            }
        }
        return map;
    }
}
