// Stand-in for the product server core: ScriptUtils, part of the script interpreter.
package com.ibm.ccd.common.interpreter.util;

public class ScriptUtils {

    public static java.util.HashMap buildHashMapFromArray(String[] a0) {
        return null;
    }
}
