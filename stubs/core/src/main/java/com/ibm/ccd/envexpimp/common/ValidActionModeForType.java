// Stand-in for the product server core: ValidActionModeForType, part of environment export/import.
package com.ibm.ccd.envexpimp.common;

public class ValidActionModeForType {

    public static boolean isValidActionModeForType(String a0, String a1) {
        return false;
    }
}
