// Stand-in for the product server core: MessageUtils, a utility of the server core.
package com.ibm.ccd.common.logger.utils;

public class MessageUtils {

    public static Object getErrorMessage(com.ibm.ccd.common.resource.ErrorResource a0) {
        return null;
    }

    public static Object getErrorMessage(com.ibm.ccd.common.resource.ErrorResource a0, Object[] a1) {
        return null;
    }
}
