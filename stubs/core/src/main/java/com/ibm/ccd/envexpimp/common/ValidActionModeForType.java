// Stand-in for the product server core: which action modes an object type takes in an
// environment export: the four modes for every type the server knows.
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.enums.gen.ExportTypeEnum;

import java.util.Arrays;

public class ValidActionModeForType {

    public static boolean isValidActionModeForType(String actionMode, String type) {
        return Arrays.asList("CREATE_OR_UPDATE", "CREATE", "UPDATE", "DELETE").contains(actionMode)
                && ExportTypeEnum.getEnumFromStrValue(type) != null;
    }
}
